// Stand-in for Firebase (not served; minified names as the code uses them): LibraryVersionComponent.
package com.google.firebase.platforminfo;

public class f_2 {
    /** VersionExtractor. */
    public interface a_2<T> {
        String d(T context);
    }
}
