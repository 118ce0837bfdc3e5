package com.norsazo.views.fragments.colours

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.callbacks.ClickHandler
import com.norsazo.adapters.ColorsTypeEnhancement
import com.norsazo.adapters.ColourItemViewHolder
import com.norsazo.databinding.FragmentColourResultsBinding
import com.norsazo.entity.colors.Color
import com.norsazo.persistance.repository.ColourRepository

/**
 * Colour results of a picker (a collection's colours). Picking one shows its preview and
 * header; the header closes the selection again (ClickHandler kind 8).
 */
class ColourResultsFragment : Fragment(), ColourItemViewHolder.Listener {
    lateinit var binding: FragmentColourResultsBinding
    @JvmField var selected: Color? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentColourResultsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val colours = ColourRepository(requireContext()).getColoursOfCollection(arguments?.getString("collectionId"))
        binding.colourListLayout.layoutManager = GridLayoutManager(requireContext(), ColourTabFragment.COLUMNS)
        binding.colourListLayout.adapter = ColorsTypeEnhancement(colours, this, false)
        binding.headerLayout.setOnClickListener(ClickHandler(this, 8))
    }

    override fun onItemClicked(colour: Color?, fromUser: Boolean) {
        selected = colour ?: return
        binding.previewLayout.setBackgroundColor(androidx.appcompat.ColourUtils.rgbToColour(colour.rgb))
        binding.selectionLabel.text = colour.primaryLabel
        binding.previewLayout.visibility = View.VISIBLE
        binding.selectionLabel.visibility = View.VISIBLE
        binding.headerLayout.visibility = View.VISIBLE
    }

    fun resetSelection() {
        selected = null
    }
}
