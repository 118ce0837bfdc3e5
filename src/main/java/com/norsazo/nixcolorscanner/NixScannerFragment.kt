/*
 * Ties the scanner screen to the shared ColorScannerController. On creation it registers itself as
 * the controller's callback, fills the controller's colours grouped by collection if that map is
 * empty, and shows either the connected or the no-device state. startScan either measures with a
 * connected device right away or opens DeviceScanFragment with this fragment as target. The
 * controller's callbacks then update the status text, the accuracy and the best colour match.
 * onDestroyView unregisters the callback and drops the binding, so late callbacks find a null
 * binding and change nothing.
 */
package com.norsazo.nixcolorscanner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.localization.Localizer
import app.ui.callbacks.SecondaryClickListener
import com.norsazo.databinding.FragmentNixScannerBinding
import com.norsazo.entity.colors.Color
import com.norsazo.nixcolorscanner.interfaces.ScannerCallback
import com.norsazo.persistance.repository.ColourRepository
import com.norsazo.utils.ColorMatcher
import com.norsazo.views.activities.MainActivity

/**
 * The colour-sensor device screen: scan for a device, see its state and the colour it measured
 * with the closest paint colours; disconnect.
 */
class NixScannerFragment : Fragment(), ScannerCallback {

    /**
     * Nullable because onDestroyView clears it; every callback goes through ?. or returns early.
     */
    var binding: FragmentNixScannerBinding? = null

    @JvmField
    val scannerManager: ColorScannerController =
        ColorScannerController.instance ?: ColorScannerController().also { ColorScannerController.instance = it }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentNixScannerBinding.inflate(inflater, container, false)
        binding = b
        // From here on the controller reports to this fragment.
        scannerManager.callback = this
        // The map is filled only while empty, so the colour list is read once per controller, not
        // on each new view; colours with a null collection go under the empty key.
        if (scannerManager.coloursByGroup.isEmpty()) {
            scannerManager.coloursByGroup.putAll(ColourRepository(requireContext()).getAllColours().groupBy { it.collectionId ?: "" })
        }
        // One listener with action 6 serves both the scan button and the disconnect text.
        val click = SecondaryClickListener(this, 6)
        b.btnNixScan.setOnClickListener(click)
        b.tvDisconnect.setOnClickListener(click)
        showState(if (scannerManager.connectedDevice != null) "connected" else "no_device")
        return b.root
    }

    /** Measures with the connected device; without one, opens the list of devices found nearby. */
    fun startScan() {
        val device = scannerManager.connectedDevice
        // A stored device that reports itself not connected falls through to the device list.
        if (device != null && device.isConnected) {
            // The measurement goes straight into the controller's handler with the SUCCESS status,
            // so its result arrives through onMeasurementResult like any other.
            scannerManager.handleMeasurement(com.nixsensor.universalsdk.b_2.SUCCESS, device.measure())
            return
        }
        val devices = DeviceScanFragment()
        // DeviceScanFragment's rows dispatch to their target fragment, so that target must be set
        // here before the list is shown.
        devices.setTargetFragment(this, 11)
        (activity as MainActivity).showFragment(devices)
    }

    private fun showState(state: String) {
        // The state is a localisation key: fixed keys such as "connected" and "scan_failed", or
        // the reason strings the controller passes in.
        binding?.statusText?.text = Localizer.getString(context, state)
        // The disconnect link is shown exactly when the controller holds a device.
        binding?.tvDisconnect?.visibility = if (scannerManager.connectedDevice != null) View.VISIBLE else View.GONE
    }

    override fun onNotSupported(reason: String) = showState(reason)
    override fun onTimeout(reason: String) = showState(reason)
    override fun onDeviceDisconnected(reason: String) {
        // showState still sees the device held by the controller and would show the link, so it is
        // hidden again right after.
        showState(reason)
        binding?.tvDisconnect?.visibility = View.GONE
    }
    override fun onAmbientLightError(reason: String) = showState(reason)
    override fun onAccuracyChanged(accuracy: Int) {
        // A negative accuracy clears the text instead of showing a number.
        binding?.accuracyText?.text = if (accuracy >= 0) accuracy.toString() else ""
    }
    override fun onDeviceConnected() = showState("connected")
    override fun onDeviceUpdated() = showState("updated")
    override fun onScanFailed() = showState("scan_failed")

    override fun onMeasurementResult(data: Any?, matches: ColorMatcher.MatchResult?) {
        // Takes the first direct match, else the first fallback match; null when both lists are
        // empty or no result came.
        val best = matches?.matches?.firstOrNull() ?: matches?.fallbackMatches?.firstOrNull()
        showMatch(best)
    }

    private fun showMatch(colour: Color?) {
        val b = binding ?: return
        if (colour == null) {
            b.resultText.text = ""
            return
        }
        b.resultText.text = colour.primaryLabel
        // The swatch is painted only when rgb converts to Lab. A missing # is added, e.g. "A1B2C3"
        // becomes "#A1B2C3", and runCatching keeps a value parseColor rejects from throwing,
        // leaving the previous colour.
        ColorMatcher.rgbToLab(colour.rgb)?.let {
            runCatching { b.resultSwatch.setBackgroundColor(android.graphics.Color.parseColor(if (colour.rgb.startsWith("#")) colour.rgb else "#" + colour.rgb)) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The identity check keeps this fragment from clearing a callback that a newer screen has
        // already registered.
        if (scannerManager.callback === this) scannerManager.callback = null
        binding = null
    }
}
