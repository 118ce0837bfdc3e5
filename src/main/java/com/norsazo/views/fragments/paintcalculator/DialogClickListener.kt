package com.norsazo.views.fragments.paintcalculator

import android.app.Dialog
import android.view.View

/** Closes the given dialog (0 = close icon, 1 = OK button). */
class DialogClickListener(val dialog: Dialog, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
