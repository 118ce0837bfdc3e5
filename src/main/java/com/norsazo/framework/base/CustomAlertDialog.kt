package com.norsazo.framework.base

import android.app.Dialog
import android.view.View
import android.widget.Button
import com.norsazo.utils.AnalyticsHelper

/** Holder of a confirmation dialog that its caller builds from layout_custom_alert_dialog. */
class CustomAlertDialog : Dismissable {
    lateinit var dialog: Dialog
    lateinit var closeButton: View
    lateinit var yesButton: Button
    lateinit var noButton: Button

    override fun dismiss() {
        if (dialog.isShowing) {
            dialog.dismiss()
            AnalyticsHelper.getInstance().onDialogDismissed(dialog)
        }
    }
}
