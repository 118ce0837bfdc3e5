// Stand-in for the Facebook SDK app events (not served; minified names as the code uses them): the app-events feature holder.
package com.facebook.appevents;

public class p {
    public static final p a = new p();
}
