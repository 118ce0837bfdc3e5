package com.norsazo.views.fragments.shoppingcart

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RadioGroup

/** The delivery options of a shipment; each option's tag is its shipping-rate id. */
class ShippingOptionsGroup(context: Context, attrs: AttributeSet?) : RadioGroup(context, attrs) {
    /** The checked option. */
    fun getCheckedItem(): View = findViewById<View>(checkedRadioButtonId)!!
}
