/*
 * Click listener shared by ArFragment and RecentColoursBottomSheetFragment; its field is typed as
 * the AndroidX Fragment base so it can hold either. Index 0 calls ArFragment's colour picker
 * handler, 1 calls its recent-colours handler, and any other index calls the bottom sheet's
 * onViewClick.
 */
package com.norsazo.ar.views.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class FragmentClickListener
        implements View.OnClickListener {
    public final int caseIndex;
    public final Fragment fragment;

    public FragmentClickListener(Fragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseIndex) {
            default: {
                RecentColoursBottomSheetFragment.onViewClick((RecentColoursBottomSheetFragment) this.fragment, view);
                return;
            }
            case 1:
                ArFragment.onRecentColoursButtonClick((ArFragment) this.fragment, view);
                return;
            case 0:
                ArFragment.onColourPickerButtonClick((ArFragment) this.fragment, view);
                return;
        }
    }
}
