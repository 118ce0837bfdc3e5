// Stand-in for the Facebook SDK (not served; minified names as the code uses them): FacebookSdk.
// No app id is configured here and nothing is sent.
package com.facebook;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class n {
    public static final n a = new n();
    /** Whether the SDK's session is marked active. */
    public static volatile boolean m;
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    /** The application id (none configured). */
    public static String b() {
        return "";
    }

    /** The SDK's executor. */
    public static Executor c() {
        return EXECUTOR;
    }

    /** Whether event and data usage is limited (always, as nothing is sent). */
    public static boolean f(Context context) {
        return true;
    }

    /** Whether a logging behaviour is on. */
    public static boolean i(v behavior) {
        return false;
    }
}
