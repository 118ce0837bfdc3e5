package com.norsazo.views.fragments.userprofile

import android.app.Dialog

/** A confirm/cancel dialog on the profile screen and what its two buttons do. */
class ProfileActionDialog(val alertDialog: Dialog, val actionListener: ActionListener) {
    interface ActionListener {
        fun onConfirm()
        fun onCancel()
    }
}
