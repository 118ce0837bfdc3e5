// Stand-in for Google Play services (not served; minified names as the code uses them): a measurement flag set.
package com.google.android.gms.internal.measurement;

public interface lb {
    Object zzb();
}
