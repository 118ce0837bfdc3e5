// Stand-in for the Facebook SDK app events (not served; minified names as the code uses them): the cloud-bridge settings holder.
package com.facebook.appevents.cloudbridge;

public class d_2 {
    public static final d_2 a = new d_2();
    /** Log tag. */
    public static final Object b = "CloudBridge";
}
