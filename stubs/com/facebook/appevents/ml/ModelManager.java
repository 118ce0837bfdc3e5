// Stand-in for the Facebook SDK app events (not served; minified names as the code uses them): ModelManager under its real name.
package com.facebook.appevents.ml;

public class ModelManager {
    public static class TaskHandler {
        /** Use case. */
        public String a;
        /** Rule file URL. */
        public String c;
        /** Version. */
        public String d;
    }
}
