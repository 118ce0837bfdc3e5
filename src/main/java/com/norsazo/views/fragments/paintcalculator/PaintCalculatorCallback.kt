package com.norsazo.views.fragments.paintcalculator

import android.view.View
import io.reactivex.functions.Action

/** Action dispatcher of the paint estimate screen; 0 = an add-to-cart request finished: hide the progress bar. */
class PaintCalculatorCallback(val fragment: PaintCalculatorFragment, val kind: Int) : Action {
    override fun run() {
        when (kind) {
            0 -> fragment.binding?.progressLayout?.progressBar?.visibility = View.GONE
        }
    }
}
