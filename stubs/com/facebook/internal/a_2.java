// Stand-in for the Facebook SDK (not served; minified names as the code uses them): AttributionIdentifiers.
package com.facebook.internal;

import android.content.Context;

public class a_2 {
    public static class a_3 {
        /** The identifiers of this device: none here. */
        public static a_2 a(Context context) {
            return new a_2();
        }
    }
}
