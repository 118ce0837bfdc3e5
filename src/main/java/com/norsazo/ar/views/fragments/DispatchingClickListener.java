/*
 * Forwards a view click to a static handler picked by kind. Kinds 0 and 1 go to ArFragment
 * handlers, and any other kind goes to CameraFragment.
 */
package com.norsazo.ar.views.fragments;

import android.view.View;

import com.norsazo.framework.base.BaseFragment;

public final class DispatchingClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseFragment fragment;

    public DispatchingClickListener(BaseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The stored fragment is cast according to the kind, so the two must match; for example,
        // kind 2 with an ArFragment throws ClassCastException.
        if (this.kind == 0) {
            ArFragment.onSurfaceClick((ArFragment) this.fragment, view);
        } else if (this.kind == 1) {
            ArFragment.onPaletteButtonClick((ArFragment) this.fragment, view);
        } else {
            CameraFragment.onPhotoClick((CameraFragment) this.fragment, view);
        }
    }
}
