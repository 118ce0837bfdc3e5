package com.norsazo.nixcolorscanner.interfaces

import com.norsazo.utils.ColorMatcher

/** What the colour-sensor controller reports to the screen that uses the device. */
interface ScannerCallback {
    fun onNotSupported(reason: String)
    fun onTimeout(reason: String)
    fun onDeviceDisconnected(reason: String)
    fun onAmbientLightError(reason: String)
    fun onAccuracyChanged(accuracy: Int)
    fun onDeviceConnected()
    fun onDeviceUpdated()
    fun onScanFailed()
    /** [data] is the device's colour data for the illuminant used, or null when there was none. */
    fun onMeasurementResult(data: Any?, matches: ColorMatcher.MatchResult?)
}
