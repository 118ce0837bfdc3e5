// Stand-in for Google datatransport (not served; minified names as the code uses them): TransportContext (minified) and its builder.
package com.google.android.datatransport.runtime;

import com.google.android.datatransport.e;

public class s extends TransportContext {
    public final String backendName;
    public final byte[] extras;
    public final e priority;

    s(String backendName, byte[] extras, e priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    public static a_2 a() {
        return new a_2();
    }

    /** The same context with another priority. */
    public s e(e priority) {
        return new s(backendName, extras, priority);
    }

    public static class a_2 {
        private String backendName;
        private e priority = e.DEFAULT;
        public byte[] b;

        public a_2 b(String backendName) {
            this.backendName = backendName;
            return this;
        }

        public a_2 c(e priority) {
            this.priority = priority;
            return this;
        }

        public s a() {
            return new s(backendName, b, priority);
        }
    }
}
