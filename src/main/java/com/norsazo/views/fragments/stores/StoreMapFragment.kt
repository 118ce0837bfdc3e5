/*
 * Checks the fine location permission once, when the view is created. If it is granted,
 * locationEnabled is turned on and the label reads on. Otherwise a message dialog is shown through
 * MessageDialogHolder and its settings button and close area are given new handlers.
 * setLocationEnabled records the flag even without a view and updates the label only when the view
 * exists.
 */
package com.norsazo.views.fragments.stores

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.localization.Localizer
import app.ui.callbacks.ClickActionListener
import app.ui.callbacks.ClickActionListenerAlt
import com.norsazo.databinding.FragmentStoreMapBinding
import com.norsazo.framework.base.MessageDialogHolder
import com.norsazo.letscolourDulux_PolandPL.R

/**
 * The stores around the device position. Without location permission a message offers the app
 * settings (Settings) or going on without the position (Cancel).
 */
class StoreMapFragment : Fragment() {

    lateinit var binding: FragmentStoreMapBinding
    val messageDialog = MessageDialogHolder()

    /** Whether the device position is used. */
    var locationEnabled = false
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentStoreMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only fine location counts here, whereas LocationHelper also accepts coarse location.
        val granted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        if (granted) {
            setLocationEnabled(true)
        } else {
            messageDialog.showMessageDialog(activity, "", Localizer.getString(context, "akzo_storelocator_network_error_msg"))
            (messageDialog.settingsButton as TextView?)?.apply {
                setText(R.string.stores_location_settings)
                setOnClickListener(ClickActionListener(this@StoreMapFragment, 21))
            }
            (messageDialog.closeLayout as View?)?.setOnClickListener(ClickActionListenerAlt(this, 17))
        }
    }

    fun setLocationEnabled(enabled: Boolean) {
        locationEnabled = enabled
        // The flag is kept even with no view, so it can still be read later.
        if (view == null) return
        binding.locationStateText.setText(if (enabled) R.string.stores_location_on else R.string.stores_location_off)
    }
}
