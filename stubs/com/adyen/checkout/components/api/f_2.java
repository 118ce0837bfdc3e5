// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): the logo download task (nothing is downloaded here);
// when a logo arrives it moves from the cache's pending tasks to its logos and goes to the
// task's callbacks.
package com.adyen.checkout.components.api;

import android.graphics.drawable.BitmapDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class f_2 {
    public final Cache c;
    public final String d;
    public final List<Callback> e = new ArrayList<>();

    public f_2(Cache cache, String url) {
        this.c = cache;
        this.d = url;
    }

    public static class Cache {
        /** Download tasks by url. */
        public final Map<String, f_2> a_5 = new HashMap<>();
        /** Logos by url. */
        public final Map<String, BitmapDrawable> d = new HashMap<>();
    }

    public interface Callback {
        void b(BitmapDrawable drawable);
    }
}
