package com.norsazo.framework.base

import android.app.Activity

/** Error message dialog; cancelling it closes it. */
class ErrorDialog : BaseDialog(), CancelCallback {
    fun showDialog(activity: Activity, title: String, message: String) {
        build(activity, title, message)
    }

    override fun onCancel() {
        dismiss()
    }
}
