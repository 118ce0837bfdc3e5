// Stand-in for Google datatransport (not served; minified names as the code uses them): ClientHealthMetricsStore.
package com.google.android.datatransport.runtime.scheduling.persistence;

public interface c_2 {
    Object l();
}
