/*
 * Declares the callback that receives a selected image as a Uri together with its Bitmap.
 */
package com.norsazo.utils;

import android.graphics.Bitmap;
import android.net.Uri;

/** Holder of the image-selected callback. */
public final class ImagePickerUtil {

    public interface OnImageSelected {
        void onImageSelected(Uri uri, Bitmap bitmap);
    }

    private ImagePickerUtil() {
    }
}
