package com.norsazo.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** Bitmap helpers of the visualiser. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** The bitmap turned clockwise by the given degrees. */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
