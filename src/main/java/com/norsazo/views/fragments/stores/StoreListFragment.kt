/*
 * Lists stores from the shared StoresViewModel's repository, querying with the search text, the
 * selected filters and searchPosition, and rebuilds the rows in onStoresLoaded. Each text change
 * starts a load unless muteSearch is set. Every load disposes the previous request, so only the
 * latest query can deliver rows. A row shows a distance only while a search position exists, and
 * each row passes its Store to its click listener.
 */
package com.norsazo.views.fragments.stores

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.callbacks.ActionClickListener
import app.ui.clicks.MultiActionClickListener
import com.norsazo.ar.views.fragments.MultiActionConsumer
import com.norsazo.ar.views.fragments.ThrowableHandler
import com.norsazo.databinding.FragmentStoreListBinding
import com.norsazo.databinding.ItemStoreBinding
import com.norsazo.entity.stores.Store
import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.persistance.repository.StoreRepository
import com.norsazo.utils.UiUpdateConsumer
import com.norsazo.viewmodels.fragmentviewmodel.MultiCallback
import com.norsazo.viewmodels.fragmentviewmodel.StoresViewModel
import com.norsazo.views.fragments.stores.interfaces.StoreListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The stores matching the search text and the selected service filters. Picking a store
 * publishes its position on the event bus (see MultiActionClickListener 10).
 */
class StoreListFragment : Fragment(), StoreListener {

    /** The search field: [reset] empties it (the list is reloaded for all stores). */
    inner class StoreSearchView(private val input: EditText) {
        fun reset() {
            input.setText("")
        }
    }

    lateinit var binding: FragmentStoreListBinding
    lateinit var storeSearchView: StoreSearchView
    lateinit var hostContext: Context
    private lateinit var viewModel: StoresViewModel

    /** The stores last loaded. */
    @JvmField
    var stores: List<Any?> = emptyList()

    /**
     * The running load; disposed before each new one and when the view is destroyed.
     */
    private var request: Disposable? = null
    /**
     * While true, edits to the search field do not start a load; resetSearch sets it only around
     * its own setText.
     */
    private var muteSearch = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentStoreListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hostContext = requireActivity()
        viewModel = ViewModelProvider(requireActivity()).get(StoresViewModel::class.java)
        storeSearchView = StoreSearchView(binding.searchInput)
        binding.clearButton.setOnClickListener(ActionClickListener(this, 22))
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Every keystroke starts a new load, which cancels the one before it.
                if (!muteSearch) loadStores()
            }
        })
        loadStores()
    }

    override fun onDestroyView() {
        request?.dispose()
        super.onDestroyView()
    }

    /** Loads the stores for the search text and the selected filters. */
    fun loadStores() {
        // Disposing first drops a slower earlier query, so its result cannot overwrite newer rows.
        request?.dispose()
        request = viewModel.repository.getStores(binding.searchInput.text.toString(), viewModel.selectedFilters, viewModel.searchPosition)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(MultiActionConsumer(this, 12))
            .subscribe(UiUpdateConsumer(this, 8), ThrowableHandler(5))
        // Shows the list container at once, before any result arrives.
        showResults(true)
    }

    override fun onStoresLoaded(list: MutableList<Any?>?) {
        // Results can arrive after the view is gone; without this check the code would write into
        // a dead layout.
        if (view == null) return
        binding.storesLayout.removeAllViews()
        // A null or empty list shows the empty text and builds no rows.
        binding.emptyText.visibility = if (list.isNullOrEmpty()) View.VISIBLE else View.GONE
        for (item in list ?: emptyList<Any?>()) {
            // Every item must be a Store; any other type throws a ClassCastException here.
            val store = item as Store
            val row = ItemStoreBinding.inflate(layoutInflater, binding.storesLayout, true)
            row.nameText.text = store.companyName
            // For example, address "Main 5", zipcode "00-950" and city "Town" give "Main 5, 00-950
            // Town".
            row.addressText.text = store.address + ", " + store.zipcode + " " + store.city
            viewModel.searchPosition?.let {
                // it[0] is the latitude and it[1] the longitude, the order in which
                // StoreFinderFragment fills searchPosition.
                row.distanceText.text = getString(R.string.stores_distance, StoreRepository.distanceInKm(it[0], it[1], store.latitude, store.longitude))
                row.distanceText.visibility = View.VISIBLE
            }
            row.root.setOnClickListener(MultiActionClickListener(10, MultiCallback(this, 0), store))
        }
    }

    fun showResults(show: Boolean) {
        binding.listContainer.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Empties the search text without reloading, keeping the stores shown. */
    fun resetSearch() {
        muteSearch = true
        // setText calls afterTextChanged synchronously, so the flag has to be on during the call
        // and off again afterwards.
        binding.searchInput.setText("")
        muteSearch = false
    }
}
