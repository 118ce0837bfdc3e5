// Stand-in for Google datatransport (not served; minified names as the code uses them): Encoding.
package com.google.android.datatransport;

public class c_2 {
    public final String name;

    public c_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
