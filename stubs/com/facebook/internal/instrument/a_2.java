// Stand-in for the Facebook SDK (not served; minified names as the code uses them): the instrument report's request callback: a sent report file is removed.
package com.facebook.internal.instrument;

import com.facebook.o;
import com.facebook.t;

public class a_2 implements o.b_2 {
    private final b_2 report;

    public a_2(b_2 report) {
        this.report = report;
    }

    @Override
    public void b(t response) {
        if (response.c == null) report.delete();
    }
}
