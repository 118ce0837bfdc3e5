package com.norsazo.framework.base

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import app.ui.callbacks.ButtonClickListener
import com.norsazo.databinding.LayoutBaseDialogBinding
import com.norsazo.utils.AnalyticsHelper

/**
 * A message dialog with a title, a message, a positive and a negative button and a close icon
 * (layout_base_dialog). Callers set the button texts and click listeners after show.
 */
abstract class BaseDialog {
    var dialog: Dialog? = null
    lateinit var positiveButton: Button
    lateinit var negativeButton: Button
    lateinit var closeButton: View

    /** Builds and shows the dialog; an empty title hides the title line. */
    protected fun build(context: Context, title: String?, message: String?) {
        val newDialog = Dialog(context)
        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        newDialog.setCancelable(false)
        val views = LayoutBaseDialogBinding.inflate(LayoutInflater.from(context))
        newDialog.setContentView(views.root)
        newDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (title.isNullOrEmpty()) {
            views.dialogTitle.visibility = View.GONE
        } else {
            views.dialogTitle.text = title
        }
        views.dialogMessage.text = message
        positiveButton = views.dialogPositive
        negativeButton = views.dialogNegative
        closeButton = views.dialogClose
        closeButton.setOnClickListener(ButtonClickListener(this, 4))
        dialog = newDialog
        newDialog.show()
        AnalyticsHelper.getInstance().onDialogShown(newDialog)
    }

    open fun dismiss() {
        val current = dialog ?: return
        if (current.isShowing) {
            current.dismiss()
            AnalyticsHelper.getInstance().onDialogDismissed(current)
        }
    }
}
