// Stand-in for the Facebook SDK (not served; minified names as the code uses them): the error-report request callback: sent reports are removed.
package com.facebook.internal.instrument.errorreport;

import com.facebook.o;
import com.facebook.t;

import java.util.List;

public class c_2 implements o.b_2 {
    public final List<a_2> reports;

    public c_2(List<a_2> reports) {
        this.reports = reports;
    }

    @Override
    public void b(t response) {
    }
}
