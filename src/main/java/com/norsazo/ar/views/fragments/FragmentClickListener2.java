/*
 * Dispatches a view click by kind to a static handler on ArFragment (kinds 0 and 1) or on
 * MoreColourBottomSheetFragment (any other kind).
 */
package com.norsazo.ar.views.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class FragmentClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Fragment fragment;

    public FragmentClickListener2(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The stored fragment is cast per kind, so it must be an ArFragment for kinds 0 and 1 and
        // the bottom sheet otherwise.
        switch (kind) {
            case 0: ArFragment.onMoreColoursButtonClick((ArFragment) this.fragment, view); return;
            case 1: ArFragment.onMoreColourClick((ArFragment) this.fragment, view); return;
            default: MoreColourBottomSheetFragment.onCloseClick((MoreColourBottomSheetFragment) this.fragment, view);
        }
    }
}
