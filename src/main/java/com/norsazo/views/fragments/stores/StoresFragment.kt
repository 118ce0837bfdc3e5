/*
 * Loads stores for the typed text and the shared selected filters when the view appears and each
 * time the search button is pressed; typing alone starts no load. The subscriber passes each
 * result to a StoresObserver of this fragment, and doAfterNext then rebuilds the rows from stores.
 * A new load disposes the previous one.
 */
package com.norsazo.views.fragments.stores

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.room.f_2
import app.ui.callbacks.ClickListener
import com.norsazo.ar.views.fragments.ResultConsumer2
import com.norsazo.ar.views.fragments.ThrowableHandler
import com.norsazo.databinding.FragmentStoresBinding
import com.norsazo.databinding.ItemStoreBinding
import com.norsazo.entity.stores.Store
import com.norsazo.viewmodels.fragmentviewmodel.StoresViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** All stores matching a search, with a button that clears the search and reloads. */
class StoresFragment : Fragment() {

    /** The search field: [reset] empties it. */
    class StoreSearch(private val input: EditText) {
        fun reset() {
            input.setText("")
        }
    }

    lateinit var binding: FragmentStoresBinding
    lateinit var storeSearch: StoreSearch
    /**
     * Null until the first load; showStores treats null as no stores.
     */
    var stores: MutableList<Any?>? = null
    private var request: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentStoresBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        storeSearch = StoreSearch(binding.searchInput)
        // Unlike the list screen, the query runs only from this button, not on each keystroke.
        binding.searchButton.setOnClickListener { reloadStores() }
        binding.reloadButton.setOnClickListener(ClickListener(this, 22))
        reloadStores()
    }

    override fun onDestroyView() {
        request?.dispose()
        super.onDestroyView()
    }

    fun reloadStores() {
        request?.dispose()
        // Scoped to the activity, so filters picked on other screens apply here too.
        val viewModel = ViewModelProvider(requireActivity()).get(StoresViewModel::class.java)
        request = viewModel.repository.getStores(binding.searchInput.text.toString(), viewModel.selectedFilters)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterNext { showStores() }
            .subscribe(ResultConsumer2(f_2(StoresObserver(this), 0), 9), ThrowableHandler(5))
    }

    private fun showStores() {
        // Clearing the old rows first makes a reload replace the list instead of appending to it.
        binding.storesLayout.removeAllViews()
        for (item in stores ?: emptyList<Any?>()) {
            val store = item as Store
            val row = ItemStoreBinding.inflate(layoutInflater, binding.storesLayout, true)
            row.nameText.text = store.companyName
            row.addressText.text = store.address + ", " + store.zipcode + " " + store.city
        }
    }
}
