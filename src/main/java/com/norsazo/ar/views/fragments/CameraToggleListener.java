/*
 * Click listener that forwards the clicked view to CameraFragment by type: 0 goes to the flash
 * handler, 1 to the switch-camera handler and any other type to the back handler.
 */
package com.norsazo.ar.views.fragments;

import android.view.View;

public final class CameraToggleListener implements View.OnClickListener {
    public final int type;
    public final CameraFragment fragment;

    public CameraToggleListener(CameraFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                CameraFragment.onFlashClick(fragment, view);
                return;
            case 1:
                CameraFragment.onSwitchCameraClick(fragment, view);
                return;
            default:
                CameraFragment.onBackClick(fragment, view);
                return;
        }
    }
}
