/*
 * Paints the walls of a still photo. The photo is taken with the camera, through captureHelper and
 * captureLauncher, or picked from the gallery through onActivityResult. Both sources go through
 * loadPhoto, where BitmapPipeline scales the bitmap down to the photo view's width before
 * showPhoto displays it and resets the wall. Taps on the photo and the palette then paint, undo or
 * reset through the base screen. The static handlers are reached through listener objects that
 * take this screen first, and they share its public fields: photo, toolsShown, flashOn,
 * frontCamera and savedImage. Saving writes a PNG of the painted area, then asks for an idea name
 * and stores the idea and its wall colours.
 */
package com.norsazo.ar.views.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import app.ui.callbacks.ClickDispatcher;
import app.ui.callbacks.ClickListener;
import app.ui.clicks.SingleActionClickListener;

import com.norsazo.databinding.FragmentCameraBinding;
import com.norsazo.entity.colors.Collection;
import com.norsazo.entity.myidea.MyIdeaName;
import com.norsazo.entity.myidea.MyIdeaVisualizationColour;
import com.norsazo.framework.base.BaseDialog;
import com.norsazo.framework.base.BaseState;
import com.norsazo.framework.base.ConfirmationDialog;
import com.norsazo.letscolourDulux_PolandPL.R;
import com.norsazo.utils.ActivityBackAction;
import com.norsazo.utils.AlertUtils;
import com.norsazo.utils.CameraCaptureHelper;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Photo visualiser: a photo of a room (taken or picked from the gallery) whose wall is painted
 * with the chosen colour. Every handler is static and takes the screen first, as the click and
 * result dispatchers of this package call them.
 */
public class CameraFragment extends WallPaintFragment implements CameraCaptureHelper.Listener {

    /**
     * Request code for the gallery pick; onActivityResult matches it.
     */
    public static final int REQUEST_GALLERY = 32;
    private static final String TAG = "CameraFragment";

    /** Whether the camera permission was granted when last asked. */
    public static boolean cameraPermissionGranted;

