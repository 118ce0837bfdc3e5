/*
 * Builds a row of swatches from every colour in the repository each time the sheet's view is
 * created. Each swatch stores its colour in its tag, and its click listener is made with the
 * target fragment, not this sheet. The close button dismisses the sheet. A note is shown when the
 * repository returns no colours.
 */
package com.norsazo.ar.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.norsazo.databinding.FragmentRecentColoursBinding;
import com.norsazo.persistance.repository.ColourRepository;

/**
 * Sheet offering more colours (all the market's colours) to the AR visualiser that opened it (its
 * target): a tap paints the wall with the colour; its close button dismisses it.
 */
public class MoreColourBottomSheetFragment extends BottomSheetDialogFragment {

    public FragmentRecentColoursBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRecentColoursBinding.inflate(inflater, container, false);
        binding.closeButton.setOnClickListener(new FragmentClickListener2(this, 2));
        for (Object colour : new ColourRepository(requireContext()).getAllColours()) {
            View swatch = new View(getContext());
            swatch.setLayoutParams(new ViewGroup.LayoutParams(120, 120));
            // Colours that can't be parsed show as grey.
            swatch.setBackgroundColor(WallPaintFragment.colourOf(colour));
            swatch.setTag(colour);
            // The listener gets the target, which can be null if no target was set.
            swatch.setOnClickListener(new FragmentClickListener2(getTargetFragment(), 1));
            binding.colourRow.addView(swatch);
        }
        // Checked after the loop, so the note shows only when no swatch was added.
        binding.emptyText.setVisibility(binding.colourRow.getChildCount() == 0 ? View.VISIBLE : View.GONE);
        return binding.getRoot();
    }

    public static void onCloseClick(MoreColourBottomSheetFragment f, View v) {
        f.dismiss();
    }
}
