// Stand-in for the colour-sensor SDK's measurement data (minified, not served): the reading per
// reference white.
package com.nixsensor.universalsdk;

import java.util.EnumMap;
import java.util.Map;

public class q {
    private final Map<z, a_2> data = new EnumMap<>(z.class);

    /** A measurement holding the same reading under every reference white. */
    public q(double[] reading) {
        for (z white : z.values()) data.put(white, new a_2(reading));
    }

    /** Whether data exists for the reference white. */
    public boolean a(z white) {
        return data.containsKey(white);
    }

    /** The data for the reference white, or null. */
    public a_2 d(z white) {
        return data.get(white);
    }

    /** Colour data of one reference white: the reading values in {@code c}. */
    public static class a_2 {
        public double[] c;

        public a_2(double[] values) {
            this.c = values;
        }

        public double[] a() {
            return c;
        }
    }
}
