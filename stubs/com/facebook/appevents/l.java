// Stand-in for the Facebook SDK app events (not served; minified names as the code uses them): AppEventsLogger internals.
package com.facebook.appevents;

import android.content.Context;

public class l {
    public static class a_2 {
        /** The anonymous app-installation id (none here). */
        public static String a(Context context) {
            return null;
        }
    }
}
