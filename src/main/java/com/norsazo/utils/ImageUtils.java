package com.norsazo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;

/** Images the app has saved in its download directory. */
public final class ImageUtils {

    private ImageUtils() {
    }

    /** The saved image with this file name, or null when there is none. */
    public static BitmapDrawable loadDrawable(Context context, String fileName) {
        File file = new File(com.google.android.gms.common.wrappers.DownloadDirectory.path(context), fileName);
        if (!file.exists()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}
