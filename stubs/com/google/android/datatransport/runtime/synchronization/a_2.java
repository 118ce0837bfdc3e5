// Stand-in for Google datatransport (not served; minified names as the code uses them): SynchronizationGuard (minified).
package com.google.android.datatransport.runtime.synchronization;

public interface a_2 {
    interface a_3<T> {
        T k();
    }
}
