package com.norsazo.views.fragments.paintcalculator

import android.util.Pair
import android.view.View

/** Add-to-cart click (kind 0) with the packs shown on screen; before the packs are known there is nothing to add. */
class PaintCalculatorClickListener(
    val fragment: PaintCalculatorFragment,
    val kind: Int,
    val packs: HashMap<Double, Pair<String, Int>>? = null
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0 && packs != null) fragment.addToCart(packs)
    }
}
