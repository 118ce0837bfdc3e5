package com.norsazo.ar.views.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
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

import com.norsazo.databinding.FragmentCameraBinding;
import com.norsazo.entity.colors.Collection;
import com.norsazo.entity.myidea.MyIdeaName;
import com.norsazo.entity.myidea.MyIdeaVisualizationColour;
import com.norsazo.framework.base.BaseDialog;
import com.norsazo.framework.base.BaseState;
import com.norsazo.utils.CameraCaptureHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Photo visualiser: a photo of a room (taken or picked from the gallery) whose wall is painted
 * with the chosen colour. Every handler is static and takes the screen first, as the click and
 * result dispatchers of this package call them.
 */
public class CameraFragment extends WallPaintFragment implements CameraCaptureHelper.Listener {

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
    public final CameraCaptureHelper captureHelper = new CameraCaptureHelper();
    public ActivityResultLauncher<Intent> captureLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        captureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MultiTaskCallback(0, captureHelper, requireActivity(), this));
    }

    @Override
    public void onPhotoCaptured(Uri uri, Bitmap bitmap) {
        showPhoto(bitmap);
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
        Bundle args = getArguments();
        if (args != null && !args.getBoolean("IsRecentColorButtonEnabled", true)) binding.recentColoursButton.setVisibility(View.GONE);
        if (args != null && !args.getBoolean("IsMoreColorButtonEnabled", true)) binding.colourPickerButton.setVisibility(View.GONE);
        showColours(new java.util.ArrayList<>(colours));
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) return;
        try {
            if (requestCode == REQUEST_GALLERY && data.getData() != null) {
                showPhoto(MediaStore.Images.Media.getBitmap(requireContext().getContentResolver(), data.getData()));
            }
        } catch (IOException e) {
            onLoadError(e);
        }
    }

    public void showPhoto(Bitmap bitmap) {
        if (bitmap == null || binding == null) return;
        photo = bitmap;
        binding.photoView.setImageBitmap(bitmap);
        resetWall();
    }

    /** The photo with the painted wall over it, as shown. */
    public Bitmap renderResult() {
        View area = binding.paintArea;
        Bitmap result = Bitmap.createBitmap(Math.max(area.getWidth(), 1), Math.max(area.getHeight(), 1), Bitmap.Config.ARGB_8888);
        area.draw(new Canvas(result));
        return result;
    }

    /** Writes the result into the app's files; the file's Uri, or null when it could not be written. */
    public Uri saveResult() {
        File dir = new File(requireContext().getFilesDir(), "visualisations");
        if (!dir.exists() && !dir.mkdirs()) return null;
        File file = new File(dir, "visualisation_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            renderResult().compress(Bitmap.CompressFormat.PNG, 100, out);
            return Uri.fromFile(file);
        } catch (IOException e) {
            onIdeaSaveError(e);
            return null;
        }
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
        f.toolsShown = !f.toolsShown;
        int visibility = f.toolsShown ? View.VISIBLE : View.GONE;
        f.binding.toolsContainer.setVisibility(visibility);
        f.binding.paletteContainer.setVisibility(visibility);
    }

    public static void onSaveClick(CameraFragment f, View v) {
        Uri uri = f.saveResult();
        if (uri != null) {
            f.savedImage = uri;
            onSaveCompleted(f, System.currentTimeMillis());
        }
    }

    /** Shares the name and code of the colour on the wall. */
    public static void onShareClick(CameraFragment f, View v) {
        if (f.paintHistory.isEmpty()) return;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, String.format("#%06X", f.paintHistory.peek() & 0xFFFFFF));
        f.startActivity(Intent.createChooser(send, null));
    }

    public static void onCaptureClick(CameraFragment f, View v) {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (f.frontCamera) capture.putExtra("android.intent.extras.CAMERA_FACING", 1);
        new androidx.room.f_2(f, 0).onEvent();
        f.captureHelper.photoUri = Uri.fromFile(new File(f.requireContext().getCacheDir(), "capture.jpg"));
        capture.putExtra(MediaStore.EXTRA_OUTPUT, f.captureHelper.photoUri);
        f.captureLauncher.launch(capture);
    }

    public static void onGalleryClick(CameraFragment f, View v) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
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
        f.binding.flashButton.setSelected(f.flashOn);
    }

    public static void onSwitchCameraClick(CameraFragment f, View v) {
        f.frontCamera = !f.frontCamera;
        f.binding.switchCameraButton.setSelected(f.frontCamera);
    }

    /** A tap on the photo paints the wall with the selected colour. */
    public static void onButtonClick(CameraFragment f, View v) {
        f.selectColour(f.selectedPosition);
    }

    public static void onColourPickerClick(CameraFragment f, View v) {
        f.showColourPicker();
    }

    public static void onRecentColoursClick(CameraFragment f, View v) {
        f.showRecentColours();
    }

    public static void onInfoClick(CameraFragment f, View v) {
        f.showMessage(f.getLocalizedString("workspace_ok"));
    }

    public static void handleViewClick(CameraFragment f, View v) {
        if (v == null || f.binding == null) return;
        int id = v.getId();
        if (id == f.binding.closeButton.getId()) onCloseClick(f, v);
        else if (id == f.binding.saveButton.getId()) onSaveClick(f, v);
        else if (id == f.binding.undoButton.getId()) onUndoClick(f, v);
        else if (id == f.binding.resetButton.getId()) onResetClick(f, v);
        else onButtonClick(f, v);
    }

    /** Primary on a colour state paints it; secondary keeps it as a recent colour only. */
    public static void onPrimaryClick(CameraFragment f, BaseState state, View v) {
        f.paint(state);
    }

    public static void onSecondaryClick(CameraFragment f, BaseState state, View v) {
        f.recentColours.remove(state);
        f.recentColours.add(0, state);
    }

    public static void onDialogCloseClick(BaseDialog dialog, View v) {
        dialog.dismiss();
    }

    /** The save dialog was confirmed with an idea name and space: the result is saved under it. */
    public static void onAlertConfirmed(CameraFragment f, String name, String space) {
        f.ideaName = name;
        f.ideaSpace = space;
        onSaveClick(f, null);
    }

    // ---- results ----

    public static void onColourListLoaded(CameraFragment f, List list) {
        f.showColours(list);
    }

    public static void onColoursLoaded(CameraFragment f, List list) {
        f.showColours(list);
    }

    public static void onResultListLoaded(CameraFragment f, List list) {
        f.showColours(list);
    }

    public static void onItemListLoaded(CameraFragment f, List list) {
        f.showColours(list);
    }

    public static void onSaveCompleted(CameraFragment f, Long id) {
        f.onIdeaStored(null, id);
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
        cameraPermissionGranted = granted != null && granted;
    }

    public static void onIdeaNameCountReceived(CameraFragment f, List ideas, String name, Integer count) {
        if (f.isNameFree(count)) onAlertConfirmed(f, name, f.ideaSpace);
    }

    public static void onIdeaNameSaved(CameraFragment f, MyIdeaName idea, Long id) {
        f.onIdeaStored(idea, id);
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
            int width = pipeline.fragment.binding == null ? 0 : pipeline.fragment.binding.photoView.getWidth();
            if (width <= 0 || bitmap.getWidth() <= width) return bitmap;
            int height = Math.round(bitmap.getHeight() * (width / (float) bitmap.getWidth()));
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        }

        public static void handleBitmap(BitmapPipeline pipeline, Bitmap bitmap) {
            pipeline.fragment.showPhoto(bitmap);
        }
    }

    /** Work left for after the screen is laid out: shows the photo tools again. */
    public static final class DeferredStep {
        public final CameraFragment fragment;

        public DeferredStep(CameraFragment fragment) {
            this.fragment = fragment;
        }

        public static void runDeferred(DeferredStep step) {
            if (!step.fragment.toolsShown) onWorkspaceClick(step.fragment, null);
        }
    }
}
