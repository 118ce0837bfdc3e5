/*
 * Click listener whose type code selects the handler and the fragment class: 0 needs a
 * CameraFragment for its info handler, and any other code needs a RecentColoursBottomSheetFragment
 * for its close handler.
 */
package com.norsazo.ar.views.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class FragmentInfoClickListener implements View.OnClickListener {
    public final int type;
    public final Fragment fragment;

    public FragmentInfoClickListener(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                CameraFragment.onInfoClick((CameraFragment) fragment, view);
                return;
            default:
                RecentColoursBottomSheetFragment.onCloseClick((RecentColoursBottomSheetFragment) fragment, view);
                return;
        }
    }
}
