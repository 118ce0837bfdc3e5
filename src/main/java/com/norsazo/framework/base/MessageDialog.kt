package com.norsazo.framework.base

import android.content.Context

/** Message dialog with an OK button; confirming it closes it. */
class MessageDialog : BaseDialog(), ConfirmCallback {
    fun showDialog(context: Context, message: String?) {
        build(context, null, message)
    }

    /** Shows the dialog again after it was hidden. */
    fun show() {
        dialog?.show()
    }

    override fun onConfirm() {
        dismiss()
    }
}
