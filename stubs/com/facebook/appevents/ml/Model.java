// Stand-in for the Facebook SDK app events (not served; minified names as the code uses them): Model under its real name: the weights by name.
package com.facebook.appevents.ml;

import java.util.HashMap;
import java.util.Map;

public class Model {
    /** Old weight names to new ones. */
    public static final Map<String, String> m = new HashMap<>();

    public final Map<String, MTensor> weights;

    public Model(Map<String, MTensor> weights) {
        this.weights = weights;
    }
}
