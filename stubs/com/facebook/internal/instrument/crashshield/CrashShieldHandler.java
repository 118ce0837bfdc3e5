// Stand-in for the Facebook SDK (not served; minified names as the code uses them): CrashShieldHandler under its real name.
package com.facebook.internal.instrument.crashshield;

public class CrashShieldHandler {
    public static void a(Object o, Throwable error) {
        a_2.a(o, error);
    }

    public static boolean b(Object o) {
        return a_2.b(o);
    }
}
