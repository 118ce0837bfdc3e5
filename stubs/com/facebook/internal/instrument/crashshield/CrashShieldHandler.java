// Stand-in for the Facebook SDK (not served; minified names as the code uses them): CrashShieldHandler under its real name.
package com.facebook.internal.instrument.crashshield;

public class CrashShieldHandler {
    public static void a(Object target, Throwable error) {
        a_2.a(target, error);
    }

    public static boolean b(Object target) {
        return a_2.b(target);
    }
}
