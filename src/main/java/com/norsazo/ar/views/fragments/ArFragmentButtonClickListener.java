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
        // Only kind 0 reaches the tool handler. Every other value is treated as an icon button
        // click.
        switch (kind) {
            case 0: ArFragment.onToolButtonClick(this.fragment, view); return;
            default: ArFragment.onIconButtonClick(this.fragment, view);
        }
    }
}
