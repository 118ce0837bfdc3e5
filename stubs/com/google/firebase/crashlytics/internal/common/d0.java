// Stand-in for Firebase (not served; minified names as the code uses them): a Crashlytics report with its file.
package com.google.firebase.crashlytics.internal.common;

import java.io.File;

public class d0 {
    private final String sessionId;
    private final File file;

    public d0(String sessionId, File file) {
        this.sessionId = sessionId;
        this.file = file;
    }

    public File b() {
        return file;
    }

    public String c() {
        return sessionId;
    }
}
