package com.norsazo.adapters

import android.graphics.drawable.GradientDrawable
import androidx.recyclerview.widget.RecyclerView
import com.norsazo.databinding.ItemColourBinding
import com.norsazo.entity.colors.Color

/** One colour swatch with its label; a tap reports the colour to [listener]. */
class ColourItemViewHolder(
    @JvmField val binding: ItemColourBinding,
    @JvmField val listener: Listener,
) : RecyclerView.ViewHolder(binding.root) {

    interface Listener {
        /** [colour] is null when the "no colour" entry was picked. */
        fun onItemClicked(colour: Color?, fromUser: Boolean)
    }

    fun bind(colour: Color) {
        (binding.swatch.background.mutate() as GradientDrawable).setColor(androidx.appcompat.ColourUtils.rgbToColour(colour.rgb))
        binding.label.text = colour.primaryLabel
        binding.label.setTextColor(if (androidx.appcompat.ColourUtils.isRgbLight(colour.rgb)) android.graphics.Color.BLACK else android.graphics.Color.WHITE)
        binding.root.tag = colour
        binding.root.setOnClickListener { listener.onItemClicked(colour, true) }
    }
}
