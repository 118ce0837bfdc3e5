package com.norsazo.ar.views.fragments;

import android.graphics.Bitmap;
import android.net.Uri;

import com.norsazo.utils.ImageSaver;

import io.reactivex.functions.Function;

/**
 * The target's class depends on the interface used. apply expects a CameraFragment.BitmapPipeline, and
 * onBitmapReady expects an ArFragment.
 */
public final class BitmapLoadCallback implements Function, ImageSaver.Callback {
    public final Object target;

    public BitmapLoadCallback(Object target) {
        this.target = target;
    }

    @Override
    public final Object apply(Object o) {
        return CameraFragment.BitmapPipeline.processBitmap((CameraFragment.BitmapPipeline) target, (Bitmap) o);
    }

    @Override
    public final void onBitmapReady(Uri uri, Bitmap bitmap) {
        ArFragment.onBitmapSaved((ArFragment) target, uri, bitmap);
    }
}
