package com.norsazo.datamigrators

import android.view.View
import com.norsazo.views.fragments.login.DeleteAccountFragment
import com.norsazo.views.fragments.paintcalculator.PaintCalculatorFragment
import io.reactivex.functions.Consumer

/**
 * Rx Consumer dispatcher run when a request starts (doOnSubscribe); shows the caller's progress.
 * 7: account deletion; 9: cart creation in the paint calculator.
 */
class CouponResultMapper(private val target: Any?, private val kind: Int) : Consumer<Any?> {

    override fun accept(value: Any?) {
        when (kind) {
            7 -> (target as DeleteAccountFragment).binding.progressBar.visibility = View.VISIBLE
            9 -> (target as PaintCalculatorFragment).binding!!.progressLayout.progressBar.visibility = View.VISIBLE
        }
    }
}
