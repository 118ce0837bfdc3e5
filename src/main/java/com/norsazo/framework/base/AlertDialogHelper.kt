package com.norsazo.framework.base

import android.content.Context

/** Alert dialog with one message; nothing is shown without a context. */
class AlertDialogHelper : BaseDialog() {
    fun show(context: Context?, message: String) {
        if (context == null) return
        build(context, null, message)
    }
}
