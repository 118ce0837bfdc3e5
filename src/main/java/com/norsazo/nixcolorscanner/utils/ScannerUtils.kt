package com.norsazo.nixcolorscanner.utils

/** Where the device flow stands: 0 = choosing a device, 1 = a device was picked and its result screen shown. */
object ScannerUtils {
    @JvmStatic
    var scanState: Int = 0
}
