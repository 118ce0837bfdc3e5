// Stand-in for the Facebook SDK (not served; minified names as the code uses them): CrashShieldHandler: an object whose code failed is shielded from then on.
package com.facebook.internal.instrument.crashshield;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class a_2 {
    public static volatile boolean b;
    private static final Set<Object> crashing = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    public static void a(Object target, Throwable error) {
        crashing.add(target);
    }

    public static boolean b(Object target) {
        return crashing.contains(target);
    }
}
