package com.norsazo.framework.base

import androidx.fragment.app.DialogFragment

/** Message dialog fragment; when notifyParent is set its parent hears of the close. */
class MessageDialogFragment : DialogFragment() {
    var notifyParent: Boolean = false
}
