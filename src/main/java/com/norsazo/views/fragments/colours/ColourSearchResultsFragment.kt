package com.norsazo.views.fragments.colours

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.callbacks.ClickActionListener
import com.norsazo.adapters.ColorsTypeEnhancement
import com.norsazo.adapters.ColourItemViewHolder
import com.norsazo.databinding.FragmentColourListBinding
import com.norsazo.entity.colors.Color
import com.norsazo.model.SearchResult
import com.norsazo.persistance.repository.ColourRepository

/**
 * Colour matches of a picker search ("searchResults"); a tapped colour is handed back to the picker's
 * result receiver (see ClickActionListener kind 9).
 */
class ColourSearchResultsFragment : Fragment(), ColourItemViewHolder.Listener {
    lateinit var binding: FragmentColourListBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentColourListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val ids = arguments?.getParcelableArrayList<SearchResult>("searchResults").orEmpty().mapNotNull { it.id }
        val matches = ColourRepository(requireContext()).getColours(ids)
        binding.titleText.text = matches.size.toString()
        binding.coloursList.layoutManager = GridLayoutManager(requireContext(), ColourTabFragment.COLUMNS)
        binding.coloursList.adapter = ColorsTypeEnhancement(matches, this, true)
    }

    override fun onItemClicked(colour: Color?, fromUser: Boolean) {
        val view = View(requireContext())
        view.tag = colour
        ClickActionListener(this, 9).onClick(view)
    }
}
