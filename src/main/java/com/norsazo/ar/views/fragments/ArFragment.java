/*
 * Hosts the AR engine's session fragment inside the arSession container, and turns its wall pick
 * into the same path as a tap on the surface. That path is onPlaceClick: it marks the wall as
 * picked, hides the hint and paints the selected colour. paint refuses until a wall is picked and
 * shows the placement hint instead. After a Color is painted, its products are looked up and shown
 * in the debug window. A one-second tick, started with the view and disposed with it, keeps the
 * elapsed time there. Saving renders the surface into an ImageFragment preview, then asks for an
 * idea name and stores the idea and its wall colours.
 */
package com.norsazo.ar.views.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.ui.callbacks.ClickActionListener;
import app.ui.callbacks.ClickActionListenerAlt;
import app.ui.callbacks.ClickDispatcher;
import app.ui.callbacks.ClickListener;
import app.ui.clicks.MultiActionClickListener;

import com.norsazo.databinding.FragmentArBinding;
import com.norsazo.entity.colors.Collection;
import com.norsazo.entity.colors.Color;
import com.norsazo.entity.myidea.MyIdeaName;
import com.norsazo.entity.myidea.MyIdeaVisualizationColour;
import com.norsazo.framework.base.BaseDialog;
import com.norsazo.framework.base.ConfirmationDialog;
import com.norsazo.framework.base.Dismissable;
import com.norsazo.framework.base.OnboardingPagerFragment;
import com.norsazo.letscolourDulux_PolandPL.R;
import com.norsazo.persistance.SharedPreferenceManager;
import com.norsazo.persistance.repository.ProductRepository;
import com.norsazo.utils.AlertUtils;
import com.norsazo.views.fragments.ImageFragment;
import com.threeduniversum.akzo_ar.ArSessionFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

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
    /**
     * Set once the session reports ready. After that, a session with no wall picked yet gets a
     * runnable posted.
     */
    public boolean sessionReady;
    public boolean toolsShown = true;
    public boolean paletteShown = true;
    /** Seconds the session has been running, from the ticks. */
    public long elapsed;
    /** Products in the colour on the wall. */
    public List<?> products = new java.util.ArrayList<>();
    public Uri savedImage;
    /**
     * Held so the tick subscription can be stopped when the view goes.
     */
    private Disposable ticks;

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
        binding.moreColoursButton.setOnClickListener(new FragmentClickListener2(this, 0));
        binding.arSurface.setOnClickListener(new DispatchingClickListener(this, 0));
        Bundle args = getArguments();
        // A missing flag or a true flag keeps the button; only an explicit false hides it. The
        // same rule applies to the more-colours flag below.
        if (args != null && !args.getBoolean("IsRecentColorButtonEnabled", true)) binding.recentColoursButton.setVisibility(View.GONE);
        if (args != null && !args.getBoolean("IsMoreColorButtonEnabled", true)) binding.moreColoursButton.setVisibility(View.GONE);
        binding.placementHint.setOnClickListener(new ClickDispatcher(this, 3));
        binding.wallOverlay.setOnClickListener(new ClickListener(this, 5));
        binding.debugWindow.setOnClickListener(new ClickActionListenerAlt(binding.debugWindow, 2));
        // The engine's fragment is created for each view and reports back through this listener.
        ArSessionFragment session = new ArSessionFragment();
        session.setListener(new ArSessionFragment.Listener() {
            // Plain taps on the engine view do nothing here; only a picked wall acts.
            public void onTap(float x, float y) {
            }

            public void onWallPicked(float x, float y) {
                // The pick's coordinates are not used. The tap goes through onSurfaceClick as if
                // the surface itself had been clicked.
                onSurfaceClick(ArFragment.this, binding.arSurface);
            }
        });
        // replace swaps out any earlier session in the container. commit() is asynchronous, so the
        // session is attached on a later main-thread pass.
        getChildFragmentManager().beginTransaction().replace(binding.arSession.getId(), session).commit();
        load(new ArResultConsumer(this, 2), new ArFragmentConsumer(this, 1), new ArListConsumer(this, 0), new ArResultConsumer(this, 1),
                new ErrorHandlerConsumer(0), new ResultConsumer2(this, 0), new TaskDispatchConsumer(this, 0));
        // Emitted on the main thread, so the consumer can write to views. The first value, 0,
        // arrives after one second.
        ticks = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new ArFragmentConsumer(this, 0));
        // Both runnables are posted, so they run after this method returns and the root view is
        // attached.
        binding.getRoot().post(new ArFragmentRunnable(this, 0));
        binding.getRoot().post(new DeferredFragmentRunnable(this, 1));
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Without this, the ticks would go on writing to the debug window of a view that has been
        // destroyed.
        ticks.dispose();
        super.onDestroyView();
    }

    @Override
    protected View wallOverlay() {
        // Null before the view exists or when no binding is set, so the base screen has to handle
        // a missing overlay.
        return binding == null ? null : binding.wallOverlay;
    }

    @Override
    protected LinearLayout paletteRow() {
        return binding == null ? null : binding.paletteContainer;
    }

    @Override
    protected void bindSwatch(View swatch, Object colour) {
        // A short tap and a long press get separate listeners built on this screen.
        swatch.setOnClickListener(new ClickActionListener(this, 3));
        swatch.setOnLongClickListener(v -> {
            // Returning true consumes the long press, so the swatch's click does not also fire.
            new ClickActionListenerAlt(this, 3).onClick(v);
            return true;
        });
    }

    @Override
    protected AlertUtils.ConfirmListener nameListener(String name) {
        return new MultiTaskCallback(0, this, name, ideaSpace);
    }

    @Override
    protected void bindDialog(ConfirmationDialog dialog) {
        dialog.negativeButton.setOnClickListener(new MultiActionClickListener(7, this, dialog));
        dialog.closeButton.setOnClickListener(new FrameworkClickListener(dialog, 0));
    }

    @Override
    public void paint(Object colour) {
        // Painting without a wall only brings up the hint. The colour is not kept for later.
        if (!wallPicked) {
            showPlacementHint(this);
            return;
        }
        super.paint(colour);
        if (colour instanceof Color) {
            // With no scheduler given, the repository query runs on the calling thread when
            // subscribe is called, and the list goes to the consumer there.
            Observable.fromCallable(() -> new ProductRepository(requireContext()).getProductsForColour(((Color) colour).getUid()))
                    .subscribe(new ArListConsumer(this, 1));
        }
    }

    /** The debug window's session details. */
    public void showSessionDetails() {
        // For example, 12 s with a picked wall and 3 products shows "AR 12 s", "wall: picked" and
        // "products: 3" on three lines.
        binding.debugWindow.setText("AR " + elapsed + " s\nwall: " + (wallPicked ? "picked" : "-") + "\nproducts: " + products.size());
    }

    // ---- clicks ----

    public static void onCloseButtonClick(ArFragment f, View v) {
        if (f.getActivity() != null) f.getActivity().onBackPressed();
    }

    public static void onInfoButtonClick(ArFragment f, View v) {
        f.showWallInfo();
    }

    public static void onPaintButtonClick(ArFragment f, View v) {
        // Repaints with the colour at the current selected position.
        f.selectColour(f.selectedPosition);
    }

    public static void onUndoButtonClick(ArFragment f, View v) {
        f.undo();
    }

    /** Save: the snapshot is shown to be kept; once written, its idea is saved. */
    public static void onSaveButtonClick(ArFragment f, View v) {
        ImageFragment preview = new ImageFragment();
        // The preview gets a bitmap of the surface as it is at the moment of the tap.
        preview.bitmap = render(f.binding.arSurface);
        preview.callback = new BitmapLoadCallback(f);
        f.showOver(preview);
    }

    public static void onToolsButtonClick(ArFragment f, View v) {
        f.toolsShown = !f.toolsShown;
        f.binding.toolsContainer.setVisibility(f.toolsShown ? View.VISIBLE : View.GONE);
    }

    public static void onResetButtonClick(ArFragment f, View v) {
        f.resetWall();
    }

    /** A tap in the camera area picks the wall there and paints it. */
    public static void onSurfaceClick(ArFragment f, View v) {
        onPlaceClick(f, v);
    }

    public static void onPaletteButtonClick(ArFragment f, View v) {
        f.paletteShown = !f.paletteShown;
        f.binding.paletteContainer.setVisibility(f.paletteShown ? View.VISIBLE : View.GONE);
    }

    public static void onColourPickerButtonClick(ArFragment f, View v) {
        f.showColourPicker();
    }

    public static void onRecentColoursButtonClick(ArFragment f, View v) {
        f.showRecentColours();
    }

    /** Opens the "more colours" sheet. */
    public static void onMoreColoursButtonClick(ArFragment f, View v) {
        MoreColourBottomSheetFragment sheet = new MoreColourBottomSheetFragment();
        // The target fragment lets the sheet reach this screen when one of its colours is chosen.
        sheet.setTargetFragment(f, 0);
        sheet.show(f.getParentFragmentManager(), MoreColourBottomSheetFragment.class.getName());
    }

    /** A colour of the "more colours" sheet (its tag) is painted. */
    public static void onMoreColourClick(ArFragment f, View v) {
        // The tag is passed through untouched. Only a Color tag also triggers the product lookup
        // in paint.
        f.paint(v.getTag());
    }

    /** A palette swatch selects and paints its colour. */
    public static void onActionViewClick(ArFragment f, View v) {
        // The position is the swatch's index among the palette row's children. A view that is not
        // a child gives -1.
        f.selectColour(f.binding.paletteContainer.indexOfChild(v));
    }

    /** A long press on a palette swatch keeps it as a recent colour. */
    public static void onSecondaryViewClick(ArFragment f, View v) {
        f.keepRecent(f.binding.paletteContainer.indexOfChild(v));
    }

    public static void onPlaceClick(ArFragment f, View v) {
        // The order matters: the wall is marked as picked before selectColour, so painting is not
        // turned back to the hint.
        f.wallPicked = true;
        f.binding.placementHint.setVisibility(View.GONE);
        f.selectColour(f.selectedPosition);
    }

    public static void handleViewClick(ArFragment f, View v) {
        // A null view or a view that is already gone ends the call. Any id not matched below falls
        // through to painting.
        if (v == null || f.binding == null) return;
        int id = v.getId();
        if (id == f.binding.arSurface.getId()) onPlaceClick(f, v);
        else if (id == f.binding.undoButton.getId()) onUndoButtonClick(f, v);
        else if (id == f.binding.resetButton.getId()) onResetButtonClick(f, v);
        else onPaintButtonClick(f, v);
    }

    public static void onCancelButtonClicked(ArFragment f, Dismissable dialog, View v) {
        dialog.dismiss();
    }

    public static void onDialogCloseClick(BaseDialog dialog, View v) {
        dialog.dismiss();
    }

    // ---- session ----

    public static void handleTick(ArFragment f, Long tick) {
        // interval counts from 0 at the first one-second tick, so tick 0 gives elapsed 1 and tick
        // 59 gives 60.
        f.elapsed = tick + 1;
        f.showSessionDetails();
    }

    public static void handleListUpdate(ArFragment f, List list) {
        f.showColours(list);
    }

    public static void onSessionReady(ArFragment f) {
        f.sessionReady = true;
        // The runnable is posted only while no wall has been picked.
        if (!f.wallPicked) f.binding.getRoot().post(new ArFragmentRunnable(f, 1));
        // The guide flag defaults to false, so the onboarding pager is shown until that preference
        // is set true.
        if (!new SharedPreferenceManager(f.getContext(), "norsazo_preferences", Context.MODE_PRIVATE).getBoolean(OnboardingPagerFragment.GUIDE_SEEN, false)) {
            // The pager is added over the activity's content and put on the back stack, so Back
            // removes it.
            f.requireActivity().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OnboardingPagerFragment()).addToBackStack(null).commit();
        }
    }

    /** Shows the hint text and plays the hint animation once in its overlay. */
    public static void showPlacementHint(ArFragment f) {
        if (f.binding == null) return;
        f.binding.placementHint.setVisibility(View.VISIBLE);
        f.binding.hintOverlay.setVisibility(View.VISIBLE);
        // The cast requires ar_wall_hint to be an AnimationDrawable. The overlay plays it with a
        // fade-in.
        AnimationDrawable frames = (AnimationDrawable) ContextCompat.getDrawable(f.requireContext(), R.drawable.ar_wall_hint);
        new AnimationCallback(f.binding.hintOverlay, frames, android.view.animation.AnimationUtils.loadAnimation(f.getContext(), android.R.anim.fade_in)).onReady();
    }

    public static void runDeferred(ArFragment f) {
        f.applySelection();
    }

    // ---- results ----

    public static void onRecentColoursLoaded(ArFragment f, List list) {
        // Cleared first, so a null list leaves no recent colours rather than the old ones.
        f.recentColours.clear();
        if (list != null) f.recentColours.addAll(list);
    }

    public static void onProductsLoaded(ArFragment f, List list) {
        // Replaces the list shown, then refreshes the count in the debug window.
        f.products = list;
        f.showSessionDetails();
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
        f.askIdeaName(f.ideaName);
    }

    /** OK on "name taken": the name (key) is asked again. */
    public static void onAlertAction(ArFragment f, String key, String value) {
        f.askIdeaName(key);
    }

    /** The idea name was given: the screen's own idea gets the colours, another name is counted first. */
    public static void onAlertConfirmed(ArFragment f, String name, String space) {
        f.ideaSpace = space;
        // ideaSpace is stored before either branch, so later steps of the save use the space the
        // user gave.
        if (f.isOwnIdea(name)) f.updateIdea().subscribe(new ArResultConsumer(f, 0), new ErrorLogConsumer(0));
        else f.countIdeas(name).subscribe(new MyIdeaSaveConsumer(f, f.ideas, name), new ErrorHandlerConsumer(0));
    }

    public static void onIdeaLoadError(Throwable error) {
        Log.e(TAG, "idea not loaded", error);
    }

    public static void onIdeaSaveError(Throwable error) {
        Log.e(TAG, "idea not saved", error);
    }

    public static void onIdeaSaved(ArFragment f, MyIdeaName idea, Long id) {
        f.saveWallColours(idea, id, 0, new ErrorLogConsumer(0));
    }

    public static void onVisualizationColourSaved(ArFragment f, MyIdeaVisualizationColour colour, MyIdeaName idea, Long id) {
        f.onIdeaStored(idea, id);
    }

    public static void onIdeaNameCountReceived(ArFragment f, List ideas, String name, Integer count) {
        // newIdea gets the name, the count of ideas under it and a persister built with the same
        // name and space. A null result stops the save.
        MyIdeaName idea = f.newIdea(name, count, new ArCartPersister(f, name, f.ideaSpace));
        if (idea != null) {
            // doOnNext sees each inserted id before the IdeaConsumer gets it.
            f.insertIdea(idea).doOnNext(new ResultConsumer2(name, 1)).subscribe(new IdeaConsumer(f, idea, 0), new ErrorLogConsumer(0));
        }
    }

    public static void onCollectionLoaded(ArFragment f, Collection collection) {
        // A null collection leaves collectionId as it was.
        if (collection != null) f.collectionId = collection.getCollectionId();
    }

    public static void onRecordSaved(String name, Long id) {
        Log.d(TAG, "saved " + name + " as " + id);
    }

    /** The colours of the collection the screen was opened for join the palette. */
    public static void handleListResult(ArFragment f, List list) {
        f.addColours(list);
    }
}
