// Stand-in for the colour-sensor SDK's device (minified, not served): a device with an id, a
// signal strength and the reading it returns when asked to measure.
package com.nixsensor.universalsdk;

import java.util.EnumMap;
import java.util.Map;

public class n {
    /** Device-state listener. */
    public interface b_2 {
        /** Connected. */
        void a();

        /** Disconnected or failed, with the reason. */
        void b(j status);

        /** Accuracy/battery changed. */
        void c();

        /** Device updated. */
        void d();
    }

    private final String id;
    private final int signal;
    private final double[] reading;
    private b_2 listener;
    private boolean connected;

    public n(String id, int signal, double[] reading) {
        this.id = id;
        this.signal = signal;
        this.reading = reading;
    }

    public String getId() {
        return id;
    }

    /** Signal strength. */
    public int E() {
        return signal;
    }

    /** Battery level while connected, else null. */
    public Integer n() {
        return connected ? 100 : null;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Connects and tells the listener. */
    public void connect(b_2 listener) {
        this.listener = listener;
        connected = true;
        if (listener != null) listener.a();
    }

    /** Disconnects and tells the listener. */
    public void l() {
        connected = false;
        if (listener != null) listener.b(j.SUCCESS);
    }

    /** Measures: the reading per scan mode, or null when not connected. */
    public Map<a0, q> measure() {
        if (!connected) return null;
        Map<a0, q> result = new EnumMap<>(a0.class);
        result.put(a0.M2, new q(reading));
        return result;
    }
}
