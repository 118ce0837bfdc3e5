package com.norsazo.ar.views.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import org.robolectric.RuntimeEnvironment;

import com.google.ar.core.ArCoreApk;
import com.norsazo.framework.base.OnboardingPagerFragment;
import com.norsazo.letscolourDulux_PolandPL.R;
import com.norsazo.views.activities.MainActivity;
import com.norsazo.persistance.repository.ColourRepository;
import com.threeduniversum.akzo_ar.ArSessionFragment;

import org.junit.After;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArTest {
    private MainActivity activity;

    @After
    public void engineOff() {
        ArCoreApk.availability = ArCoreApk.Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app past the walk-through and opens the visualiser from the side drawer entry. */
    private <T extends Fragment> T openFromDrawer(Class<T> screen) throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("norsazo_preferences", Context.MODE_PRIVATE)
                .edit().putBoolean("is_first_time", false).commit();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && (activity.currentFragment == null || activity.toolbarHolder == null); i++) {
            idle();
            Thread.sleep(50);
        }
        activity.binding.navigationView.findViewById(R.id.navigation_item_visualizer).performClick();
        idle();
        return screen.cast(find(activity.getSupportFragmentManager(), screen));
    }

    private <T extends Fragment> T openVisualiser(Class<T> screen) throws Exception {
        T found = openFromDrawer(screen);
        ((WallPaintFragment) found).showColours(Arrays.asList(0xFF0000, 0x00FF00));
        return found;
    }

    private static Fragment find(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return f;
            Fragment inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    private static int wallColour(View overlay) {
        return ((ColorDrawable) overlay.getBackground()).getColor() & 0xFFFFFF;
    }

    @Test
    public void photoVisualiserPaintsTheWallAndUndoClearsIt() throws Exception {
        CameraFragment camera = openVisualiser(CameraFragment.class);
        camera.binding.photoView.performClick();
        assertEquals(View.VISIBLE, camera.binding.paintOverlay.getVisibility());
        assertEquals(0xFF0000, wallColour(camera.binding.paintOverlay));
        camera.binding.undoButton.performClick();
        assertEquals(View.INVISIBLE, camera.binding.paintOverlay.getVisibility());
    }

    @Test
    public void arEngineWallPickPaintsTheWallWithTheSelectedColour() throws Exception {
        ArCoreApk.availability = ArCoreApk.Availability.SUPPORTED_INSTALLED;
        ArFragment ar = openVisualiser(ArFragment.class);
        assertEquals(View.VISIBLE, ar.binding.placementHint.getVisibility());
        ar.binding.paintButton.performClick();
        assertEquals(View.INVISIBLE, ar.binding.wallOverlay.getVisibility());
        ArSessionFragment session = (ArSessionFragment) find(ar.getChildFragmentManager(), ArSessionFragment.class);
        session.listener.onWallPicked(100f, 200f);
        assertEquals(View.GONE, ar.binding.placementHint.getVisibility());
        assertEquals(0xFF0000, wallColour(ar.binding.wallOverlay));
        ar.binding.undoButton.performClick();
        assertEquals(View.INVISIBLE, ar.binding.wallOverlay.getVisibility());
    }

    @Test
    public void arGuideGoesThroughItsPagesAndIsNotShownAgain() throws Exception {
        ArCoreApk.availability = ArCoreApk.Availability.SUPPORTED_INSTALLED;
        openVisualiser(ArFragment.class);
        OnboardingPagerFragment guide = (OnboardingPagerFragment) find(activity.getSupportFragmentManager(), OnboardingPagerFragment.class);
        guide.nextButton.performClick();
        guide.nextButton.performClick();
        assertEquals(OnboardingPagerFragment.DONE_TEXT, guide.nextButton.getText().toString());
        assertEquals(View.INVISIBLE, guide.skipButton.getVisibility());
        assertEquals(View.INVISIBLE, guide.closeButton.getVisibility());
        guide.nextButton.performClick();
        idle();
        assertFalse(guide.isAdded());
        assertTrue(guide.preferences.getBoolean(OnboardingPagerFragment.GUIDE_SEEN, false));
    }

    @Test
    public void colourPickerKeepsALongPressedColourAndPaintsATappedOne() throws Exception {
        CameraFragment camera = openVisualiser(CameraFragment.class);
        camera.binding.colourPickerButton.performClick();
        idle();
        ColorPickerARFragment picker = (ColorPickerARFragment) find(activity.getSupportFragmentManager(), ColorPickerARFragment.class);
        picker.binding.colourGrid.getChildAt(0).performLongClick();
        assertEquals(0xFF0000, camera.recentColours.get(0));
        picker.binding.colourGrid.getChildAt(1).performClick();
        idle();
        assertEquals(0x00FF00, wallColour(camera.binding.paintOverlay));
        assertFalse(picker.isAdded());
    }

    @Test
    public void recentColoursSheetListsPaintedColoursAndPaintsOneAgain() throws Exception {
        CameraFragment camera = openVisualiser(CameraFragment.class);
        camera.selectColour(1);
        camera.selectColour(0);
        camera.binding.recentColoursButton.performClick();
        idle();
        RecentColoursBottomSheetFragment sheet = (RecentColoursBottomSheetFragment) find(activity.getSupportFragmentManager(), RecentColoursBottomSheetFragment.class);
        assertEquals(2, sheet.binding.colourRow.getChildCount());
        sheet.binding.colourRow.getChildAt(1).performClick();
        idle();
        assertEquals(0x00FF00, wallColour(camera.binding.paintOverlay));
    }

    @Test
    public void savingThePaintedPhotoStoresTheVisualisation() throws Exception {
        CameraFragment camera = openVisualiser(CameraFragment.class);
        camera.binding.photoView.performClick();
        camera.binding.saveButton.performClick();
        assertTrue(new File(camera.savedImage.getPath()).length() > 0);
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ideaNameAlreadyUsedIsNotSavedAgain() throws Exception {
        ArCoreApk.availability = ArCoreApk.Availability.SUPPORTED_INSTALLED;
        ArFragment ar = openVisualiser(ArFragment.class);
        new MyIdeaSaveConsumer(ar, null, "Kitchen").accept(1);
        assertEquals(null, ar.ideaName);
        assertEquals(ar.getLocalizedString("workspace_idea_exists"), ShadowToast.getTextOfLatestToast());
        new MyIdeaSaveConsumer(ar, null, "Kitchen").accept(0);
        assertEquals("Kitchen", ar.ideaName);
    }

    @Test
    public void captureAsksTheCameraForAPhotoAndFlashesTheCameraIcon() throws Exception {
        CameraFragment camera = openVisualiser(CameraFragment.class);
        camera.binding.captureButton.performClick();
        assertEquals(R.drawable.ic_camera_eye, shadowOf(camera.binding.cameraIcon.getDrawable()).getCreatedFromResId());
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertEquals(camera.captureHelper.photoUri, capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(R.drawable.ic_camera, shadowOf(camera.binding.cameraIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void photoToolButtonsHideToolsToggleFlashAndClose() throws Exception {
        CameraFragment camera = openVisualiser(CameraFragment.class);
        camera.binding.workspaceButton.performClick();
        assertEquals(View.GONE, camera.binding.paletteContainer.getVisibility());
        camera.binding.flashButton.performClick();
        assertTrue(camera.binding.flashButton.isSelected());
        camera.binding.closeButton.performClick();
        idle();
        assertFalse(camera.isAdded());
    }

    @Test
    public void unwritableStoreSavesNothing() throws Exception {
        CameraFragment camera = openVisualiser(CameraFragment.class);
        assertTrue(new File(camera.requireContext().getFilesDir(), "visualisations").createNewFile());
        camera.binding.photoView.performClick();
        camera.binding.saveButton.performClick();
        assertEquals(null, camera.savedImage);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerVisualiserOffersTheRecentColours() throws Exception {
        new ColourRepository(RuntimeEnvironment.getApplication()).addRecentColour("u101");
        CameraFragment camera = openFromDrawer(CameraFragment.class);
        assertEquals(1, camera.binding.paletteContainer.getChildCount());
        assertEquals(0xD9C7A7, wallColour(camera.binding.paletteContainer.getChildAt(0)));
        assertEquals(0xD9C7A7, wallColour(camera.binding.paintOverlay));
    }

    @Test
    public void colourPickerOffersAllColoursWhenThePaletteIsEmpty() throws Exception {
        CameraFragment camera = openFromDrawer(CameraFragment.class);
        assertEquals(0, camera.binding.paletteContainer.getChildCount());
        camera.binding.colourPickerButton.performClick();
        idle();
        ColorPickerARFragment picker = (ColorPickerARFragment) find(activity.getSupportFragmentManager(), ColorPickerARFragment.class);
        assertEquals(12, picker.binding.colourGrid.getChildCount());
    }

    @Test
    public void arPaletteToolsResetAndSaveButtons() throws Exception {
        ArCoreApk.availability = ArCoreApk.Availability.SUPPORTED_INSTALLED;
        ArFragment ar = openVisualiser(ArFragment.class);
        ar.binding.arSurface.performClick();
        assertEquals(View.VISIBLE, ar.binding.wallOverlay.getVisibility());
        ar.binding.resetButton.performClick();
        assertEquals(View.INVISIBLE, ar.binding.wallOverlay.getVisibility());
        ar.binding.paletteButton.performClick();
        assertEquals(View.GONE, ar.binding.paletteContainer.getVisibility());
        ar.binding.toolsButton.performClick();
        assertEquals(View.GONE, ar.binding.toolsContainer.getVisibility());
        ar.binding.saveButton.performClick();
        assertEquals(ar.getLocalizedString("workspace_projects_colour_Save"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void arInfoShowsTheHintColourButtonsOpenTheirSheetsAndCloseGoesBack() throws Exception {
        ArCoreApk.availability = ArCoreApk.Availability.SUPPORTED_INSTALLED;
        RuntimeEnvironment.getApplication().getSharedPreferences("norsazo_preferences", Context.MODE_PRIVATE)
                .edit().putBoolean(OnboardingPagerFragment.GUIDE_SEEN, true).commit();
        ArFragment ar = openVisualiser(ArFragment.class);
        ar.binding.arSurface.performClick();
        ar.binding.infoButton.performClick();
        assertEquals(View.VISIBLE, ar.binding.placementHint.getVisibility());
        ar.binding.recentColoursButton.performClick();
        ar.binding.colourPickerButton.performClick();
        idle();
        assertNotNull(find(activity.getSupportFragmentManager(), RecentColoursBottomSheetFragment.class));
        assertNotNull(find(activity.getSupportFragmentManager(), ColorPickerARFragment.class));
        ar.binding.closeButton.performClick();
        idle();
        assertEquals(null, find(activity.getSupportFragmentManager(), ColorPickerARFragment.class));
    }
}
