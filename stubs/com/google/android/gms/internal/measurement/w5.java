// Stand-in for Google Play services (not served; minified names as the code uses them): a measurement flag registry.
package com.google.android.gms.internal.measurement;

public class w5 {
    public static final w5 a = new w5();
}
