/*
 * Dialog that reuses the base dialog layout without the title line or negative button, so it shows
 * only the message, an OK button and the close icon.
 */
package com.norsazo.framework.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import app.localization.Localizer
import app.ui.callbacks.ClickActionListener
import app.ui.callbacks.ClickActionListenerAlt
import com.norsazo.databinding.LayoutBaseDialogBinding

/** Information dialog: the message and an OK button that closes it. */
class InfoDialog(context: Context?, private val message: String) : Dialog(context!!) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val views = LayoutBaseDialogBinding.inflate(layoutInflater)
        setContentView(views.root)
        views.dialogTitle.visibility = View.GONE
        views.dialogNegative.visibility = View.GONE
        views.dialogMessage.text = message
        views.dialogPositive.text = Localizer.getString(context, "workspace_ok")
        // The OK button and the close icon get separate listener objects with different action
        // numbers.
        views.dialogPositive.setOnClickListener(ClickActionListener(this, 13))
        views.dialogClose.setOnClickListener(ClickActionListenerAlt(this, 14))
    }
}
