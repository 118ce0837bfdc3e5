// Stand-in for the Usabilla SDK's logger (not served): errors go to the platform log.
package com.usabilla.sdk.ubform;

public class Logger {
    public static final Companion a = new Companion();

    public static class Companion {
        public void logError(String message) {
            android.util.Log.e("Feedback", String.valueOf(message));
        }
    }
}