    public FragmentCameraBinding binding;
    public Bitmap photo;
    public boolean flashOn;
    public boolean frontCamera;
    public boolean toolsShown = true;
    public Uri savedImage;
    /**
     * Keeps the output Uri of the current capture between the launch and the result.
     */
    public final CameraCaptureHelper captureHelper = new CameraCaptureHelper();
    public ActivityResultLauncher<Intent> captureLauncher;
    public ActivityResultLauncher<String> permissionLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity-result launchers have to be registered before the fragment is started, so this
        // is done in onCreate rather than when a button is tapped.
        captureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MultiTaskCallback(0, captureHelper, requireActivity(), this));
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
            new ErrorLogConsumer(3).accept(granted);
            // After the consumer has the result, the static cameraPermissionGranted flag (the one
            // onPermissionResult writes) is read, not granted itself. Granted retries the capture;
            // refused shows the settings alert.
            if (cameraPermissionGranted) onCaptureClick(this, null);
            else onCameraRefused(this);
        });
    }

    @Override
    public void onPhotoCaptured(Uri uri, Bitmap bitmap) {
        // The captured bitmap is wrapped as a Callable, so it goes through the same scaling as a
        // gallery photo. The Uri is not used here.
        loadPhoto(() -> bitmap);
    }

    /** The photo goes through the bitmap pipeline (scaled to the screen) onto the screen. */
    public void loadPhoto(Callable<Bitmap> source) {
        BitmapPipeline pipeline = new BitmapPipeline(this);
        // With no scheduler given, the source, the scaling map and the consumer run in turn on the
        // calling thread when subscribe is called. A failing source, such as an unreadable gallery
        // image, goes to the ThrowableHandler instead.
        Observable.fromCallable(source).map(new BitmapLoadCallback(pipeline)).subscribe(new ResultConsumer(pipeline, 0), new ThrowableHandler(0));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCameraBinding.inflate(inflater, container, false);
        binding.closeButton.setOnClickListener(new CameraActionListener(this, 0));
        binding.workspaceButton.setOnClickListener(new CameraActionListener(this, 1));
        binding.saveButton.setOnClickListener(new CameraButtonListener(this, 0));
        binding.shareButton.setOnClickListener(new CameraButtonListener(this, 1));
        binding.captureButton.setOnClickListener(new CameraClickListener2(this, 0));
        binding.galleryButton.setOnClickListener(new CameraClickListener2(this, 1));
        binding.undoButton.setOnClickListener(new CameraTapListener(this, 0));
        binding.resetButton.setOnClickListener(new CameraTapListener(this, 1));
        binding.flashButton.setOnClickListener(new CameraToggleListener(this, 0));
        binding.switchCameraButton.setOnClickListener(new CameraToggleListener(this, 1));
        binding.backButton.setOnClickListener(new CameraToggleListener(this, 2));
        binding.colourPickerButton.setOnClickListener(new FragmentClickListener3(this, 0));
        binding.recentColoursButton.setOnClickListener(new FragmentClickListener3(this, 1));
        binding.infoButton.setOnClickListener(new FragmentInfoClickListener(this, 0));
        binding.photoView.setOnClickListener(new DispatchingClickListener(this, 2));
        binding.paintOverlay.setOnClickListener(new ClickListener(this, 6));
        Bundle args = getArguments();
        // Only an explicit false hides a button. Here the more-colours flag hides the colour
        // picker button.
        if (args != null && !args.getBoolean("IsRecentColorButtonEnabled", true)) binding.recentColoursButton.setVisibility(View.GONE);
        if (args != null && !args.getBoolean("IsMoreColorButtonEnabled", true)) binding.colourPickerButton.setVisibility(View.GONE);
        load(new CameraFragmentConsumer(this, 0), new CameraResultConsumer(this, 1), new ResultConsumer2(this, 2), new CameraResultConsumer(this, 0),
                new ErrorHandlerConsumer(3), new TaskDispatchConsumer(this, 1), new MultiActionConsumer(this, 0));
        // Posted, so the saved selection is applied after this method returns and the view is
        // attached.
        binding.getRoot().post(new DeferredFragmentRunnable(this, 2));
        return binding.getRoot();
    }

    @Override
    protected View wallOverlay() {
        return binding == null ? null : binding.paintOverlay;
    }

    @Override
    protected LinearLayout paletteRow() {
        return binding == null ? null : binding.paletteContainer;
    }

    @Override
    protected void bindSwatch(View swatch, Object colour) {
        // A single BaseState holding the swatch's colour value is shared by its click and
        // long-press listeners.
        BaseState state = new BaseState(colourOf(colour), null);
        swatch.setOnClickListener(new CameraClickListener(this, state, 0));
        // Returning true consumes the long press, so the swatch's click does not also fire.
        swatch.setOnLongClickListener(v -> {
            new ColorPickerClickListener(this, state, 0).onClick(v);
            return true;
        });
    }

    @Override
    protected AlertUtils.ConfirmListener nameListener(String name) {
        return new AnimationCallback(this, name, ideaSpace);
    }

    @Override
    protected void bindDialog(ConfirmationDialog dialog) {
        // One listener serves both the negative and the close button, so they act the same.
        FrameworkClickListener close = new FrameworkClickListener(dialog, 1);
        dialog.negativeButton.setOnClickListener(close);
        dialog.closeButton.setOnClickListener(close);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data is ignored. Gallery results are handled only
        // when they carry a content Uri.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        if (requestCode == REQUEST_GALLERY && data.getData() != null) {
            // The Uri is resolved inside the Callable, so a failure to read it reaches loadPhoto's
            // error handler instead of this method.
            loadPhoto(() -> MediaStore.Images.Media.getBitmap(requireContext().getContentResolver(), data.getData()));
        }
    }

    public void showPhoto(Bitmap bitmap) {
        // A null bitmap or a destroyed view leaves the current photo in place.
        if (bitmap == null || binding == null) return;
        photo = bitmap;
        binding.photoView.setImageBitmap(bitmap);
        // resetWall runs for each new photo that is shown.
        resetWall();
    }

    /** Writes the photo with the painted wall over it, as shown, into the app's files. */
    public Uri saveResult() throws IOException {
        File dir = new File(requireContext().getFilesDir(), "visualisations");
        // mkdirs failing on a directory that does not exist becomes an IOException, which the
        // save's error consumer receives.
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        // The millisecond timestamp in the name gives each save its own file. For example,
        // "visualisation_1700000000000.png".
        File file = new File(dir, "visualisation_" + System.currentTimeMillis() + ".png");
        // try-with-resources closes the stream even when compress or the write fails. PNG is
        // lossless, so the quality value of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(file)) {
            render(binding.paintArea).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    // ---- clicks ----

    public static void onCloseClick(CameraFragment f, View v) {
        if (f.getActivity() != null) f.getActivity().onBackPressed();
    }

    public static void onBackClick(CameraFragment f, View v) {
        onCloseClick(f, v);
    }

    /** Shows or hides the tool bar and palette. */
    public static void onWorkspaceClick(CameraFragment f, View v) {
        // The same flag drives both the tool bar and the palette, so they are shown or hidden
        // together.
        f.toolsShown = !f.toolsShown;
        int visibility = f.toolsShown ? View.VISIBLE : View.GONE;
        f.binding.toolsContainer.setVisibility(visibility);
        f.binding.paletteContainer.setVisibility(visibility);
    }

    /** Save: the picture is written, then its idea is saved. */
    public static void onSaveClick(CameraFragment f, View v) {
        // fromCallable sends the IOException of saveResult to the error consumer. The value
        // emitted is the time of the save, not an id.
        Observable.fromCallable(() -> {
            f.savedImage = f.saveResult();
            return System.currentTimeMillis();
        }).subscribe(new CameraFragmentConsumer(f, 1), new ErrorLogConsumer(2));
    }

    /** Shares the name and code of the colour on the wall. */
    public static void onShareClick(CameraFragment f, View v) {
        // With nothing painted yet, there is nothing to share.
        if (f.paintHistory.isEmpty()) return;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // The mask drops the alpha byte, and %06X pads to six hex digits. For example, 0xFF336699
        // gives "#336699" and 0x000000FF gives "#0000FF".
        send.putExtra(Intent.EXTRA_TEXT, String.format("#%06X", colourOf(f.paintHistory.peek()) & 0xFFFFFF));
        f.startActivity(Intent.createChooser(send, null));
    }

    /** Capture: asks for the camera first; the photo comes back to the capture helper's callback. */
    public static void onCaptureClick(CameraFragment f, View v) {
        // Without the camera permission, only the request is launched. Its callback calls this
        // method again once the permission is granted.
        if (ContextCompat.checkSelfPermission(f.requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            f.permissionLauncher.launch(Manifest.permission.CAMERA);
            return;
        }
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Only set when the front camera is chosen; camera apps may ignore this extra.
        if (f.frontCamera) capture.putExtra("android.intent.extras.CAMERA_FACING", 1);
        new androidx.room.f_2(f, 0).onEvent();
        // The same cache file is reused, so each capture overwrites the last. The Uri is stored on
        // the helper before the launch so the result can be read from it.
        f.captureHelper.photoUri = Uri.fromFile(new File(f.requireContext().getCacheDir(), "capture.jpg"));
        capture.putExtra(MediaStore.EXTRA_OUTPUT, f.captureHelper.photoUri);
        f.captureLauncher.launch(capture);
    }

    /** The camera was refused: the alert's OK goes back (a photo was to be taken), Settings opens the app's settings. */
    public static void onCameraRefused(CameraFragment f) {
        // The back action's second argument is true. Both alert buttons act through it.
        ActivityBackAction takePhoto = new ActivityBackAction(f.requireActivity(), true);
        AlertDialog alert = new AlertDialog.Builder(f.requireContext()).setMessage(R.string.vis_camera_permission)
                .setPositiveButton(android.R.string.ok, null).setNeutralButton(R.string.stores_location_settings, null).show();
        AlertUtils.currentDialog = alert;
        // The buttons are looked up after show(), since they do not exist before. Their listeners
        // replace the dialog's own handling, which would dismiss the dialog on a click.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ClickDispatcher(takePhoto, 7));
        alert.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new SingleActionClickListener(6, takePhoto, f.requireContext()));
    }

    public static void onGalleryClick(CameraFragment f, View v) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        // The result comes back to onActivityResult under REQUEST_GALLERY.
        f.startActivityForResult(pick, REQUEST_GALLERY);
    }

    public static void onUndoClick(CameraFragment f, View v) {
        f.undo();
    }

    public static void onResetClick(CameraFragment f, View v) {
        f.resetWall();
    }

    public static void onFlashClick(CameraFragment f, View v) {
        f.flashOn = !f.flashOn;
        // Only the button state is changed here. The flag itself is not added to the capture
        // intent.
        f.binding.flashButton.setSelected(f.flashOn);
    }

    public static void onSwitchCameraClick(CameraFragment f, View v) {
        f.frontCamera = !f.frontCamera;
        f.binding.switchCameraButton.setSelected(f.frontCamera);
    }

    /** A tap on the photo paints the wall with the selected colour. */
    public static void onPhotoClick(CameraFragment f, View v) {
        f.selectColour(f.selectedPosition);
    }

    public static void onColourPickerClick(CameraFragment f, View v) {
        f.showColourPicker();
    }

    public static void onRecentColoursClick(CameraFragment f, View v) {
        f.showRecentColours();
    }

    public static void onInfoClick(CameraFragment f, View v) {
        f.showWallInfo();
    }

    public static void handleViewClick(CameraFragment f, View v) {
        if (v == null || f.binding == null) return;
        int id = v.getId();
        // A null view or a view that is already gone ends the call. Any id not matched below falls
        // through to painting from the photo tap.
        if (id == f.binding.closeButton.getId()) onCloseClick(f, v);
        else if (id == f.binding.saveButton.getId()) onSaveClick(f, v);
        else if (id == f.binding.undoButton.getId()) onUndoClick(f, v);
        else if (id == f.binding.resetButton.getId()) onResetClick(f, v);
        else onPhotoClick(f, v);
    }

    /** Primary on a palette swatch paints its colour; secondary keeps it as a recent colour only. */
    public static void onPrimaryClick(CameraFragment f, BaseState state, View v) {
        // The state passed in is not read. The colour is picked by the swatch's index in the
        // palette row.
        f.selectColour(f.binding.paletteContainer.indexOfChild(v));
    }

    public static void onSecondaryClick(CameraFragment f, BaseState state, View v) {
        f.keepRecent(f.binding.paletteContainer.indexOfChild(v));
    }

    public static void onDialogCloseClick(BaseDialog dialog, View v) {
        dialog.dismiss();
    }

    /** The idea name was given: the screen's own idea gets the colours, another name is counted first. */
    public static void onAlertConfirmed(CameraFragment f, String name, String space) {
        f.ideaSpace = space;
        // ideaSpace is stored before either branch, so the later save steps use it. An own idea is
        // updated in place; any other name is first counted among the existing ideas.
        if (f.isOwnIdea(name)) f.updateIdea().subscribe(new CameraResultConsumer(f, 2), new ErrorLogConsumer(2));
        else f.countIdeas(name).subscribe(new FragmentResultConsumer(f, f.ideas, name, 0), new ErrorHandlerConsumer(3));
    }

    /** OK on "name taken": the name is asked again. */
    public static void onDialogConfirmed(CameraFragment f, String name, String space) {
        f.askIdeaName(name);
    }

    // ---- results ----

    public static void onColourListLoaded(CameraFragment f, List list) {
        f.showColours(list);
    }

    public static void onColoursLoaded(CameraFragment f, List list) {
        f.showColours(list);
    }

    /** The colours of the collection the screen was opened for join the palette. */
    public static void onResultListLoaded(CameraFragment f, List list) {
        f.addColours(list);
    }

    /** The recent colours, offered in the recent colours sheet. */
    public static void onItemListLoaded(CameraFragment f, List list) {
        f.recentColours.clear();
        // Replaces the recent colours with the loaded list.
        f.recentColours.addAll(list);
    }

    public static void onSaveCompleted(CameraFragment f, Long id) {
        f.askIdeaName(f.ideaName);
    }

    public static void onIdeasLoaded(CameraFragment f, List list) {
        f.ideas = list;
    }

    public static void onIdeaUpdated(CameraFragment f, Long id) {
        f.onIdeaStored(null, id);
    }

    public static void runDeferred(CameraFragment f) {
        f.applySelection();
    }

    public static void onIdeaLoadError(Throwable error) {
        Log.e(TAG, "idea not loaded", error);
    }

    public static void onIdeaSaveError(Throwable error) {
        Log.e(TAG, "idea not saved", error);
    }

    public static void onLoadError(Throwable error) {
        Log.e(TAG, "photo not loaded", error);
    }

    public static void onPermissionResult(Boolean granted) {
        // A null result counts as refused.
        cameraPermissionGranted = granted != null && granted;
    }

    public static void onIdeaNameCountReceived(CameraFragment f, List ideas, String name, Integer count) {
        // newIdea gets the name, the count of ideas under it and a function built with the same
        // name and space. A null result stops the save.
        MyIdeaName idea = f.newIdea(name, count, new CartItemFunction(f, name, f.ideaSpace));
        if (idea != null) f.insertIdea(idea).subscribe(new NavBrandConsumer(0, f, idea), new ErrorLogConsumer(2));
    }

    public static void onIdeaNameSaved(CameraFragment f, MyIdeaName idea, Long id) {
        // The wall colours are stored under the new idea's id.
        f.saveWallColours(idea, id, 1, new ErrorLogConsumer(2));
    }

    public static void onVisualizationColourSaved(CameraFragment f, MyIdeaVisualizationColour colour, MyIdeaName idea, Long id) {
        f.onIdeaStored(idea, id);
    }

    public static void handleCollection(CameraFragment f, Collection collection) {
        if (collection != null) f.collectionId = collection.getCollectionId();
    }

    /** Turns a chosen photo into the bitmap shown (scaled to the screen width). */
    public static final class BitmapPipeline {
        public final CameraFragment fragment;

        public BitmapPipeline(CameraFragment fragment) {
            this.fragment = fragment;
        }

        public static Object processBitmap(BitmapPipeline pipeline, Bitmap bitmap) {
            // A missing binding or a view not yet laid out gives width 0, which returns the bitmap
            // as it is.
            int width = pipeline.fragment.binding == null ? 0 : pipeline.fragment.binding.photoView.getWidth();
            // Bitmaps no wider than the view are never enlarged.
            if (width <= 0 || bitmap.getWidth() <= width) return bitmap;
            // The aspect ratio is kept. For example, a 4000×3000 photo in a 1080-wide view gives a
            // scale of 0.27 and a height of round(3000 × 0.27) = 810, so the result is 1080×810.
            int height = Math.round(bitmap.getHeight() * (width / (float) bitmap.getWidth()));
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        }

        /** The photo is shown, with the photo tools back once laid out. */
        public static void handleBitmap(BitmapPipeline pipeline, Bitmap bitmap) {
            pipeline.fragment.showPhoto(bitmap);
            // The step is posted to the root view so it runs on a later main-thread pass, after
            // the new photo has been set.
            pipeline.fragment.binding.getRoot().post(new DeferredFragmentRunnable(new DeferredStep(pipeline.fragment), 0));
        }
    }

    /** Work left for after the screen is laid out: shows the photo tools again. */
    public static final class DeferredStep {
        public final CameraFragment fragment;

        public DeferredStep(CameraFragment fragment) {
            this.fragment = fragment;
        }

        public static void runDeferred(DeferredStep step) {
            // onWorkspaceClick toggles the state, so it is called only when the tools are hidden.
            // That turns toolsShown back to true and shows both containers.
            if (!step.fragment.toolsShown) onWorkspaceClick(step.fragment, null);
        }
    }
}
