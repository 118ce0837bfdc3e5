/*
 * Click listener that forwards the clicked view to CameraFragment: type 0 goes to the undo handler
 * and every other type to the reset handler.
 */
package com.norsazo.ar.views.fragments;

import android.view.View;

public final class CameraTapListener implements View.OnClickListener {
    public final int type;
    public final CameraFragment fragment;

    public CameraTapListener(CameraFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                CameraFragment.onUndoClick(fragment, view);
                return;
            default:
                CameraFragment.onResetClick(fragment, view);
                return;
        }
    }
}
