// Stand-in for the colour-sensor SDK's device scanner (minified, not served). No device is found
// unless one is supplied:
//  - a test calls g.supplyDevice("ID", signal, reading) (g.clearSuppliedDevices() to reset);
//  - a run passes -Dnixsdk.device=ID:v1,v2,... (the reading values) to Maven.
// Supplied devices are listed through the USB path of the scan (they stand for USB devices), so
// the scan also needs Bluetooth on (a Bluetooth LE scanner) as on a device.
package com.nixsensor.universalsdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.CountDownTimer;

import com.hoho.android.usbserial.driver.UsbSerialDriver;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class g {
    /** Supported device kinds. */
    public static final List<String> i = Collections.unmodifiableList(Arrays.asList("Mini", "Pro", "Spectro"));

    private static final List<UsbSerialDriver> supplied = new ArrayList<>();

    static {
        String device = System.getProperty("nixsdk.device");
        if (device != null && !device.isEmpty()) {
            int colon = device.indexOf(':');
            String id = colon < 0 ? device : device.substring(0, colon);
            List<Double> values = new ArrayList<>();
            if (colon >= 0) {
                for (String v : device.substring(colon + 1).split(",")) {
                    if (!v.trim().isEmpty()) values.add(Double.parseDouble(v.trim()));
                }
            }
            double[] reading = new double[values.size()];
            for (int k = 0; k < reading.length; k++) reading[k] = values.get(k);
            supplyDevice(id, 0, reading);
        }
    }

    /** Makes a device with this id, signal strength and reading findable by every scan. */
    public static synchronized void supplyDevice(String id, int signal, double[] reading) {
        supplied.add(new SuppliedDriver(id, signal, reading));
    }

    public static synchronized void clearSuppliedDevices() {
        supplied.clear();
    }

    public WeakReference<Context> a_5;
    public BluetoothLeScanner c;
    public ScanCallback d = new ScanCallback() {
    };
    public CountDownTimer e;
    /** State: 1 idle, 2 scanning, 3 no permission, 4 Bluetooth off, 7 error. */
    public int f;
    public WeakReference<o> g_3;
    public Reference<p> h;

    public g(Context context) {
        a_5 = new WeakReference<>(context);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        c = adapter == null ? null : adapter.getBluetoothLeScanner();
        f = c == null ? 4 : 1;
    }

    /** The state. */
    public int b() {
        return f;
    }

    /** Stops scanning and tells the state listener. */
    public void c() {
        if (e != null) e.cancel();
        e = null;
        if (f == 2) {
            try {
                if (c != null) c.stopScan(d);
            } catch (SecurityException ignored) {
            }
            f = 1;
            p listener = h == null ? null : h.get();
            if (listener != null) listener.a();
        }
    }

    public static class b_2 {
        public static List<ScanFilter> a() {
            return new ArrayList<>();
        }

        public static ScanSettings c() {
            return new ScanSettings.Builder().build();
        }

        /** The USB drivers: the supplied devices. */
        public static List<UsbSerialDriver> b(UsbManager manager) {
            synchronized (g.class) {
                return new ArrayList<>(supplied);
            }
        }
    }

    /** A supplied device's driver. */
    public static class SuppliedDriver implements UsbSerialDriver {
        public final String id;
        public final int signal;
        public final double[] reading;

        SuppliedDriver(String id, int signal, double[] reading) {
            this.id = id;
            this.signal = signal;
            this.reading = reading;
        }

        @Override
        public UsbDevice getDevice() {
            return null;
        }

        @Override
        public String toString() {
            return id;
        }
    }
}
