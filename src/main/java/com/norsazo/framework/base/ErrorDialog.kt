/*
 * Shows an error with a title and message through BaseDialog, labels its two buttons, and closes
 * itself when cancelled.
 */
package com.norsazo.framework.base

import android.app.Activity
import app.localization.Localizer

/** Error message dialog; cancelling it closes it. */
class ErrorDialog : BaseDialog(), CancelCallback {
    fun showDialog(activity: Activity, title: String, message: String) {
        build(activity, title, message)
        // The texts can be set only after build, because build assigns positiveButton and
        // negativeButton.
        positiveButton.text = Localizer.getString(activity, "workspace_ok")
        negativeButton.text = Localizer.getString(activity, "mediapainter_maskingtape_cancelbutton")
    }

    override fun onCancel() {
        dismiss()
    }
}
