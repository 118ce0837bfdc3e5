// Stand-in for the Facebook SDK app events (not served; minified names as the code uses them): ModelManager (minified).
package com.facebook.appevents.ml;

import java.io.File;

public class c_2 {
    public static final c_2 a_5 = new c_2();

    /** A use case waiting for its model and rule file. */
    public static class b_2 {
        public com.facebook.appevents.ml.b_2 g;
        public File f;
        public Runnable h;
    }
}
