/*
 * Click listener whose type code selects both the handler and the fragment class it needs. Codes 0
 * and 1 require a CameraFragment for the colour-picker and recent-colours handlers. Any other code
 * requires a RecentColoursBottomSheetFragment for its colour-click handler.
 */
package com.norsazo.ar.views.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class FragmentClickListener3 implements View.OnClickListener {
    public final int type;
    public final Fragment fragment;

    public FragmentClickListener3(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                CameraFragment.onColourPickerClick((CameraFragment) fragment, view);
                return;
            case 1:
                CameraFragment.onRecentColoursClick((CameraFragment) fragment, view);
                return;
            default:
                RecentColoursBottomSheetFragment.onColourClick((RecentColoursBottomSheetFragment) fragment, view);
                return;
        }
    }
}
