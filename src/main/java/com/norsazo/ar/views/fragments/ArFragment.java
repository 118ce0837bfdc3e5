package com.norsazo.ar.views.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norsazo.databinding.FragmentArBinding;
import com.norsazo.entity.colors.Collection;
import com.norsazo.entity.myidea.MyIdeaName;
import com.norsazo.entity.myidea.MyIdeaVisualizationColour;
import com.norsazo.framework.base.BaseDialog;
import com.norsazo.framework.base.Dismissable;
import com.norsazo.framework.base.OnboardingPagerFragment;
import com.norsazo.persistance.SharedPreferenceManager;
import com.threeduniversum.akzo_ar.ArSessionFragment;

import java.util.List;

/**
 * Live AR visualiser: the camera area (the AR engine's view) where the user picks a wall; the
 * picked wall is painted with the chosen colour. Every handler is static and takes the screen
 * first, as the click and result dispatchers of this package call them.
 */
public class ArFragment extends WallPaintFragment {

    private static final String TAG = "ArFragment";

    public FragmentArBinding binding;
    /** A wall was picked in the camera area; painting needs one. */
    public boolean wallPicked;
    public boolean sessionReady;
    public boolean toolsShown = true;
    public boolean paletteShown = true;
    /** Milliseconds the session has been running, from the engine's ticks. */
    public long elapsed;
    public List<?> products = new java.util.ArrayList<>();
    public Uri savedImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentArBinding.inflate(inflater, container, false);
        binding.closeButton.setOnClickListener(new ArFragmentButtonClickListener(this, 0));
        binding.infoButton.setOnClickListener(new ArFragmentButtonClickListener(this, 1));
        binding.undoButton.setOnClickListener(new ArFragmentClickListener(this, 1));
        binding.paintButton.setOnClickListener(new ArFragmentClickListener(this, 0));
        binding.saveButton.setOnClickListener(new ArFragmentClickListener2(this, 0));
        binding.toolsButton.setOnClickListener(new ArFragmentClickListener2(this, 1));
        binding.resetButton.setOnClickListener(new ArFragmentClickListener2(this, 2));
        binding.paletteButton.setOnClickListener(new DispatchingClickListener(this, 1));
        binding.recentColoursButton.setOnClickListener(new FragmentClickListener(this, 1));
        binding.colourPickerButton.setOnClickListener(new FragmentClickListener(this, 0));
        binding.arSurface.setOnClickListener(new DispatchingClickListener(this, 0));
        ArSessionFragment session = new ArSessionFragment();
        session.setListener(new ArSessionFragment.Listener() {
            public void onTap(float x, float y) {
            }

            public void onWallPicked(float x, float y) {
                onControlButtonClick(ArFragment.this, binding.arSurface);
            }
        });
        getChildFragmentManager().beginTransaction().replace(binding.arSession.getId(), session).commit();
        showColours(new java.util.ArrayList<>(colours));
        binding.getRoot().post(new ArFragmentRunnable(this, 0));
        binding.getRoot().post(new DeferredFragmentRunnable(this, 1));
        return binding.getRoot();
    }

    @Override
    protected View wallOverlay() {
        return binding == null ? null : binding.wallOverlay;
    }

    @Override
    protected LinearLayout paletteRow() {
        return binding == null ? null : binding.paletteContainer;
    }

    @Override
    public void paint(Object colour) {
        if (!wallPicked) {
            showPlacementHint(this);
            return;
        }
        super.paint(colour);
    }

    // ---- clicks ----

    public static void onToolButtonClick(ArFragment f, View v) {
        if (f.getActivity() != null) f.getActivity().onBackPressed();
    }

    public static void onIconButtonClick(ArFragment f, View v) {
        showPlacementHint(f);
    }

    public static void onPrimaryClick(ArFragment f, View v) {
        f.selectColour(f.selectedPosition);
    }

    public static void onSecondaryClick(ArFragment f, View v) {
        f.undo();
    }

    public static void onActionButtonClick(ArFragment f, View v) {
        f.savedImage = null;
        f.onIdeaStored(null, System.currentTimeMillis());
    }

    public static void onMenuButtonClick(ArFragment f, View v) {
        f.toolsShown = !f.toolsShown;
        f.binding.toolsContainer.setVisibility(f.toolsShown ? View.VISIBLE : View.GONE);
    }

    public static void onOptionButtonClick(ArFragment f, View v) {
        f.resetWall();
    }

    /** A tap in the camera area picks the wall there and paints it. */
    public static void onControlButtonClick(ArFragment f, View v) {
        onPlaceClick(f, v);
    }

    public static void onToggleButtonClick(ArFragment f, View v) {
        f.paletteShown = !f.paletteShown;
        f.binding.paletteContainer.setVisibility(f.paletteShown ? View.VISIBLE : View.GONE);
    }

    public static void onOptionClick(ArFragment f, View v) {
        f.showColourPicker();
    }

    public static void onActionClick(ArFragment f, View v) {
        f.showRecentColours();
    }

    public static void onPanelButtonClick(ArFragment f, View v) {
        onToggleButtonClick(f, v);
    }

    public static void onItemButtonClick(ArFragment f, View v) {
        f.selectColour(f.selectedPosition);
    }

    public static void onActionViewClick(ArFragment f, View v) {
        onActionButtonClick(f, v);
    }

    public static void onSecondaryViewClick(ArFragment f, View v) {
        onSecondaryClick(f, v);
    }

    public static void onPlaceClick(ArFragment f, View v) {
        f.wallPicked = true;
        f.binding.placementHint.setVisibility(View.GONE);
        f.selectColour(f.selectedPosition);
    }

    public static void handleViewClick(ArFragment f, View v) {
        if (v == null || f.binding == null) return;
        int id = v.getId();
        if (id == f.binding.arSurface.getId()) onPlaceClick(f, v);
        else if (id == f.binding.undoButton.getId()) onSecondaryClick(f, v);
        else if (id == f.binding.resetButton.getId()) onOptionButtonClick(f, v);
        else onPrimaryClick(f, v);
    }

    public static void onCancelButtonClicked(ArFragment f, Dismissable dialog, View v) {
        dialog.dismiss();
    }

    public static void onDialogCloseClick(BaseDialog dialog, View v) {
        dialog.dismiss();
    }

    // ---- session ----

    public static void handleTick(ArFragment f, Long millis) {
        if (millis != null) f.elapsed = millis;
    }

    public static void handleListUpdate(ArFragment f, List list) {
        f.showColours(list);
    }

    public static void onSessionReady(ArFragment f) {
        f.sessionReady = true;
        if (!f.wallPicked) showPlacementHint(f);
        if (!new SharedPreferenceManager(f.getContext(), "norsazo_preferences", Context.MODE_PRIVATE).getBoolean(OnboardingPagerFragment.GUIDE_SEEN, false)) {
            f.requireActivity().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OnboardingPagerFragment()).addToBackStack(null).commit();
        }
    }

    public static void showPlacementHint(ArFragment f) {
        if (f.binding != null) f.binding.placementHint.setVisibility(View.VISIBLE);
    }

    public static void runDeferred(ArFragment f) {
        f.applySelection();
    }

    // ---- results ----

    public static void onRecentColoursLoaded(ArFragment f, List list) {
        f.recentColours.clear();
        if (list != null) f.recentColours.addAll(list);
    }

    public static void onProductsLoaded(ArFragment f, List list) {
        f.products = list;
    }

    public static void onIdeaUpdated(ArFragment f, Long id) {
        f.onIdeaStored(null, id);
    }

    public static void onIdeasLoaded(ArFragment f, List list) {
        f.ideas = list;
    }

    public static void onColoursLoaded(ArFragment f, List list) {
        f.showColours(list);
    }

    public static void onBitmapSaved(ArFragment f, Uri uri, Bitmap bitmap) {
        f.savedImage = uri;
        f.onIdeaStored(null, null);
    }

    /** An alert action with a key (what to do) and a value (the idea name). */
    public static void onAlertAction(ArFragment f, String key, String value) {
        onAlertConfirmed(f, key, value);
    }

    public static void onAlertConfirmed(ArFragment f, String name, String space) {
        f.ideaName = name;
        f.ideaSpace = space;
        f.onIdeaStored(null, null);
    }

    public static void onIdeaLoadError(Throwable error) {
        Log.e(TAG, "idea not loaded", error);
    }

    public static void onIdeaSaveError(Throwable error) {
        Log.e(TAG, "idea not saved", error);
    }

    public static void onIdeaSaved(ArFragment f, MyIdeaName idea, Long id) {
        f.onIdeaStored(idea, id);
    }

    public static void onVisualizationColourSaved(ArFragment f, MyIdeaVisualizationColour colour, MyIdeaName idea, Long id) {
        f.onIdeaStored(idea, id);
    }

    public static void onIdeaNameCountReceived(ArFragment f, List ideas, String name, Integer count) {
        if (f.isNameFree(count)) onAlertConfirmed(f, name, f.ideaSpace);
    }

    public static void onCollectionLoaded(ArFragment f, Collection collection) {
        if (collection != null) f.collectionId = collection.getCollectionId();
    }

    public static void onRecordSaved(String name, Long id) {
        Log.d(TAG, "saved " + name + " as " + id);
    }

    public static void handleListResult(ArFragment f, List list) {
        f.showColours(list);
    }
}
