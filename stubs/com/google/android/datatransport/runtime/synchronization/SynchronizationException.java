// Stand-in for Google datatransport (not served; minified names as the code uses them): SynchronizationException under its real name.
package com.google.android.datatransport.runtime.synchronization;

public class SynchronizationException extends RuntimeException {
    public SynchronizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
