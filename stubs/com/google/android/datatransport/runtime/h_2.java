// Stand-in for Google datatransport (not served; minified names as the code uses them): EventInternal and its builder.
package com.google.android.datatransport.runtime;

import java.util.Map;

public class h_2 {
    public final String transportName;
    public final long eventMillis;
    public final long uptimeMillis;
    public final Integer code;
    public final m payload;
    public final Map<String, String> metadata;

    h_2(a_2 builder) {
        transportName = builder.name;
        eventMillis = builder.d;
        uptimeMillis = builder.e;
        code = builder.b;
        payload = builder.payload;
        metadata = builder.f;
    }

    public static class a_2 {
        String name;
        m payload;
        public Map<String, String> f;
        public long d;
        public long e;
        public Integer b;

        public a_2 d(String transportName) {
            this.name = transportName;
            return this;
        }

        public a_2 c(m payload) {
            this.payload = payload;
            return this;
        }

        /**
         * Builds without any check, unlike the library, whose build throws IllegalStateException
         * when the name, payload or times are unset.
         */
        public h_2 b() {
            return new h_2(this);
        }
    }
}
