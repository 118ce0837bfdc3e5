// Stand-in for the Facebook SDK (not served; minified names as the code uses them): GraphResponse.
package com.facebook;

public class t {
    public final o a;
    /** The error, or null. */
    public final Object c;

    public t(o request, Object error) {
        this.a = request;
        this.c = error;
    }
}
