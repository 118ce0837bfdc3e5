// Stand-in for Google datatransport (not served; minified names as the code uses them): TransportImpl: events are recorded in memory, nothing is sent.
package com.google.android.datatransport.runtime;

import com.google.android.datatransport.h_2;

import java.util.ArrayList;
import java.util.List;

public class u<T> implements h_2 {
    public final s a;
    public final List<com.google.android.datatransport.a_2> sent = new ArrayList<>();

    public u(s context) {
        this.a = context;
    }

    /** Schedules the event (recorded only); the callback is not called. */
    public void a(com.google.android.datatransport.a_2 event, Object callback) {
        sent.add(event);
    }
}
