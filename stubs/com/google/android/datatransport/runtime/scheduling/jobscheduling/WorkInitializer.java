// Stand-in for Google datatransport (not served; minified names as the code uses them): WorkInitializer under its real name.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.scheduling.persistence.d_2;

public class WorkInitializer {
    public d_2 b;
    public Uploads c;
}
