// Stand-in for Google Play services (not served; minified names as the code uses them): the measurement flag list.
package com.google.android.gms.measurement.internal;

public class d0 {
    public static final d0 a_5 = new d0();
}
