// Stand-in for the feedback SDK (not served; minified names as the code uses them): the screenshot activity.
package com.usabilla.sdk.ubform.screenshot;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.usabilla.sdk.ubform.screenshot.annotation.d_2;

import java.io.File;

public class UbScreenshotActivity extends Activity {
    /** The file a camera picture is written to. */
    public final MutableLiveData<File> s = new MutableLiveData<>();
    public d_2 shown;

    /** Shows the annotation screen for the image. */
    public void y(d_2 arguments) {
        shown = arguments;
    }
}
