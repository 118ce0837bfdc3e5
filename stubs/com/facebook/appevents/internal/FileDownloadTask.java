// Stand-in for the Facebook SDK app events (not served; minified names as the code uses them): FileDownloadTask under its real name. Nothing is
// downloaded here, so the callback is not called.
package com.facebook.appevents.internal;

import java.io.File;

public class FileDownloadTask {
    public interface Callback {
        void onComplete(File file);
    }

    public final String url;
    public final File destination;
    public final Callback callback;

    public FileDownloadTask(String url, File destination, Callback callback) {
        this.url = url;
        this.destination = destination;
        this.callback = callback;
    }

    public FileDownloadTask execute() {
        return this;
    }
}
