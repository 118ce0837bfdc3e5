// Stand-in for Firebase (not served; minified names as the code uses them): AnalyticsConnectorRegistrar under its real name.
package com.google.firebase.analytics.connector.internal;

import com.google.firebase.components.t;

public class AnalyticsConnectorRegistrar {
    /** Makes the analytics connector: none here. */
    public static Object _lambda$getComponents$0(t container) {
        return null;
    }
}
