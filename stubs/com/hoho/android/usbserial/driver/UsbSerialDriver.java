// Stand-in for usb-serial-for-android's driver type (not served): a USB serial device driver.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

public interface UsbSerialDriver {
    UsbDevice getDevice();
}
