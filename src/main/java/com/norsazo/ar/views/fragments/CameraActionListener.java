/*
 * Click listener that forwards the clicked view to CameraFragment: type 0 goes to the close
 * handler and every other type to the workspace handler.
 */
package com.norsazo.ar.views.fragments;

import android.view.View;

public final class CameraActionListener implements View.OnClickListener {
    public final int type;
    public final CameraFragment fragment;

    public CameraActionListener(CameraFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                CameraFragment.onCloseClick(fragment, view);
                return;
            default:
                CameraFragment.onWorkspaceClick(fragment, view);
                return;
        }
    }
}
