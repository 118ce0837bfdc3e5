// Stand-in for the Facebook SDK's instrumentation report (not served): a report file, ordered by
// the time it was written.
package com.facebook.internal.instrument;

import java.io.File;

public class b_2 {
    private final long timestamp;

    public b_2(File file) {
        this.timestamp = file.lastModified();
    }

    /** Newer reports first. */
    public int a(b_2 other) {
        return Long.compare(other.timestamp, timestamp);
    }
}
