// Stand-in for Firebase (not served; minified names as the code uses them): a thread of a report and its builder.
package com.google.firebase.crashlytics.internal.model;

import java.util.List;

public class r {
    public final String name;
    public final int importance;
    public final List<?> frames;

    r(String name, int importance, List<?> frames) {
        this.name = name;
        this.importance = importance;
        this.frames = frames;
    }

    public static class a_2 {
        public List<?> c;
        public String a_5;
        public Integer b;

        public r a() {
            return new r(a_5, b == null ? 0 : b, c);
        }
    }
}
