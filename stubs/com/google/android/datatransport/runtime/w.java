// Stand-in for Google datatransport (not served; minified names as the code uses them): TransportRuntime.
package com.google.android.datatransport.runtime;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploads;

public class w {
    private static final w INSTANCE = new w();
    public final Uploads d = new Uploads();

    public static w a() {
        return INSTANCE;
    }
}
