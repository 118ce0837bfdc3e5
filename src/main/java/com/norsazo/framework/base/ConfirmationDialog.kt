package com.norsazo.framework.base

import androidx.fragment.app.FragmentActivity

/** Yes/no question dialog; nothing is shown without an activity. */
class ConfirmationDialog : BaseDialog(), Dismissable {
    fun show(activity: FragmentActivity?, message: String) {
        if (activity == null) return
        build(activity, null, message)
    }
}
