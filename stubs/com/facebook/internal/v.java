// Stand-in for the Facebook SDK (not served; minified names as the code uses them): Logger.
package com.facebook.internal;

public class v {
    public static final v d = new v();
}
