/*
 * RxJava consumer with two uses chosen by index. 0 passes a Bitmap to
 * CameraFragment.BitmapPipeline.handleBitmap, and any other value passes a List to
 * RecentColoursBottomSheetFragment.handleRecentColours. Target and emission types must match the
 * index or the casts fail.
 */
package com.norsazo.ar.views.fragments;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class ResultConsumer
        implements Consumer {
    public final int caseIndex;
    public final Object target;

    public ResultConsumer(Object item, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = item;
    }

    @Override
    public final void accept(Object object) {
        switch (this.caseIndex) {
            default: {
                RecentColoursBottomSheetFragment.handleRecentColours((RecentColoursBottomSheetFragment) this.target, (List) object);
                return;
            }
            case 0: 
        }
        CameraFragment.BitmapPipeline.handleBitmap((CameraFragment.BitmapPipeline) this.target, (Bitmap) object);
    }
}
