package com.norsazo.views.fragments.paintcalculator

import android.view.View

/** Clicks of the paint estimate screen: 0 = "add colour" link opens the colour picker, 1 = OK on the add-to-cart error closes it. */
class PaintCalculatorClickHandler(val fragment: PaintCalculatorFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> fragment.colorFamilies?.let { fragment.openColourPicker(fragment.productToColorModel, it) }
            1 -> fragment.errorBanner?.dismiss()
        }
    }
}
