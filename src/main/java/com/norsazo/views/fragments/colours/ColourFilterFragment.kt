/*
 * Lists the colour collections as selectable rows, with the applied one highlighted. A tap pushes
 * the collection's id onto vendorFilterType, sends an event through CallbackDispatcher and rebinds
 * the rows. applyPendingFilter takes the newest queued id as the applied filter, empties the queue
 * and stores the filter in the "norsazo_colours" preferences.
 */
package com.norsazo.views.fragments.colours

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norsazo.databinding.FragmentColourFilterBinding
import com.norsazo.databinding.ItemTextBinding
import com.norsazo.persistance.repository.ColourRepository
import java.util.ArrayDeque

/**
 * Filters the colours by collection. A tapped collection is queued in [vendorFilterType] and
 * applied when the filter event arrives (CallbackDispatcher.onEvent).
 */
class ColourFilterFragment : Fragment() {
    lateinit var binding: FragmentColourFilterBinding
    /**
     * Used as a stack: push adds at the front and peek reads the front, so the newest tap wins.
     * Example: tapping A and then B before the filter is applied gives [B, A], and B is applied.
     */
    @JvmField val vendorFilterType = ArrayDeque<String>()
    @JvmField var appliedFilter: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentColourFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Loaded once per view; the adapter keeps this list.
        val collections = ColourRepository(requireContext()).getCollections()
        binding.filterList.layoutManager = LinearLayoutManager(requireContext())
        binding.filterList.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(ItemTextBinding.inflate(layoutInflater, parent, false).root) {}
            override fun getItemCount() = collections.size
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val text = ItemTextBinding.bind(holder.itemView).text
                text.text = collections[position].name
                // Highlights the row whose id equals appliedFilter, so nothing is highlighted
                // while it is null.
                text.isSelected = collections[position].collectionId == appliedFilter
                text.setOnClickListener {
                    // A collection without an id is queued as an empty string.
                    vendorFilterType.push(collections[position].collectionId.orEmpty())
                    app.consent.viewmodel.CallbackDispatcher(this@ColourFilterFragment, 0).onEvent()
                    // Rebinds every row, but the highlight moves only if appliedFilter changed
                    // before this line runs.
                    notifyDataSetChanged()
                }
            }
        }
    }

    /** Applies the latest queued filter and drops the older ones. */
    fun applyPendingFilter() {
        // peek returns null on an empty deque, so applying with no pending tap clears the filter.
        appliedFilter = vendorFilterType.peek()
        vendorFilterType.clear()
        // Storing null through putString removes the key. apply writes asynchronously.
        requireContext().getSharedPreferences("norsazo_colours", 0).edit().putString("colour_filter", appliedFilter).apply()
    }
}
