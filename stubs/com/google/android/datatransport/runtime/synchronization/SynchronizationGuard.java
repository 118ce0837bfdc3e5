// Stand-in for Google datatransport (not served; minified names as the code uses them): SynchronizationGuard under its real name.
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {
    interface CriticalSection<T> {
        T execute();
    }

    <T> T k(CriticalSection<T> section);
}
