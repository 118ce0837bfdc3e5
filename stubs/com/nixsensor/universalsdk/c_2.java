// Stand-in for the colour-sensor SDK's USB device (minified, not served): made from a driver; a
// driver supplied through g.supplyDevice carries the device id and its reading.
package com.nixsensor.universalsdk;

import android.content.Context;

import com.hoho.android.usbserial.driver.UsbSerialDriver;

public class c_2 extends n {
    public c_2(Context context, UsbSerialDriver driver) {
        super(driver instanceof g.SuppliedDriver ? ((g.SuppliedDriver) driver).id : String.valueOf(driver),
                driver instanceof g.SuppliedDriver ? ((g.SuppliedDriver) driver).signal : 0,
                driver instanceof g.SuppliedDriver ? ((g.SuppliedDriver) driver).reading : new double[0]);
    }
}
