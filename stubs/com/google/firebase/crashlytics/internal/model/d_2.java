// Stand-in for Firebase (not served; minified names as the code uses them): BuildIdMappingForArch and its builder.
package com.google.firebase.crashlytics.internal.model;

public class d_2 {
    public final String libraryName;
    public final String arch;
    public final String buildId;

    d_2(String libraryName, String arch, String buildId) {
        this.libraryName = libraryName;
        this.arch = arch;
        this.buildId = buildId;
    }

    public static class a_2 {
        public String b;
        public String a_5;
        public String c;

        public d_2 a() {
            return new d_2(b, a_5, c);
        }
    }
}
