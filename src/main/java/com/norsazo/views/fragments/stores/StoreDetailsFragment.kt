/*
 * Shows one store, found by the "store_id" argument in the "stores" market data. It fills in the
 * name, address, opening hours and services, turning service ids into names taken from the
 * "store_filters" data. onClick tells the call, directions and close buttons apart by view id. If
 * no store is found, the views stay unfilled and clicks do nothing, because store stays null.
 */
package com.norsazo.views.fragments.stores

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.callbacks.SecondaryClickListener
import com.norsazo.databinding.FragmentStoreDetailsBinding
import com.norsazo.datamigrators.MarketDataProcessor
import com.norsazo.entity.stores.Store
import com.norsazo.letscolourDulux_PolandPL.R

/** The picked store: address, opening hours, services; call it, get directions, or close. */
class StoreDetailsFragment : Fragment(), View.OnClickListener {

    lateinit var binding: FragmentStoreDetailsBinding
    /**
     * Set only after a successful lookup; onClick returns early while it is null.
     */
    var store: Store? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentStoreDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val json = MarketDataProcessor.item(requireContext(), "stores", arguments?.getString("store_id"))
        // A missing argument, a missing entry or a parse that gives null returns here, so nothing
        // is filled in.
        val store = json?.let { Store.fromJson(it) } ?: return
        this.store = store
        binding.nameText.text = store.companyName
        // For example, address A, zipcode Z and city C give "A, Z C".
        binding.addressText.text = store.address + ", " + store.zipcode + " " + store.city
        // One opening-hours entry per line.
        binding.hoursText.text = store.openingHours.joinToString("\n")
        // Maps filter id to display name; if an id appears twice, associate keeps the last pair.
        val names = MarketDataProcessor.items(requireContext(), "store_filters").associate { it.optString("id") to it.optString("name") }
        // A service id with no matching filter is shown as the raw id.
        binding.servicesText.text = store.services.joinToString(", ") { names[it] ?: it }
        // An empty phone string hides the call button.
        binding.callButton.visibility = if (store.phone.isEmpty()) View.GONE else View.VISIBLE
        // All three buttons get the same listener construction; onClick separates them by view id.
        binding.callButton.setOnClickListener(SecondaryClickListener(this, 16))
        binding.directionsButton.setOnClickListener(SecondaryClickListener(this, 16))
        binding.closeButton.setOnClickListener(SecondaryClickListener(this, 16))
    }

    override fun onClick(v: View) {
        val store = store ?: return
        when (v.id) {
            // Spaces are removed, so "12 345 67" becomes "tel:1234567". ACTION_DIAL opens the
            // dialer with the number filled in; it does not place the call.
            R.id.call_button -> startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + store.phone.replace(" ", ""))))
            // Builds a geo URI from the coordinates, with an encoded name and address as the query
            // label; Uri.encode escapes the commas and spaces.
            R.id.directions_button -> startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + store.latitude + "," + store.longitude + "?q=" + Uri.encode(store.companyName + ", " + store.address + ", " + store.city)))
            )
            // A null parent makes the nullable cast give null, so nothing happens; a parent of
            // another type makes the cast throw.
            R.id.close_button -> (parentFragment as StoreFinderFragment?)?.closeStoreDetails()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(storeId: String): StoreDetailsFragment {
            // The store id goes into the arguments, so it survives recreation and onViewCreated
            // can read it back.
            val fragment = StoreDetailsFragment()
            val args = Bundle()
            args.putString("store_id", storeId)
            fragment.arguments = args
            return fragment
        }
    }
}
