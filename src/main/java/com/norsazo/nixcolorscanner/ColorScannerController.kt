/*
 * Connects the sensor SDK to the scanning screen and to colour matching. startScan resets state,
 * reports any USB devices and starts a Bluetooth LE scan. The inner ScanListener gathers each
 * found device into the shared scannedDevices map and redraws the device list of the view, which
 * must be a DeviceScanFragment. Device events arrive through b, c, a and d and are forwarded to
 * callback, while handleMeasurement matches a measured spectrum against the loaded colours and
 * reports the result to callback and ScanAnalytics. The companion scanner must be assigned before
 * startScan runs, and callback must be set before measurement or scan-failure events arrive.
 */
package com.norsazo.nixcolorscanner

import android.bluetooth.le.BluetoothLeScanner
import android.content.Intent
import android.hardware.usb.UsbManager
import android.util.Log
import android.view.View
import androidx.core.view.n0
import app.shared.code.lib.util.analytics.ScanAnalytics
import com.norsazo.entity.colors.Color
import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.nixcolorscanner.interfaces.ScannerCallback
import com.norsazo.nixcolorscanner.interfaces.ScannerView
import com.norsazo.utils.ColorMatcher
import com.nixsensor.universalsdk.a0
import com.nixsensor.universalsdk.g
import com.nixsensor.universalsdk.j
import com.nixsensor.universalsdk.n
import com.nixsensor.universalsdk.o
import com.nixsensor.universalsdk.p
import com.nixsensor.universalsdk.q
import com.nixsensor.universalsdk.y
import com.nixsensor.universalsdk.z
import java.lang.ref.Reference
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import java.util.Comparator
import java.util.HashMap

class ColorScannerController : n.b_2, y {
    @JvmField
    var connectedDevice: n? = null

    @JvmField
    var connecting: Boolean? = false

    @JvmField
    var view: ScannerView? = null

    @JvmField
    var callback: ScannerCallback? = null

    /**
     * Colour candidates keyed by group name; for D65_10 readings all groups are merged into one
     * list before matching.
     */
    @JvmField
    var coloursByGroup: MutableMap<String, List<Color>> = HashMap()

    /**
     * Candidates used for D50_2 readings in place of the groups.
     */
    @JvmField
    var selectedColours: List<Color>? = ArrayList()

    /**
     * Errors fall into three buckets: unauthorized or unsupported device, timeout or too many
     * attempts, and everything else as a disconnect. Each callback receives the enum constant's
     * name. Without a callback the error is dropped and the connection state is left as it was.
     */
    override fun b(error: j) {
        if (callback != null) {
            if (error == j.ERROR_UNAUTHORIZED || error == j.ERROR_UNSUPPORTED_DEVICE) {
                callback!!.onNotSupported(error.name)
            } else if (error == j.ERROR_TIMEOUT || error == j.ERROR_MAX_ATTEMPTS) {
                callback!!.onTimeout(error.name)
            } else callback!!.onDeviceDisconnected(error.name)

            connecting = false
            connectedDevice = null
        }
    }

    override fun c() {
        if (callback != null) {
            // Passes -1 when no device or no accuracy value is available.
            callback!!.onAccuracyChanged(deviceAccuracy)
        }
    }

    override fun a() {
        if (callback != null) {
            callback!!.onDeviceConnected()
        }
    }

    override fun d() {
        if (callback != null) {
            callback!!.onDeviceUpdated()
        }
    }

    /**
     * With a device present, only the device is released and connecting keeps its value; without
     * one, the connecting flag is reset.
     */
    fun disconnect() {
        val device = connectedDevice
        if (device != null) {
            device.l()
            connectedDevice = null
        } else {
            connecting = false
            connectedDevice = null
        }
    }

    val deviceAccuracy: Int
        get() {
            val device = connectedDevice
            return if (device != null && device.n() != null) {
                connectedDevice!!.n()!!
            } else {
                -1
            }
        }

    @JvmField
    val scanListener: ScanListener = ScanListener()

