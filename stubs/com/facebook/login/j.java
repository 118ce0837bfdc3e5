// Stand-in for the Facebook SDK (not served; minified names as the code uses them): the login dialog fragment.
package com.facebook.login;

public class j {
    public boolean cancelled;

    /** Cancels the login. */
    public void g0() {
        cancelled = true;
    }
}
