package com.norsazo.utils;

import android.graphics.Bitmap;
import android.net.Uri;

/** Takes a photo into photoUri; the listener gets the photo turned upright. */
public class CameraCaptureHelper {
    public Uri photoUri;

    public interface Listener {
        void onPhotoCaptured(Uri uri, Bitmap bitmap);
    }
}
