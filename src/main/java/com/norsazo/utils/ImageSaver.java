package com.norsazo.utils;

import android.graphics.Bitmap;
import android.net.Uri;

/** Holder of the callback told where a saved image went. */
public final class ImageSaver {
    private ImageSaver() {
    }

    public interface Callback {
        void onBitmapReady(Uri uri, Bitmap bitmap);
    }
}
