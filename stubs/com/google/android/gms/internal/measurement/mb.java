// Stand-in for Google Play services (not served; minified names as the code uses them): a measurement flag holder (flags are off).
package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicReference;

public class mb {
    public static final AtomicReference<lb> b = new AtomicReference<>(() -> Boolean.FALSE);
}
