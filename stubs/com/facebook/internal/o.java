// Stand-in for the Facebook SDK (not served; minified names as the code uses them): FetchedAppSettings.
package com.facebook.internal;

public class o {
    /** Whether codeless events are on. */
    public boolean g;
}
