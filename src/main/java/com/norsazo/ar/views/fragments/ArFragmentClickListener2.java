package com.norsazo.ar.views.fragments;

import android.view.View;

public final class ArFragmentClickListener2 implements View.OnClickListener {
    public final int kind;
    public final ArFragment fragment;

    public ArFragmentClickListener2(ArFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Kinds 0 and 1 each pick their own handler. Every other kind, including negative values,
        // falls through to the reset button handler.
        switch (kind) {
            case 0: ArFragment.onSaveButtonClick(this.fragment, view); return;
            case 1: ArFragment.onToolsButtonClick(this.fragment, view); return;
            default: ArFragment.onResetButtonClick(this.fragment, view);
        }
    }
}
