// Stand-in for Google datatransport (not served; minified names as the code uses them): PriorityMapping.
package com.google.android.datatransport.runtime.util;

import com.google.android.datatransport.e;

public class a_2 {
    public static e b(int value) {
        e[] all = e.values();
        return value >= 0 && value < all.length ? all[value] : e.DEFAULT;
    }
}
