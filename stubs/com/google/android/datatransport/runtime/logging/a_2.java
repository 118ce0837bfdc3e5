// Stand-in for Google datatransport (not served; minified names as the code uses them): Logging.
package com.google.android.datatransport.runtime.logging;

public class a_2 {
    /** The log tag for the name. */
    public static String c(String name) {
        return "TRuntime." + name;
    }
}
