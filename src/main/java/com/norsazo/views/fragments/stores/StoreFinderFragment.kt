/*
 * Hosts a StoreListFragment in the list container and drives it through refresh, which settles
 * location first. With permission and a provider on it follows the device position; with the
 * provider off it shows the prompt; without permission it asks for it. Positions from
 * LocationHelper are stored in location and reveal the search-this-location button. Three
 * StoreEventBus streams are observed on the main thread for searches, picked stores and errors,
 * and onDestroyView clears those subscriptions and stops location updates. Filter picks come back
 * through onFiltersSelected and are written into the shared StoresViewModel.
 */
package com.norsazo.views.fragments.stores

import android.Manifest
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.localization.Localizer
import app.ui.callbacks.ActionClickListener
import app.ui.callbacks.ClickDispatcher
import app.ui.callbacks.ClickDispatcher2
import com.norsazo.databinding.FragmentStoreFinderBinding
import com.norsazo.entity.stores.LatLongModel
import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.utils.AlertUtils
import com.norsazo.utils.AppConfig
import com.norsazo.viewmodels.fragmentviewmodel.StoresViewModel
import com.norsazo.views.activities.MainActivityAction
import com.norsazo.views.fragments.stores.helpers.LocationHelper
import com.norsazo.views.fragments.stores.interfaces.FilterSelectionListener
import com.norsazo.views.fragments.stores.utils.StoreEventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The store finder: the store list with its search and service filters, the picked store's
 * details, and the device position when location is on.
 */
class StoreFinderFragment : Fragment(), FilterSelectionListener {

    /** The message shown while location services are off or location is refused. */
    inner class LocationPrompt {
        fun show() {
            binding.locationPrompt.visibility = View.VISIBLE
        }

        fun close() {
            binding.locationPrompt.visibility = View.GONE
        }
    }

    lateinit var binding: FragmentStoreFinderBinding
    lateinit var appConfiguration: AppConfig
    lateinit var locationHelper: LocationHelper
    /**
     * Created with the fragment, but show and close touch binding, so they may only be called
     * after onCreateView has set it.
     */
    val locationPrompt = LocationPrompt()

    /** The last device position, if known. */
    var location: Location? = null
    private lateinit var viewModel: StoresViewModel
    /**
     * Holds the event-bus subscriptions made in onViewCreated. clear disposes them but leaves the
     * container usable, so a recreated view can add new ones.
     */
    private val disposables = CompositeDisposable()

