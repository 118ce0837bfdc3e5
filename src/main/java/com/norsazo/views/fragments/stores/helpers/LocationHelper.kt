/*
 * Wraps the platform LocationManager. hasPermission and isLocationEnabled gate start, which picks
 * GPS when it is on and the network provider otherwise, reports the last fix and registers this
 * object for updates. Updates pass through onLocationChanged to the stored callback until stop
 * clears it and unregisters. Calling start again replaces the callback.
 */
package com.norsazo.views.fragments.stores.helpers

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import androidx.core.content.ContextCompat

/** The device position for the store finder, from the platform location service. */
class LocationHelper(context: Context) : LocationListener {

    /**
     * Keeps the application context, so the helper does not hold on to a fragment's activity.
     */
    private val context: Context = context.applicationContext
    /**
     * Nullable; every method that uses the manager checks for a missing service.
     */
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
    private var onLocation: ((Location) -> Unit)? = null

    /**
     * Either fine or coarse location counts as permission.
     */
    fun hasPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    fun isLocationEnabled(): Boolean =
        manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))

    /** Reports the last known position at once (if any) and then each update, until [stop]. */
    @SuppressLint("MissingPermission")
    fun start(listener: (Location) -> Unit) {
        // Returns without registering anything, so the listener is never called.
        if (manager == null || !hasPermission() || !isLocationEnabled()) return
        onLocation = listener
        // GPS is preferred; the network provider is used only when GPS is off.
        val provider = if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) LocationManager.GPS_PROVIDER else LocationManager.NETWORK_PROVIDER
        manager.getLastKnownLocation(provider)?.let(listener)
        // Asks for updates at least 60 000 ms and 500 m apart.
        manager.requestLocationUpdates(provider, 60_000L, 500f, this)
    }

    fun stop() {
        // Clearing the callback first means an update delivered before removeUpdates takes effect
        // reaches no one.
        onLocation = null
        manager?.removeUpdates(this)
    }

    override fun onLocationChanged(location: Location) {
        onLocation?.invoke(location)
    }

    @Deprecated("Deprecated in the platform")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

    override fun onProviderEnabled(provider: String) {}

    override fun onProviderDisabled(provider: String) {}
}
