// Stand-in for the Facebook SDK's instrumentation report (not served): a report file, ordered by
// the time it was written.
package com.facebook.internal.instrument;

import java.io.File;

public class b_2 {
    private final File file;
    private final long timestamp;

    public b_2(File file) {
        this.file = file;
        this.timestamp = file.lastModified();
    }

    /** Newer reports first. */
    public int a(b_2 other) {
        return Long.compare(other.timestamp, timestamp);
    }

    /** Whether the report file holds a report. */
    public boolean b() {
        return file.isFile() && file.length() > 0;
    }

    void delete() {
        file.delete();
    }

    @Override
    public String toString() {
        return file.getName();
    }
}
