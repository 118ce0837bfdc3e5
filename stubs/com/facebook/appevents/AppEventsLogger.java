// Stand-in for the Facebook SDK's app-events logger (not served): activations are recorded in
// memory, nothing is sent.
package com.facebook.appevents;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {
    /** Application ids passed to activateApp (null for the default id). */
    public static final List<String> activations = new ArrayList<>();

    public static void activateApp(Application application, String applicationId) {
        activations.add(applicationId);
    }
}
