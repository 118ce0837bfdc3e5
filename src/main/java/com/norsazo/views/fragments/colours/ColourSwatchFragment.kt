package com.norsazo.views.fragments.colours

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.callbacks.ClickListener
import com.norsazo.databinding.FragmentColourItemBinding
import com.norsazo.entity.colors.Color

/** A full-size swatch of one colour ("color_key"); a tap runs the colour action. */
class ColourSwatchFragment : Fragment() {
    lateinit var binding: FragmentColourItemBinding
    lateinit var colour: Color

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentColourItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        colour = requireArguments().getParcelable("color_key") ?: return
        (binding.swatch.background.mutate() as GradientDrawable).setColor(androidx.appcompat.ColourUtils.rgbToColour(colour.rgb))
        binding.title.text = colour.primaryLabel
        binding.subtitle.text = colour.secondaryLabel
        binding.icon.visibility = View.GONE
        binding.swatch.setOnClickListener(ClickListener(this, 13))
    }
}
