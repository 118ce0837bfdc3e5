package com.norsazo.ar.views.fragments;

import com.norsazo.letscolourDulux_PolandPL.R;

/** Runs on the photo visualiser after a delay: 1 = the camera icon goes back to the plain camera. */
public final class CameraIconRunnable implements Runnable {
    public final CameraFragment fragment;
    public final int kind;

    public CameraIconRunnable(CameraFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1 && fragment.binding != null) {
            fragment.binding.cameraIcon.setImageResource(R.drawable.ic_camera);
        }
    }
}
