// Stand-in for the feedback SDK (not served; minified names as the code uses them): the screenshot annotation screen's arguments.
package com.usabilla.sdk.ubform.screenshot.annotation;

import android.net.Uri;

public class d_2 {
    public final Uri uri;
    public final int source;

    d_2(Uri uri, int source) {
        this.uri = uri;
        this.source = source;
    }

    public static class a_2 {
        /** The arguments for the image and its source (1 camera, 2 gallery). */
        public static d_2 a(Uri uri, int source) {
            return new d_2(uri, source);
        }
    }
}
