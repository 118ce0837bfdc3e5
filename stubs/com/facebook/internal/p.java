// Stand-in for the Facebook SDK (not served; minified names as the code uses them): FetchedAppSettingsManager.
// No settings are fetched here; pending listeners stay queued.
package com.facebook.internal;

import java.util.concurrent.ConcurrentLinkedQueue;

public class p {
    public static final ConcurrentLinkedQueue<com.facebook.appevents.o> f = new ConcurrentLinkedQueue<>();

    /** Loads the settings (nothing to load). */
    public static void c() {
    }
}
