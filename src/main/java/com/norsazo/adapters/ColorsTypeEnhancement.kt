/*
 * Adapter over a list of possibly mixed entries that binds only Color entries into
 * ColourItemViewHolder rows. Each holder reports taps to this adapter as its Listener, and
 * onItemClicked forwards them to clickCallback when it is a ColourItemViewHolder.Listener or an
 * RxJava Consumer; any other callback drops the tap.
 */
package com.norsazo.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norsazo.databinding.ItemColourBinding
import com.norsazo.entity.colors.Color
import io.reactivex.functions.Consumer

/**
 * Grid of colour swatches. A tapped colour goes to [clickCallback] (a Consumer or a
 * [ColourItemViewHolder.Listener]); in a bottom sheet the swatches are shorter.
 */
class ColorsTypeEnhancement(
    items: List<*>,
    private val clickCallback: Any?,
    private val isBottomSheet: Boolean,
) : RecyclerView.Adapter<ColourItemViewHolder>(), ColourItemViewHolder.Listener {
    var items: List<*> = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColourItemViewHolder {
        val binding = ItemColourBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Halves the swatch's minimum height, e.g. 96 becomes 48.
        if (isBottomSheet) binding.swatch.minimumHeight = binding.swatch.minimumHeight / 2
        return ColourItemViewHolder(binding, this)
    }

    /**
     * An entry that is not a Color is not bound, so the row keeps what it showed before.
     */
    override fun onBindViewHolder(holder: ColourItemViewHolder, position: Int) {
        (items[position] as? Color)?.let { holder.bind(it) }
    }

    override fun getItemCount(): Int = items.size

    @Suppress("UNCHECKED_CAST")
    override fun onItemClicked(colour: Color?, fromUser: Boolean) {
        // A Consumer receives only the colour; fromUser is not passed on.
        when (val callback = clickCallback) {
            is ColourItemViewHolder.Listener -> callback.onItemClicked(colour, fromUser)
            is Consumer<*> -> (callback as Consumer<Any?>).accept(colour)
        }
    }
}
