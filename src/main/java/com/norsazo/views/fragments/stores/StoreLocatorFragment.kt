/*
 * Loads every store once, with no query and no filters, into a StoreListPresenter and filters that
 * list in memory as the search text changes, so typing makes no new request. After each load,
 * MapController recentres on the mean coordinates of the visible stores, and showStores rebuilds
 * the rows and the area line. MapController and showStores both read presenter.visibleStores. The
 * load's doAfterNext step runs only after the subscriber has handled the same result.
 */
package com.norsazo.views.fragments.stores

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.room.f_2
import app.ui.callbacks.ButtonClickListener
import app.ui.callbacks.ClickActionListener
import com.norsazo.ar.views.fragments.ResultConsumer2
import com.norsazo.ar.views.fragments.ThrowableHandler
import com.norsazo.databinding.FragmentStoreLocatorBinding
import com.norsazo.databinding.ItemStoreBinding
import com.norsazo.entity.stores.Store
import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.viewmodels.fragmentviewmodel.StoresViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** Store locator: the area the stores are shown for, and the list of stores in it with a search. */
class StoreLocatorFragment : Fragment(), View.OnClickListener {

    /** The shown area: its centre and zoom; [reset] fits it to the shown stores. */
    inner class MapController {
        var latitude = 0.0
        var longitude = 0.0
        /**
         * latitude and longitude stay 0.0 until a reset with at least one visible store.
         */
        var zoom = DEFAULT_ZOOM

        fun reset() {
            val shown = presenter.visibleStores.map { it as Store }
            // With no visible stores the centre keeps its previous value; only the zoom is reset.
            if (shown.isNotEmpty()) {
                // For example, latitudes 52.0 and 54.0 give a centre latitude of 53.0.
                latitude = shown.map { it.latitude }.average()
                longitude = shown.map { it.longitude }.average()
            }
            zoom = DEFAULT_ZOOM
        }
    }

    /** The search field: [reset] empties it. */
    class SearchHelper(private val input: EditText) {
        fun reset() {
            input.setText("")
        }
    }

    lateinit var binding: FragmentStoreLocatorBinding
    lateinit var presenter: StoreListPresenter
    lateinit var searchHelper: SearchHelper
    val mapController = MapController()
    private var request: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentStoreLocatorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = StoreListPresenter(requireActivity())
        searchHelper = SearchHelper(binding.edStoreSearch)
        binding.edStoreSearch.isEnabled = false
        binding.fbListBtn.visibility = View.GONE
        binding.fbListBtn.setOnClickListener(ClickActionListener(this, 20))
        binding.resetButton.setOnClickListener(ButtonClickListener(this, 19))
        binding.edStoreSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Filtering works on the stores already loaded, so an edit never triggers a
                // repository request.
                presenter.filter(s.toString())
                showStores()
            }
        })
        refreshStores()
    }

    override fun onDestroyView() {
        request?.dispose()
        super.onDestroyView()
    }

    /** Reloads all stores into the presenter and shows them. */
    fun refreshStores() {
        request?.dispose()
        // The empty query and empty filter list ask for every store; this call passes no search
        // position.
        request = ViewModelProvider(requireActivity()).get(StoresViewModel::class.java).repository.getStores("", emptyList())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterNext {
                // Runs after the subscriber has handled the item, so the recentre and the rows see
                // whatever that handler stored.
                mapController.reset()
                showStores()
            }
            .subscribe(ResultConsumer2(f_2(presenter, 7), 9), ThrowableHandler(5))
    }

    fun setStoreListVisible(visible: Boolean) {
        binding.storesLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The list button shows or hides the store list. */
    override fun onClick(v: View) {
        // Toggles the list: any state other than VISIBLE, GONE or INVISIBLE, counts as hidden and
        // becomes VISIBLE.
        if (v.id == R.id.fbListBtn) setStoreListVisible(binding.storesLayout.visibility != View.VISIBLE)
    }

    private fun showStores() {
        binding.storesLayout.removeAllViews()
        for (item in presenter.visibleStores) {
            val store = item as Store
            val row = ItemStoreBinding.inflate(layoutInflater, binding.storesLayout, true)
            row.nameText.text = store.companyName
            row.addressText.text = store.address + ", " + store.zipcode + " " + store.city
        }
        // The area line shows the centre coordinates and the number of visible stores, e.g. 53.0,
        // 19.0 and 4.
        binding.areaText.text = getString(R.string.stores_area, mapController.latitude, mapController.longitude, presenter.visibleStores.size)
    }

    companion object {
        const val DEFAULT_ZOOM = 6f
    }
}
