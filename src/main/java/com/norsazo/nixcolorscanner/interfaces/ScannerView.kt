package com.norsazo.nixcolorscanner.interfaces

/** A screen that lists the devices found by a scan (see DeviceScanFragment). */
interface ScannerView
