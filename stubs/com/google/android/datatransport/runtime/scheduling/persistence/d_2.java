// Stand-in for Google datatransport (not served; minified names as the code uses them): EventStore.
package com.google.android.datatransport.runtime.scheduling.persistence;

import com.google.android.datatransport.runtime.TransportContext;

public interface d_2 {
    /** Removes stale events; returns the count. */
    Object a();

    /** The events pending for the context. */
    Object B(TransportContext context);

    /** The contexts with pending events. */
    Iterable<TransportContext> I();
}
