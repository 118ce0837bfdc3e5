/*
 * Lists store-service filters as checkboxes and sends the chosen ones back to the target fragment.
 * The starting selection is copied from the activity-scoped StoresViewModel. Filters load
 * asynchronously from the repository; a DataUpdateConsumer step runs on each emission, and then
 * showFilters rebuilds the checkboxes from storeFilters. onSubFiltersLoaded appends sub-filters
 * and rebuilds the list. Apply hands allSelectedColors to the target through CallbackDispatcher
 * and pops the back stack. The subscriptions are cleared with the view.
 */
package com.norsazo.views.fragments.stores

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.consent.viewmodel.CallbackDispatcher
import com.norsazo.ar.views.fragments.ThrowableHandler
import com.norsazo.databinding.FragmentStoreFilterBinding
import com.norsazo.entity.stores.StoreFilter
import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.utils.DataUpdateConsumer
import com.norsazo.viewmodels.fragmentviewmodel.StoresViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** The store services to filter by; the choice goes to the target fragment (a FilterSelectionListener). */
class StoreFilterFragment : Fragment() {

    lateinit var binding: FragmentStoreFilterBinding
    lateinit var viewModel: StoresViewModel

    @JvmField
    var storeFilters: List<Any?> = emptyList()

    @JvmField
    val disposables = CompositeDisposable()

    /** Ids of the filters checked so far. */
    var allSelectedColors: List<*> = emptyList<Any>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentStoreFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(StoresViewModel::class.java)
        // toList makes a separate copy, so later changes to selectedFilters do not show up here.
        allSelectedColors = viewModel.selectedFilters.toList()
        binding.applyButton.setOnClickListener {
            // With no target fragment nothing is delivered, but the screen still closes below.
            targetFragment?.let { CallbackDispatcher(it, 9).accept(allSelectedColors) }
            // Leaves the filter screen by popping the back stack.
            parentFragmentManager.popBackStack()
        }
        disposables.add(
            viewModel.repository.getStoreFilters()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(DataUpdateConsumer(this, 8))
                .subscribe({ showFilters() }, ThrowableHandler(5))
        )
    }

    override fun onDestroyView() {
        // Disposes the pending load so that no emission reaches the destroyed binding.
        disposables.clear()
        super.onDestroyView()
    }

    private fun showFilters() {
        // Clears the old boxes so that each rebuild, whether from an emission or from
        // onSubFiltersLoaded, does not list them twice.
        binding.filtersLayout.removeAllViews()
        for (item in storeFilters) {
            val filter = item as StoreFilter
            val box = CheckBox(context)
            box.text = filter.name
            box.tag = filter.id
            // Membership uses equals, so a filter id matches only an equal entry in the stored
            // selection.
            box.isChecked = filter.id in allSelectedColors
            // Each change passes the ids of every box checked at that moment, worked out afresh by
            // checkedIds.
            box.setOnCheckedChangeListener { _, _ -> CallbackDispatcher(StoresCallback(this), 0).onFiltersSelected(checkedIds()) }
            binding.filtersLayout.addView(box)
        }
        // Refreshes the apply label once the boxes are rebuilt.
        updateSelectedColor()
    }

    /**
     * Walks the boxes in display order. For example, boxes tagged "a", "b" and "c" with a and c
     * checked give ["a", "c"]. It depends on showFilters adding only CheckBoxes with String tags.
     */
    private fun checkedIds(): List<String> =
        (0 until binding.filtersLayout.childCount).map { binding.filtersLayout.getChildAt(it) as CheckBox }
            .filter { it.isChecked }.map { it.tag as String }

    /** The sub-filters of the loaded filters are listed after them. */
    fun onSubFiltersLoaded(subFilters: List<*>) {
        // Appends in arrival order after the existing filters; duplicates are kept.
        storeFilters = storeFilters + subFilters
        showFilters()
    }

    /** Shows how many filters are checked on the apply button. */
    fun updateSelectedColor() {
        // Counts allSelectedColors, not the boxes checked now. An empty list shows the plain
        // label; three entries show the count string with 3.
        binding.applyButton.text = if (allSelectedColors.isEmpty()) getString(R.string.stores_apply_filters)
        else getString(R.string.stores_apply_filters_count, allSelectedColors.size)
    }
}
