package com.norsazo.views.fragments.paintcalculator

import android.view.View

/** Tap on the height or width row: keypad input goes to that field, which is shown in the full colour. */
class MeasurementRowClickListener(
    val holder: PaintCalculatorViewHolder,
    val dimension: String,
    val heightColour: Int,
    val widthColour: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.measuredDimension = dimension
        holder.applyTextColors(heightColour, widthColour)
    }
}
