// Stand-in for Google datatransport (not served; minified names as the code uses them): WorkInitializer (minified).
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public class k {
    public SynchronizationGuard d;
}
