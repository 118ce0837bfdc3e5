// Stand-in for the Facebook SDK app events (not served; minified names as the code uses them): the suggested-events prediction history.
package com.facebook.appevents.suggestedevents;

import java.util.ArrayList;
import java.util.List;

public class h_2 {
    public static class a_2 {
        /** Recorded queries: event, button text. */
        public static final List<String[]> queried = new ArrayList<>();

        public static void c(String event, String buttonText, float[] features) {
            queried.add(new String[]{event, buttonText});
        }
    }
}
