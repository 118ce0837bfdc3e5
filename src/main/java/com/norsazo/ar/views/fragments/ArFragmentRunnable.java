/*
 * Runs one of three static fragment handlers chosen by the type code. Codes 0 and 1 call
 * ArFragment handlers, and any other code calls ColorPickerARFragment.onPickerReady, so the stored
 * fragment must be the class its code expects.
 */
package com.norsazo.ar.views.fragments;

import com.norsazo.framework.base.BaseFragment;

public final class ArFragmentRunnable implements Runnable {
    public final int type;
    public final BaseFragment fragment;

    public ArFragmentRunnable(BaseFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ArFragment.onSessionReady((ArFragment) fragment);
                return;
            case 1:
                ArFragment.showPlacementHint((ArFragment) fragment);
                return;
            default:
                ColorPickerARFragment.onPickerReady((ColorPickerARFragment) fragment);
                return;
        }
    }
}
