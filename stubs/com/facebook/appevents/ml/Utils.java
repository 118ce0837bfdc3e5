// Stand-in for the Facebook SDK app events (not served; minified names as the code uses them): the ML Utils under their real name.
package com.facebook.appevents.ml;

import java.io.File;

public class Utils {
    /** The model directory. */
    public static File a() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "facebook_ml");
        dir.mkdirs();
        return dir;
    }
}
