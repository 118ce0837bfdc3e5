/*
 * Shows the colours of the collection named by "collectionId" in a grid. The adapter is built in
 * onCreateView with the colours field. onViewCreated fetches the collection's colours and hands
 * them to a TaskDispatchConsumer built with this fragment, and showColours swaps the adapter's
 * items. A tap builds a ColourDetailFragment from the colours field and asks MainActivity to show
 * it.
 */
package com.norsazo.views.fragments.colours

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.norsazo.adapters.ColorsTypeEnhancement
import com.norsazo.adapters.ColourItemViewHolder
import com.norsazo.ar.views.fragments.TaskDispatchConsumer
import com.norsazo.databinding.FragmentColourListBinding
import com.norsazo.entity.colors.Color
import com.norsazo.persistance.repository.ColourRepository
import com.norsazo.views.activities.MainActivity

/** The colours of one collection ("collectionId"), opening a colour's detail on tap. */
class ColourListFragment : Fragment(), ColourItemViewHolder.Listener {
    lateinit var binding: FragmentColourListBinding
    @JvmField var colours: List<*> = emptyList<Any>()
    private lateinit var adapter: ColorsTypeEnhancement

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentColourListBinding.inflate(inflater, container, false)
        // Built from whatever colours holds when the view is created.
        adapter = ColorsTypeEnhancement(colours, this, false)
        binding.coloursList.layoutManager = GridLayoutManager(requireContext(), ColourTabFragment.COLUMNS)
        binding.coloursList.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A null id is passed on as is when there are no arguments.
        TaskDispatchConsumer(this, 5).accept(ColourRepository(requireContext()).getColoursOfCollection(arguments?.getString("collectionId")))
    }

    fun showColours(list: List<*>) {
        // Replaces the whole list and redraws every cell. The colours field is left unchanged.
        adapter.items = list
        adapter.notifyDataSetChanged()
    }

    override fun onItemClicked(colour: Color?, fromUser: Boolean) {
        if (colour == null) return
        // Non-Color entries are dropped, so positions refer to this filtered list.
        val list = ArrayList(colours.filterIsInstance<Color>())
        val detail = ColourDetailFragment()
        detail.arguments = Bundle().apply {
            // Example: in [A, B, C] a tap on B opens position 1. A colour missing from the list
            // gives -1, which becomes 0 and opens the first one.
            putInt("selectedPosition", list.indexOf(colour).coerceAtLeast(0))
            putParcelableArrayList("colorList", list)
            putString("collectionId", colour.collectionId)
        }
        (activity as? MainActivity)?.showColourDetail(detail)
    }
}
