// Stand-in for the Facebook SDK (not served; minified names as the code uses them): WebDialog (no web content here).
package com.facebook.internal;

public class i0 {
    public boolean cancelled;

    public void cancel() {
        cancelled = true;
    }
}
