package com.norsazo.ar.views.fragments;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** Sheet offering more colours for the visualiser; its close button dismisses it. */
public class MoreColourBottomSheetFragment extends BottomSheetDialogFragment {

    public static void onCloseClick(MoreColourBottomSheetFragment f, View v) {
        f.dismiss();
    }
}
