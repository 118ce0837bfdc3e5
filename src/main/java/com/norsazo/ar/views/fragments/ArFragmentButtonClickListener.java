package com.norsazo.ar.views.fragments;

import android.view.View;

public final class ArFragmentButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final ArFragment fragment;

    public ArFragmentButtonClickListener(ArFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Only kind 0 reaches the close handler. Every other value is treated as an info button
        // click.
        switch (kind) {
            case 0: ArFragment.onCloseButtonClick(this.fragment, view); return;
            default: ArFragment.onInfoButtonClick(this.fragment, view);
        }
    }
}
