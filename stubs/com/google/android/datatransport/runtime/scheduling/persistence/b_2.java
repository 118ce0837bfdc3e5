// Stand-in for Google datatransport (not served; minified names as the code uses them): PersistedEvent.
package com.google.android.datatransport.runtime.scheduling.persistence;

import com.google.android.datatransport.runtime.h_2;
import com.google.android.datatransport.runtime.s;

public class b_2 {
    public final long id;
    public final s context;
    public final h_2 event;

    public b_2(long id, s context, h_2 event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }
}
