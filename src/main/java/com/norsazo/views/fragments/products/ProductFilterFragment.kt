/*
 * Lets the user tick filter options taken from the "products" section of the market data, and
 * keeps the applied choice in an activity-scoped view model that the catalogue reads. While
 * editing, ticks live in [FilterView]. onCreateView first copies the applied filters into it, and
 * applyFilter replaces the applied map as a whole. Each row of [FilterAdapter] is one option of
 * one key, and tapping a row toggles that option in FilterView.
 */
package com.norsazo.views.fragments.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.ClickActionListener
import app.ui.callbacks.ClickActionListenerAlt
import app.ui.callbacks.ClickHandler
import com.norsazo.databinding.FragmentProductFilterBinding
import com.norsazo.ar.views.fragments.TaskDispatchConsumer
import com.norsazo.databinding.ItemTextBinding
import com.norsazo.persistance.repository.MarketDataReader
import com.norsazo.utils.DataUpdateConsumer
import com.norsazo.utils.UiUpdateConsumer
import com.norsazo.views.activities.MainActivityResultConsumer

/**
 * Product filters (product type, surface, location) read from the products. Ticked options are
 * kept in the activity's [FilterViewModel] when applied; "clear" drops them all.
 */
class ProductFilterFragment : Fragment() {
    lateinit var binding: FragmentProductFilterBinding
    lateinit var filterViewModel: FilterViewModel
    @JvmField val filterView = FilterView()
    @JvmField val filterAdapter = FilterAdapter()

    /** The applied filters, per filter key. */
    class FilterViewModel : ViewModel() {
        // Scoped to the activity, so the choice outlives this fragment. applyFilter replaces the
        // map rather than editing it.
        @JvmField var selectedFilters: HashMap<String, List<String>> = HashMap()
    }

    /** The options ticked on screen, per filter key. */
    class FilterView {
        /**
         * A LinkedHashMap keeps the keys in the order they were first copied in or ticked.
         */
        @JvmField val selectedFilterParams: MutableMap<String, List<String>> = LinkedHashMap()
    }

    inner class FilterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Holds one row per key and option pair; setFilterOptions replaces all rows of a key
         * together.
         */
        @JvmField val rows: MutableList<Pair<String, String>> = ArrayList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(ItemTextBinding.inflate(layoutInflater, parent, false).root) {}

        override fun getItemCount() = rows.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val (key, option) = rows[position]
            val text = ItemTextBinding.bind(holder.itemView).text
            val ticked = filterView.selectedFilterParams[key].orEmpty()
            text.text = (if (option in ticked) "✓ " else "") + option
            text.setOnClickListener {
                // The map is read again at click time, because other taps may have changed it
                // since this row was bound.
                val ticked = filterView.selectedFilterParams[key].orEmpty()
                // Toggles the option. For example, with [wood] ticked, tapping metal gives [wood,
                // metal], and tapping wood again gives [metal]. A new list is assigned each time,
                // so no list is changed in place.
                filterView.selectedFilterParams[key] = if (option in ticked) ticked - option else ticked + option
                // Only the tapped row is rebound, to show or drop its ✓.
                notifyItemChanged(position)
            }
        }

        fun clearAllSelected() {
            filterView.selectedFilterParams.clear()
            // Every row is rebound, so no ✓ remains. The applied filters in the view model stay
            // unchanged until applyFilter runs.
            notifyDataSetChanged()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentProductFilterBinding.inflate(inflater, container, false)
        filterViewModel = ViewModelProvider(requireActivity()).get(FilterViewModel::class.java)
        // Copies the entries so that ticking here does not change the applied filters: toggles
        // assign new lists and never mutate the shared ones.
        filterView.selectedFilterParams.putAll(filterViewModel.selectedFilters)
        binding.filterList.layoutManager = LinearLayoutManager(requireContext())
        binding.filterList.adapter = filterAdapter
        binding.applyButton.text = "OK"
        binding.applyButton.setOnClickListener(ClickHandler(this, 15))
        binding.clearButton.text = "×"
        binding.clearButton.setOnClickListener(ClickActionListener(this, 16))
        binding.backButton.text = "‹"
        binding.backButton.setOnClickListener(ClickActionListenerAlt(this, 15))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val products = MarketDataReader.objects(MarketDataReader.section(requireContext(), "products"))
        // Gathers the strings under key from every product object and drops repeats, keeping the
        // order in which they were first seen.
        fun options(key: String) = products.flatMap { MarketDataReader.strings(it.optJSONArray(key)) }.distinct()
        DataUpdateConsumer(this, 7).accept(options("productType"))
        MainActivityResultConsumer(this, 4).accept(options("surfaces"))
        TaskDispatchConsumer(this, 10).accept(ArrayList(options("location")))
        // Passes the option texts that are in the adapter's rows at this point.
        UiUpdateConsumer(this, 5).accept(filterAdapter.rows.map { it.second })
    }

    /** Sets the options offered for one filter key. */
    fun setFilterOptions(key: String, options: List<*>) {
        // Rows of other keys stay. Calling this again with the same key replaces that key's rows
        // instead of adding more.
        filterAdapter.rows.removeAll { it.first == key }
        options.forEach { filterAdapter.rows.add(key to it.toString()) }
        filterAdapter.notifyDataSetChanged()
    }

    /** Shows the filter list (or hides it when there are no options). */
    fun showFilters(options: List<*>) {
        binding.filterList.visibility = if (options.isEmpty()) View.GONE else View.VISIBLE
    }

    /** Applies [filters] (null: none) to the product list. */
    fun applyFilter(filters: Map<String, List<String>>?) {
        // A null map clears every filter. The map is copied, so later changes to the caller's map
        // don't reach the view model.
        filterViewModel.selectedFilters = HashMap(filters.orEmpty())
    }
}
