/*
 * Click listener that forwards the clicked view to CameraFragment: type 0 goes to the save handler
 * and every other type to the share handler.
 */
package com.norsazo.ar.views.fragments;

import android.view.View;

public final class CameraButtonListener implements View.OnClickListener {
    public final int type;
    public final CameraFragment fragment;

    public CameraButtonListener(CameraFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                CameraFragment.onSaveClick(fragment, view);
                return;
            default:
                CameraFragment.onShareClick(fragment, view);
                return;
        }
    }
}
