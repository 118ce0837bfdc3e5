/*
 * Click listener that forwards the clicked view to CameraFragment: type 0 goes to the capture
 * handler and every other type to the gallery handler.
 */
package com.norsazo.ar.views.fragments;

import android.view.View;

public final class CameraClickListener2 implements View.OnClickListener {
    public final int type;
    public final CameraFragment fragment;

    public CameraClickListener2(CameraFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                CameraFragment.onCaptureClick(fragment, view);
                return;
            default:
                CameraFragment.onGalleryClick(fragment, view);
                return;
        }
    }
}
