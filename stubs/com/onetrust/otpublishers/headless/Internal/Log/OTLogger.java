// Stand-in for the consent SDK's logger (not served): writes to the platform log.
package com.onetrust.otpublishers.headless.Internal.Log;

import android.util.Log;

public class OTLogger {
    public static void a(int level, String tag, String message) {
        Log.println(level < Log.VERBOSE ? Log.VERBOSE : level, tag, message == null ? "" : message);
    }
}