    /** Asks for location; allowed, the position is followed; refused, the prompt shows. */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        // Runs after the permission dialog. It checks hasPermission again instead of reading the
        // result map, so granting either fine or coarse location is enough, and refresh(true) then
        // reaches the enabled or disabled branch.
        if (locationHelper.hasPermission()) refresh(true) else locationPrompt.show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentStoreFinderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appConfiguration = AppConfig(requireContext())
        locationHelper = LocationHelper(requireContext())
        // Scoped to the activity, so this fragment and StoreListFragment share the same
        // selectedFilters and searchPosition.
        viewModel = ViewModelProvider(requireActivity()).get(StoresViewModel::class.java)
        binding.searchThisLocationButton.setOnClickListener(ActionClickListener(this, 21))
        binding.refreshButton.setOnClickListener(ClickDispatcher(this, 18))
        binding.locationSettingsButton.setOnClickListener(ClickDispatcher2(this, 17))
        binding.filterButton.setOnClickListener { openFilters() }
        if (savedInstanceState == null) {
            // Only on a fresh start: after recreation the fragment manager restores the child list
            // itself, and replacing it again would discard that restored fragment.
            childFragmentManager.beginTransaction().replace(R.id.store_list_container, StoreListFragment()).commit()
        }
        val bus = StoreEventBus.getInstance()
        disposables.add(bus.searchEvents.observeOn(AndroidSchedulers.mainThread()).subscribe {
            // "Search this location": the stores nearest the last device position first.
            location?.let { viewModel.searchPosition = doubleArrayOf(it.latitude, it.longitude) }
            // refresh(false) skips the location flow and reloads the list with the searchPosition
            // just set. If no position is known yet, the previous searchPosition stays in use.
            refresh(false)
            // Reports the finished search to the feedback forms.
            MainActivityAction(this, 1).run()
        })
        // showStore ignores models that carry no store.
        disposables.add(bus.storeLocation.observeOn(AndroidSchedulers.mainThread()).subscribe { showStore(it) })
        disposables.add(bus.errors.observeOn(AndroidSchedulers.mainThread()).subscribe { showError(it) })
        // First load; it also starts the location flow, which may open the permission request.
        refresh(true)
    }

    override fun onDestroyView() {
        disposables.clear()
        locationHelper.stop()
        super.onDestroyView()
    }

    /** Reloads the stores; with [useLocation] the device position is followed when location is on. */
    fun refresh(useLocation: Boolean) {
        // Hides any earlier error, so only a failure from this load is shown.
        binding.errorText.visibility = View.GONE
        if (useLocation && locationHelper.hasPermission()) {
            if (locationHelper.isLocationEnabled()) {
                locationPrompt.close()
                // Each position overwrites location. The callback can run during start itself with
                // the last known fix, before start returns.
                locationHelper.start { position ->
                    location = position
                    binding.searchThisLocationButton.visibility = View.VISIBLE
                }
            } else {
                locationPrompt.show()
            }
        } else if (useLocation) {
            // Reached only when useLocation is true and neither permission is held; with
            // useLocation false, location is left untouched.
            permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
        }
        (childFragmentManager.findFragmentById(R.id.store_list_container) as StoreListFragment?)?.let {
            // The list reloads only once its view exists, because loadStores reads its search
            // field; before that, its own onViewCreated loads the stores.
            if (it.view != null) it.loadStores()
        }
    }

    private fun showStore(model: LatLongModel) {
        val store = model.store ?: return
        // Replacing into info_component keeps a single details fragment there at a time.
        childFragmentManager.beginTransaction()
            .replace(R.id.info_component, StoreDetailsFragment.newInstance(store.id))
            .commit()
    }

    private fun showError(error: Throwable) {
        // With a network available the connection message is chosen, otherwise the network
        // message.
        binding.errorText.text = if (AlertUtils.isNetworkAvailable(requireContext())) {
            Localizer.getString(context, "akzo_storelocator_connection_error_msg")
        } else {
            Localizer.getString(context, "akzo_storelocator_network_error_msg")
        }
        binding.errorText.visibility = View.VISIBLE
    }

    private fun openFilters() {
        val filters = StoreFilterFragment()
        // Makes this fragment the filter screen's target fragment.
        filters.setTargetFragment(this, 0)
        // Adds the filters into this fragment's own container id, so the finder stays underneath;
        // the back-stack entry lets Back remove them.
        parentFragmentManager.beginTransaction()
            .add(id, filters)
            .addToBackStack(null)
            .commit()
    }

    /** The service filters picked in the filter screen: the list is reloaded with them. */
    override fun onFiltersSelected(v: List<*>) {
        // Clearing first makes a new pick replace the previous set instead of adding to it. Each
        // item is kept by its toString value.
        viewModel.selectedFilters.clear()
        v.forEach { viewModel.selectedFilters.add(it.toString()) }
        // For example, three picks show the count label with 3, and an empty pick restores the
        // plain label.
        binding.filterButton.text = if (v.isEmpty()) getString(R.string.stores_filters) else getString(R.string.stores_filters_count, v.size)
        refresh(false)
    }

    /** Back from the store details to the list. */
    fun closeStoreDetails() {
        // Only hides the details container; the details fragment stays attached until the next
        // showStore replaces it.
        binding.infoComponent.visibility = View.GONE
        (childFragmentManager.findFragmentById(R.id.store_list_container) as StoreListFragment?)?.showResults(true)
    }
}
