package com.norsazo.views.fragments.colours

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.norsazo.databinding.FragmentListBinding
import com.norsazo.databinding.ItemTextBinding
import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.model.SearchResult

/** The results of a colour search ("searchResults"), one line per result (colour rows in the picker). */
class SearchResultsFragment : Fragment() {
    lateinit var binding: FragmentListBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (parentFragment is ColoursSearchFragment) {
            // In the colour picker the matches are colour rows that go back to the picker's asker.
            binding.list.visibility = View.GONE
            val rows = ColourSearchResultsFragment()
            rows.arguments = arguments
            if (savedInstanceState == null) childFragmentManager.beginTransaction().replace(R.id.results_container, rows).commit()
            return
        }
        val results = arguments?.getParcelableArrayList<SearchResult>("searchResults").orEmpty()
        binding.titleText.text = results.size.toString()
        binding.list.visibility = View.GONE
        val host = binding.root as ViewGroup
        for (result in results) {
            val row = ItemTextBinding.inflate(layoutInflater, host, false)
            row.text.text = result.name
            host.addView(row.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }
}