    /**
     * Only a SUCCESS result carrying data is measured, and only the M2 entry of the map is used.
     * D65_10 is preferred and matched against every group, and D50_2 is the fallback, matched
     * against selectedColours. Results other than SUCCESS and the three listed errors, or SUCCESS
     * with null data, end without any callback. Every branch that reaches callback uses !!, so a
     * null callback throws.
     */
    fun handleMeasurement(result: com.nixsensor.universalsdk.b_2, measurementData: Map<a0, q>?) {
        if (result === com.nixsensor.universalsdk.b_2.SUCCESS && measurementData != null) {
            val resultData = measurementData[a0.M2]
            if (resultData != null) {
                if (resultData.a(z.D65_10)) {
                    val deviceData = resultData.d(z.D65_10)
                    // If the SDK returns no data for D65_10, an empty spectrum is used for
                    // matching and for analytics.
                    var spectralArray = DoubleArray(0)
                    if (deviceData != null) {
                        deviceData.a()
                        spectralArray = deviceData.c
                    }
                    // Empty strings, not null, go to analytics when nothing matched or no colours
                    // are loaded.
                    var id: String? = ""
                    var label: String? = ""
                    // Groups are flattened in HashMap key order. Groups {reds: [A, B], blues: [C]}
                    // give the candidates A, B and C with the group order unspecified, and a
                    // colour listed in two groups appears twice.
                    if (!coloursByGroup.isEmpty()) {
                        val colours: MutableList<Color> = ArrayList()
                        for (groupName in coloursByGroup.keys) {
                            colours.addAll(coloursByGroup[groupName]!!)
                        }
                        val bestMatches = ColorMatcher.findMatches(spectralArray, colours)
                        // Primary matches win, and fallback matches are used only when there are
                        // no primary ones; the first entry of either list is taken as the best.
                        if (bestMatches.matches != null && !bestMatches.matches!!.isEmpty()) {
                            id = bestMatches.matches!![0].colorId
                            label = bestMatches.matches!![0].primaryLabel
                        } else if (bestMatches.fallbackMatches != null && !bestMatches.fallbackMatches!!.isEmpty()) {
                            id = bestMatches.fallbackMatches!![0].colorId
                            label = bestMatches.fallbackMatches!![0].primaryLabel
                        }
                        // The full match result is passed on even when both lists are empty; null
                        // is passed only when no colours are loaded.
                        callback!!.onMeasurementResult(deviceData, bestMatches)
                    } else {
                        callback!!.onMeasurementResult(deviceData, null)
                    }

                    ScanAnalytics.sendColorScannedEvent(spectralArray, id, label)
                } else if (resultData.a(z.D50_2)) {
                    val deviceData = resultData.d(z.D50_2)
                    var spectralArray = DoubleArray(0)
                    if (deviceData != null) {
                        deviceData.a()
                        spectralArray = deviceData.c
                    }
                    var id: String? = ""
                    var label: String? = ""
                    val colours = selectedColours
                    if (colours != null && colours.isNotEmpty()) {
                        val bestMatches = ColorMatcher.findMatches(spectralArray, selectedColours)
                        if (bestMatches.matches != null && !bestMatches.matches!!.isEmpty()) {
                            id = bestMatches.matches!![0].colorId
                            label = bestMatches.matches!![0].primaryLabel
                        } else if (bestMatches.fallbackMatches != null && !bestMatches.fallbackMatches!!.isEmpty()) {
                            id = bestMatches.fallbackMatches!![0].colorId
                            label = bestMatches.fallbackMatches!![0].primaryLabel
                        }
                        callback!!.onMeasurementResult(deviceData, bestMatches)
                    } else {
                        callback!!.onMeasurementResult(deviceData, null)
                    }

                    ScanAnalytics.sendColorScannedEvent(spectralArray, id, label)
                } else {
                    // A reading with neither D65_10 nor D50_2 data reports two nulls and skips
                    // analytics, as does a map without an M2 entry below.
                    callback!!.onMeasurementResult(null, null)
                    return
                }
            } else {
                callback!!.onMeasurementResult(null, null)
                return
            }
        } else if (result === com.nixsensor.universalsdk.b_2.ERROR_AMBIENT_LIGHT) {
            callback!!.onAmbientLightError(result.name)
        } else if (result === com.nixsensor.universalsdk.b_2.ERROR_NOT_SUPPORTED) {
            callback!!.onNotSupported(result.name)
        } else if (result === com.nixsensor.universalsdk.b_2.ERROR_TIMEOUT) {
            callback!!.onTimeout(result.name)
        }
    }

