// Stand-in for Google Play services (not served; minified names as the code uses them): a measurement flag value source.
package com.google.android.gms.measurement.internal;

public interface i3<T> {
    T zza();
}
