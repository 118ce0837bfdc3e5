/*
 * Lists the colours it was given before being shown, in their order.
 * WallPaintFragment.showRecentColours hands over its recent colours, latest first. Tapping a
 * swatch reads the colour from the swatch's tag, has the target visualiser paint it, and dismisses
 * the sheet. A tap on a view without a tag only dismisses.
 */
package com.norsazo.ar.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.norsazo.databinding.FragmentRecentColoursBinding;

import java.util.ArrayList;
import java.util.List;

/** Sheet with the colours painted lately; a tap paints the visualiser's wall with it. */
public class RecentColoursBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * WallPaintFragment.showRecentColours uses this code when it makes itself the target.
     */
    public static final int REQUEST_CODE = 42;

    public final List<Object> colours = new ArrayList<>();
    public FragmentRecentColoursBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRecentColoursBinding.inflate(inflater, container, false);
        binding.closeButton.setOnClickListener(new FragmentInfoClickListener(this, 1));
        binding.emptyText.setOnClickListener(new app.ui.callbacks.ClickListener(this, 7));
        binding.getRoot().setOnClickListener(new FragmentClickListener(this, 2));
        // A copy is passed so that clearing colours in handleRecentColours cannot empty the list
        // being added.
        new ResultConsumer(this, 1).accept(new ArrayList<>(colours));
        return binding.getRoot();
    }

    public static void handleRecentColours(RecentColoursBottomSheetFragment f, List list) {
        f.colours.clear();
        // A null list is treated as empty, which shows the empty note.
        if (list != null) f.colours.addAll(list);
        if (f.binding == null) return;
        f.binding.emptyText.setVisibility(f.colours.isEmpty() ? View.VISIBLE : View.GONE);
        f.binding.colourRow.removeAllViews();
        for (Object colour : f.colours) {
            View swatch = new View(f.getContext());
            swatch.setLayoutParams(new ViewGroup.LayoutParams(120, 120));
            swatch.setBackgroundColor(WallPaintFragment.colourOf(colour));
            swatch.setTag(colour);
            swatch.setOnClickListener(new FragmentClickListener3(f, 2));
            f.binding.colourRow.addView(swatch);
        }
    }

    /** A colour swatch was tapped (its tag holds the colour). */
    public static void onColourClick(RecentColoursBottomSheetFragment f, View v) {
        // The sheet is dismissed even when there is no view or no visualiser target, so nothing is
        // painted in those cases.
        if (v != null && f.getTargetFragment() instanceof WallPaintFragment) {
            ((WallPaintFragment) f.getTargetFragment()).paint(v.getTag());
        }
        f.dismiss();
    }

    public static void onColourViewClick(RecentColoursBottomSheetFragment f, View v) {
        onColourClick(f, v);
    }

    public static void onViewClick(RecentColoursBottomSheetFragment f, View v) {
        handleViewClick(f, v);
    }

    public static void onCloseClick(RecentColoursBottomSheetFragment f, View v) {
        f.dismiss();
    }

    public static void handleViewClick(RecentColoursBottomSheetFragment f, View v) {
        // A tagged view, which is a swatch, paints its colour. An untagged view, such as the root,
        // just closes the sheet.
        if (v != null && v.getTag() != null) onColourClick(f, v);
        else onCloseClick(f, v);
    }
}