    /**
     * Order matters here: the view is stored so that results have a target, the previous device is
     * released, and the shared device map is cleared so devices from an earlier scan do not
     * reappear.
     */
    fun startScan(scanView: ScannerView?) {
        view = scanView
        disconnect()
        // State 2 is the value this method sets after a successful start, so a scanner left in
        // that state gets c() called before a new start.
        if (scanner.b() == 2) {
            scanner.c()
        }
        scannedDevices.clear()
        val deviceScanner = scanner
        val listener: p = stateListener
        // The scanner keeps only a soft reference to the state listener and, below, a weak one to
        // the result listener. Both listeners are fields of this controller, so they stay
        // reachable while the controller does.
        deviceScanner.h = SoftReference(listener)
        val activeScanner = scanner
        val resultListener: o = scanListener
        // Scan timeout in milliseconds.
        val scanDuration: Long = 20000
        val context = activeScanner.a_5.get()
        // When the scanner reports state 4 and n0.l(context) returns true, the system request to
        // enable Bluetooth is launched. FLAG_ACTIVITY_NEW_TASK is needed because the stored
        // context may not be an activity, and the method does not wait for the answer.
        if (context != null && activeScanner.b() == 4 && n0.l(context)) {
            val intent = Intent("android.bluetooth.adapter.action.REQUEST_ENABLE")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
        // Discovery runs only in state 1 with a Bluetooth LE scanner present; otherwise the state
        // is only read.
        if (activeScanner.b() == 1 && activeScanner.c != null) {
            activeScanner.g_3 = WeakReference(resultListener)
            val usbContext = activeScanner.a_5.get()
            val usbDevices: List<n>
            if (usbContext == null) {
                usbDevices = emptyList()
            } else if (!usbContext.resources.getBoolean(R.bool.nix_sdk_enable_experimental_usb)) {
                usbDevices = emptyList()
            } else {
                val usbManager = usbContext.getSystemService("usb") as UsbManager?
                if (usbManager == null) {
                    usbDevices = emptyList()
                } else {
                    val devices = ArrayList<n>()
                    try {
                        // A NoClassDefFoundError here means the usb-serial-for-android dependency
                        // is absent and is logged, and any other exception is printed. Devices
                        // added before a failure are still reported.
                        for (driver in g.b_2.b(usbManager)) {
                            devices.add(com.nixsensor.universalsdk.c_2(usbContext, driver))
                        }
                    } catch (e: NoClassDefFoundError) {
                        Log.e(
                            "BluetoothDeviceScanner",
                            "Could not resolve 'usb-serial-for-android' dependency. USB devices will not be used"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    usbDevices = devices
                }
            }
            // USB devices go through the same listener as Bluetooth results, so they appear in the
            // list before the radio scan starts.
            for (device in usbDevices) {
                resultListener.a(device)
            }
            try {
                val leScanner: BluetoothLeScanner? = activeScanner.c
                leScanner!!.startScan(g.b_2.a(), g.b_2.c(), activeScanner.d)
                // A timer built from scanDuration and the scanner is started and kept in e, the
                // state becomes 2, and the state listener's b() is notified, which
                // ConnectionStateListener leaves empty.
                activeScanner.e = com.nixsensor.universalsdk.h_2(scanDuration, activeScanner).start()
                activeScanner.f = 2
                val reference: Reference<*>? = activeScanner.h
                if (reference != null) {
                    val stateCallback = reference.get() as p?
                    if (stateCallback != null) {
                        stateCallback.b()
                    }
                }
            } catch (e: SecurityException) {
                // A SecurityException, which Android raises when Bluetooth scan permission is
                // missing, sets state 3; any other failure sets state 7.
                activeScanner.f = 3
            } catch (e: Exception) {
                e.printStackTrace()
                activeScanner.f = 7
            }
            activeScanner.b()
        } else {
            activeScanner.b()
        }
    }

    inner class ScanListener : o {
        /**
         * Each result is stored under its device id, so repeated sightings replace the earlier
         * entry instead of adding duplicates. The whole list is then rebuilt from the map and
         * sorted by E() from high to low, so values 3, 9 and 5 give the order 9, 5, 3. The view
         * must be a DeviceScanFragment or the cast throws.
         */
        override fun a(device: n) {
            println("onScanResult()")
            scannedDevices[device.getId()] = device
            val currentView = this@ColorScannerController.view
            val devices = scannedDevices
            val fragment = currentView as DeviceScanFragment
            if (devices.size > 0) {
                fragment.binding.devicesLayout.visibility = View.VISIBLE
                fragment.binding.searchingLayout.visibility = View.GONE
                fragment.devices.clear()
                fragment.devices.addAll(devices.values)
                fragment.devices.sortWith(Comparator.comparingInt { scanned: n -> scanned.E() }.reversed())
                fragment.adapter.notifyDataSetChanged()
            }
        }

        override fun b() {
            // A scan failure goes straight to callback, which must be set.
            this@ColorScannerController.callback!!.onScanFailed()
        }
    }

    @JvmField
    val stateListener: ConnectionStateListener = ConnectionStateListener()

    inner class ConnectionStateListener : p {
        override fun a() {
            // Restores the scan screen when scanning ends. The searching indicator is hidden only
            // when no device was found, the list is shown, and the scan button is re-enabled with
            // its animation stopped.
            val fragment = this@ColorScannerController.view as DeviceScanFragment
            if (fragment.devices.isEmpty()) {
                fragment.binding.searchingLayout.visibility = View.GONE
            }
            fragment.binding.devicesLayout.visibility = View.VISIBLE
            fragment.binding.scanButton.isClickable = true
            // The colour is applied only while the fragment is attached, because reading resources
            // from a detached fragment throws IllegalStateException.
            if (fragment.isAdded) {
                fragment.binding.scanButton.setTextColor(fragment.resources.getColor(R.color.colorAccent))
            }
            fragment.binding.scanIcon.clearAnimation()
        }

        override fun b() {
            // The view needs no update when scanning starts.
        }
    }

    /**
     * Shared by all controllers. scanner must be assigned before startScan or the lateinit read
     * throws, and scannedDevices is cleared at each startScan and filled by ScanListener.
     */
    companion object {
        @JvmField
        var instance: ColorScannerController? = null
        lateinit var scanner: g

        @JvmField
        var scannedDevices: HashMap<String, n> = HashMap()
    }
}
