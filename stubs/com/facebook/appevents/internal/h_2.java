// Stand-in for the Facebook SDK app events (not served; minified names as the code uses them): FileDownloadTask (minified); its callback is the same
// callback as FileDownloadTask.Callback.
package com.facebook.appevents.internal;

import java.io.File;

public class h_2 {
    public interface a_2 extends FileDownloadTask.Callback {
        void a(File file);

        @Override
        default void onComplete(File file) {
            a(file);
        }
    }
}
