// Stand-in for Firebase (not served; minified names as the code uses them): a report file (name and contents).
package com.google.firebase.crashlytics.internal.model;

public class g {
    public final String filename;
    public final byte[] contents;

    public g(String filename, byte[] contents) {
        this.filename = filename;
        this.contents = contents;
    }
}
