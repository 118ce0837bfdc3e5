/*
 * Shows a grid of colour swatches for the visualiser that opened this picker and sends picks back
 * to that visualiser. The colours come from the visualiser's own palette, copied into colours
 * before the picker is shown, or from the repository when that list is empty. Tapping a swatch
 * paints the target and pops the picker. Long-pressing a swatch only reorders the target's recent
 * colours. Search and the close actions pop the picker off the back stack.
 */
package com.norsazo.ar.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsazo.databinding.FragmentColorPickerArBinding;
import com.norsazo.framework.base.BaseFragment;
import com.norsazo.framework.base.BaseModel;
import com.norsazo.persistance.repository.ColourRepository;
import com.norsazo.views.fragments.colours.ColoursSearchFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Colour picker over the visualiser: a tap on a colour paints the wall of the visualiser that
 * opened it (its target) and closes the picker; a long press keeps it as a recent colour; search
 * looks a colour up for that visualiser.
 */
public class ColorPickerARFragment extends BaseFragment {

    /**
     * WallPaintFragment.showColourPicker passes this as the request code when it sets itself as
     * the target.
     */
    public static final int REQUEST_CODE = 41;

    /**
     * Filled by the visualiser before the picker is shown, then replaced wholesale whenever a
     * colour list is loaded.
     */
    public final List<Object> colours = new ArrayList<>();
    public FragmentColorPickerArBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentColorPickerArBinding.inflate(inflater, container, false);
        binding.closeButton.setOnClickListener(new app.ui.callbacks.ClickHandler(this, 3));
        binding.searchButton.setOnClickListener(v -> onSearchClick(this, v));
        binding.getRoot().setOnClickListener(new app.ui.callbacks.ClickActionListenerAlt(this, 4));
        binding.getRoot().post(new ArFragmentRunnable(this, 2));
        return binding.getRoot();
    }

    /**
     * Returns null when there is no target or the target is not a WallPaintFragment, so every
     * caller must check before using it.
     */
    private WallPaintFragment visualiser() {
        return getTargetFragment() instanceof WallPaintFragment ? (WallPaintFragment) getTargetFragment() : null;
    }

    /**
     * The picker is added with addToBackStack by WallPaintFragment.showOver, so popping the back
     * stack removes it and leaves the visualiser.
     */
    public void close() {
        getParentFragmentManager().popBackStack();
    }

    public static void onPickerReady(ColorPickerARFragment f) {
        // Passes a copy of colours rather than the list itself, so a consumer that clears colours
        // before refilling it, as onColoursLoaded does, still receives the full list.
        new MultiActionConsumer(f, 1).accept(f.colours.isEmpty() ? new ColourRepository(f.requireContext()).getAllColours() : new ArrayList<>(f.colours));
    }

    public static void onPrimaryClick(ColorPickerARFragment f, BaseModel model, View v) {
        WallPaintFragment visualiser = f.visualiser();
        if (visualiser != null) visualiser.paint(model.getSource());
        f.close();
    }

    /** The colour search replaces the picker over the visualiser, which gets the colour found (request 2). */
    public static void onSearchClick(ColorPickerARFragment f, View v) {
        // The target is read before the picker is popped, so the search opens over the visualiser
        // itself, with request 2, which the visualiser's onActivityResult handles.
        WallPaintFragment visualiser = f.visualiser();
        f.close();
        if (visualiser == null) return;
        ColoursSearchFragment search = new ColoursSearchFragment();
        search.setTargetFragment(visualiser, 2);
        visualiser.showOver(search);
    }

    public static void onSecondaryClick(ColorPickerARFragment f, BaseModel model, View v) {
        WallPaintFragment visualiser = f.visualiser();
        if (visualiser == null) return;
        // Removing the colour and then inserting it at index 0 moves an existing colour to the
        // front instead of listing it twice; the wall is not painted.
        visualiser.recentColours.remove(model.getSource());
        visualiser.recentColours.add(0, model.getSource());
    }

    public static void onColoursLoaded(ColorPickerARFragment f, List list) {
        f.colours.clear();
        // A null list leaves the picker empty. The colours are stored even when the view is gone,
        // and the binding check below only skips drawing.
        if (list != null) f.colours.addAll(list);
        if (f.binding == null) return;
        f.binding.colourGrid.removeAllViews();
        for (Object colour : f.colours) {
            BaseModel model = new BaseModel(WallPaintFragment.colourOf(colour), null, colour);
            View swatch = new View(f.getContext());
            // Each swatch is 120 by 120 pixels.
            swatch.setLayoutParams(new ViewGroup.LayoutParams(120, 120));
            swatch.setBackgroundColor(model.getColour());
            swatch.setOnClickListener(new CameraClickListener(f, model, 1));
            ColorPickerClickListener keep = new ColorPickerClickListener(f, model, 1);
            swatch.setOnLongClickListener(v -> {
                keep.onClick(v);
                // Returning true consumes the long press, so releasing the finger does not also
                // fire the tap listener that paints and closes.
                return true;
            });
            f.binding.colourGrid.addView(swatch);
        }
    }

    public static void onPickerViewClick(ColorPickerARFragment f, View v) {
        f.close();
    }

    public static void handleClick(ColorPickerARFragment f, View v) {
        f.close();
    }
}
