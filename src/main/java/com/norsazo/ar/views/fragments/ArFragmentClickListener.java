/*
 * Click listener for two ArFragment buttons. The index fixed at construction picks which static
 * ArFragment handler receives the held fragment and the clicked view, and the fragment reference
 * lives as long as the listener does.
 */
package com.norsazo.ar.views.fragments;

import android.view.View;

public final class ArFragmentClickListener
        implements View.OnClickListener {
    public final int caseIndex;
    public final ArFragment fragment;

    public ArFragmentClickListener(ArFragment arFragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = arFragment;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 falls out of the switch into onPaintButtonClick; every other index goes to
        // onUndoButtonClick.
        switch (this.caseIndex) {
            default: {
                ArFragment.onUndoButtonClick(this.fragment, view);
                return;
            }
            case 0: 
        }
        ArFragment.onPaintButtonClick(this.fragment, view);
    }
}
