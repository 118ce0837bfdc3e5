// Stand-in for Firebase in-app messaging's Logging class (not served), under the minified name
// the SDK branches call: H = debug, I = info, J = warning, written to the Android log.
package androidx.activity;

import android.util.Log;

public final class q {
    private static final String TAG = "FIAM.Headless";

    private q() {
    }

    public static void H(String message) {
        Log.d(TAG, message);
    }

    public static void I(String message) {
        Log.i(TAG, message);
    }

    public static void J(String message) {
        Log.w(TAG, message);
    }
}
