// Stand-in for the Facebook SDK app events (not served; minified names as the code uses them): the in-app purchase logger: nothing is logged here.
package com.facebook.appevents.iap;

import java.util.ArrayList;
import java.util.List;

public class g {
    public final List<String> r = new ArrayList<>();

    /** Queries the purchase details of the skus, then runs the callback. */
    public void d(List<String> skus, Runnable callback) {
        callback.run();
    }
}
