// Stand-in for the Facebook SDK (not served; minified names as the code uses them): the error-report order (oldest first).
package com.facebook.internal.instrument.errorreport;

import java.util.Comparator;

public class b_2 implements Comparator<a_2> {
    @Override
    public int compare(a_2 first, a_2 second) {
        return Long.compare(first.c == null ? 0 : first.c, second.c == null ? 0 : second.c);
    }
}
