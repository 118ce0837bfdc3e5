// Stand-in for the Facebook SDK app events (not served; minified names as the code uses them): the codeless activity tracker.
package com.facebook.appevents.internal;

public class d_2 {
    public static final d_2 a = new d_2();
}
