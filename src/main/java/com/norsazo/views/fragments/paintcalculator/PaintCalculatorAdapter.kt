package com.norsazo.views.fragments.paintcalculator

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norsazo.letscolourDulux_PolandPL.R

/**
 * The two ways to give the area to paint: the total area (row 0) or height and width (row 1). Both
 * rows listen to the same keypad presses and publish the area they compute on results.
 */
class PaintCalculatorAdapter(
    @JvmField val callback: Any,
    val actions: io.reactivex.subjects.PublishSubject<PaintCalculatorAction>,
    val results: io.reactivex.subjects.PublishSubject<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = 2

    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) {
            AreaInputViewHolder(inflater.inflate(R.layout.item_area_input, parent, false), TOTAL_AREA, actions, results)
        } else {
            PaintCalculatorViewHolder(inflater.inflate(R.layout.paint_calculator_measurement, parent, false), HEIGHT_WIDTH, actions, results)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    companion object {
        const val TOTAL_AREA = "Total Area"
        const val HEIGHT_WIDTH = "Height & Width"
    }
}
