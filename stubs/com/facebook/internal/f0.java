// Stand-in for the Facebook SDK (not served; minified names as the code uses them): Validate.
package com.facebook.internal;

public class f0 {
    /** Checks that the value is there. */
    public static void c(Object value) {
        if (value == null) throw new NullPointerException("Argument cannot be null");
    }
}
