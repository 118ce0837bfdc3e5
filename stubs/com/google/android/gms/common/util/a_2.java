// Stand-in for Google Play services (not served; minified names as the code uses them): Clock.
package com.google.android.gms.common.util;

public interface a_2 {
    long currentTimeMillis();

    long elapsedRealtime();
}
