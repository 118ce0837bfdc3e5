/*
 * Exercises the visualiser screens: the photo-based CameraFragment and the AR-based ArFragment,
 * with their colour picker, search, recent-colour sheets, idea saving and the AR guide. Tests
 * launch MainActivity past the walk-through and open the visualiser from the drawer. They then
 * click views and assert on overlay colours, fragments found anywhere in the fragment tree,
 * dialogs and stored ideas. ArCoreApk.availability is a static field that tests set to
 * SUPPORTED_INSTALLED when they expect the AR screen. engineOff resets it and RxJava's scheduler
 * hooks after every test, so one test's setup cannot carry into the next.
 */
package com.norsazo.ar.views.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import org.robolectric.RuntimeEnvironment;

import com.google.ar.core.ArCoreApk;
import com.norsazo.framework.base.OnboardingPagerFragment;
import com.norsazo.entity.myidea.MyIdeaName;
import com.norsazo.letscolourDulux_PolandPL.R;
import com.norsazo.utils.AlertUtils;
import com.norsazo.views.activities.MainActivity;
import com.norsazo.views.fragments.ImageFragment;
import com.norsazo.views.fragments.VisualizerFragment;
import com.norsazo.views.fragments.colours.ColourSearchResultsFragment;
import com.norsazo.views.fragments.colours.ColourSelectionFragment;
import com.norsazo.views.fragments.colours.ColoursSearchFragment;
import com.norsazo.views.fragments.colours.SearchResultsFragment;
import com.norsazo.persistance.repository.ColourRepository;
import com.norsazo.persistance.repository.IdeaDao;
import com.threeduniversum.akzo_ar.ArSessionFragment;

import org.junit.After;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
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
        // The static value outlives a single test in the same process, so it is put back to
        // unsupported after every test.
        ArCoreApk.availability = ArCoreApk.Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE;
        // This undoes the trampoline io scheduler that searchFromPicker installs.
        RxJavaPlugins.reset();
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
        // Polls up to 200 times with 50 ms sleeps, about 10 s at most, and stops as soon as the
        // activity has both a current fragment and a drawer controller.
        for (int i = 0; i < 200 && (activity.currentFragment == null || activity.drawerController == null); i++) {
            idle();
            Thread.sleep(50);
        }
        activity.binding.navigationView.findViewById(R.id.navigation_item_visualizer).performClick();
        idle();
        // The whole fragment tree is searched because the screen can sit in a child fragment
        // manager. Class.cast passes null through, so the result is null if no such screen was
        // shown.
        return screen.cast(find(activity.getSupportFragmentManager(), screen));
    }

    private <T extends Fragment> T openVisualiser(Class<T> screen) throws Exception {
        // Every screen passed here must be a WallPaintFragment. Its palette becomes red 0xFF0000
        // and then green 0x00FF00, the order the paint asserts expect.
        T found = openFromDrawer(screen);
        ((WallPaintFragment) found).showColours(Arrays.asList(0xFF0000, 0x00FF00));
        return found;
    }

    /**
     * The search is depth-first: each fragment is checked, then its children, before the next
     * sibling. It returns the first match, or null.
     */
    private static Fragment find(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return f;
            Fragment inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** Starts the app past the walk-through and its AR guide, with the recent colour Sand Dune (u101). */
    private <T extends Fragment> T openWithRecentColour(Class<T> screen) throws Exception {
        // Only the AR screen needs the engine reported as installed. For any other screen the
        // current value is kept.
        ArCoreApk.availability = screen == ArFragment.class ? ArCoreApk.Availability.SUPPORTED_INSTALLED : ArCoreApk.availability;
        RuntimeEnvironment.getApplication().getSharedPreferences("norsazo_preferences", Context.MODE_PRIVATE)
                .edit().putBoolean(OnboardingPagerFragment.GUIDE_SEEN, true).commit();
        // u101 is added as a recent colour before launch so the visualiser offers it. Its RGB is
        // 0xD9C7A7 in the asserts.
        new ColourRepository(RuntimeEnvironment.getApplication()).addRecentColour("u101");
        return openFromDrawer(screen);
    }

    /** Types the name into the idea name dialog and confirms it. */
    private static Dialog nameIdea(String name) {
        // This takes the most recently shown dialog, which must be the idea name dialog at this
        // point.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name_input)).setText(name);
        dialog.findViewById(R.id.dialog_positive).performClick();
        idle();
        return dialog;
    }

    /** Opens the colour search from the visualiser's colour picker. */
    private ColoursSearchFragment searchFromPicker(WallPaintFragment visualiser) {
        // Trampoline runs io work on the calling thread, so search results are ready right after
        // the search action.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        visualiser.showColourPicker();
        idle();
        ((ColorPickerARFragment) find(activity.getSupportFragmentManager(), ColorPickerARFragment.class)).binding.searchButton.performClick();
        idle();
        // Opening search closes the picker.
        assertEquals(null, find(activity.getSupportFragmentManager(), ColorPickerARFragment.class));
        return (ColoursSearchFragment) find(activity.getSupportFragmentManager(), ColoursSearchFragment.class);
    }

    private static RecyclerView search(ColoursSearchFragment search, String text) {
        search.binding.searchField.setText(text);
        // This fires the keyboard search action directly rather than sending a key event.
        search.binding.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        return ((ColourSearchResultsFragment) find(search.getChildFragmentManager(), ColourSearchResultsFragment.class)).binding.coloursList;
    }

    private static IdeaDao ideas() {
        return new IdeaDao(RuntimeEnvironment.getApplication());
    }

    private static int wallColour(View overlay) {
        // Masking off the alpha byte lets 0xFFFF0000 compare equal to 0xFF0000. The background
        // must be a ColorDrawable or the cast throws.
        return ((ColorDrawable) overlay.getBackground()).getColor() & 0xFFFFFF;
    }

    @Test
    public void photoVisualiserPaintsTheWallAndUndoClearsIt() throws Exception {
        CameraFragment camera = openVisualiser(CameraFragment.class);
        // Tapping the photo paints the wall with the first palette colour, red.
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
        // Calling the session's listener directly simulates the engine reporting a wall hit at
        // (100, 200).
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
        // Two next taps reach the last page, which shows the done text and hides skip and close.
        // The third tap closes the guide and stores GUIDE_SEEN.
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
        // The same colour is long-pressed twice but appears once in recentColours, so repeated
        // long presses add no duplicate.
        picker.binding.colourGrid.getChildAt(0).performLongClick();
        picker.binding.colourGrid.getChildAt(0).performLongClick();
        assertEquals(Arrays.asList(0xFF0000), camera.recentColours);
        picker.binding.colourGrid.getChildAt(1).performClick();
        idle();
        assertEquals(0x00FF00, wallColour(camera.binding.paintOverlay));
        // A plain tap paints the wall and closes the picker.
        assertFalse(picker.isAdded());
    }

    @Test
    public void pickerSearchPaintsTheTappedMatchAndNoColourLeavesTheWallAsItWas() throws Exception {
        CameraFragment camera = openVisualiser(CameraFragment.class);
        ColoursSearchFragment picker = searchFromPicker(camera);
        RecyclerView rows = search(picker, "Sa");
        assertEquals(1, rows.getAdapter().getItemCount()); // Sage Leaf is in no palette collection
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertFalse(picker.isAdded());
        // Picking the match grows the palette from two colours to three and paints the wall with
        // the match's 0xD9C7A7.
        assertEquals(3, camera.binding.paletteContainer.getChildCount());
        assertEquals(0xD9C7A7, wallColour(camera.binding.paintOverlay));
        // Opening the picker search again and tapping the no-colour choice closes search but
        // leaves the palette and the painted colour unchanged.
        picker = searchFromPicker(camera);
        ((ColourSelectionFragment) find(picker.getChildFragmentManager(), ColourSelectionFragment.class)).binding.text.performClick();
        idle();
        assertFalse(picker.isAdded());
        assertTrue(camera.isAdded());
        assertEquals(3, camera.binding.paletteContainer.getChildCount());
        assertEquals(0xD9C7A7, wallColour(camera.binding.paintOverlay));
    }

    @Test
    public void pickerSearchClearEmptiesTheFieldAndResultsAndNothingFoundShowsNoRows() throws Exception {
        ColoursSearchFragment picker = searchFromPicker(openVisualiser(CameraFragment.class));
        assertEquals(1, search(picker, "Mist").getAdapter().getItemCount());
        View field = picker.binding.searchField;
        // A touch-up one pixel inside the field's right end clears the field and removes the
        // results fragment.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, field.getWidth() - 1, field.getHeight() / 2f, 0));
        idle();
        assertEquals("", picker.binding.searchField.getText().toString());
        assertEquals(null, find(picker.getChildFragmentManager(), SearchResultsFragment.class));
        // A query with no match still shows the results list, but with zero rows.
        assertEquals(0, search(picker, "zzz").getAdapter().getItemCount());
    }

    @Test
    public void refusedCameraShowsTheAlertWhoseSettingsOpensTheAppSettingsAndOkGoesBack() throws Exception {
        CameraFragment camera = openVisualiser(CameraFragment.class);
        AlertDialog alert = refuseCamera(camera);
        assertEquals(camera.getString(R.string.vis_camera_permission), shadowOf(alert).getMessage().toString());
        // The neutral button dismisses the alert and opens the app-details settings screen for
        // this package. The camera screen stays in place.
        alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertFalse(alert.isShowing());
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertTrue(camera.isAdded());
        alert = refuseCamera(camera);
        // The positive button goes back and removes the camera screen.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(alert.isShowing());
        assertFalse(camera.isAdded());
    }

    private AlertDialog refuseCamera(CameraFragment camera) {
        // Without a granted permission, capture starts a permission request. Answering it with -1,
        // PackageManager.PERMISSION_DENIED, brings up the refusal alert.
        camera.binding.captureButton.performClick();
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        activity.onRequestPermissionsResult(ask.requestCode, new String[] {Manifest.permission.CAMERA}, new int[] {-1});
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void recentColoursSheetListsPaintedColoursAndPaintsOneAgain() throws Exception {
        CameraFragment camera = openVisualiser(CameraFragment.class);
        // Green is painted and then red. The sheet's second entry repaints green, so the sheet
        // lists the most recently painted colour first.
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
    public void savingThePaintedPhotoStoresItsIdeaATakenNameIsAskedAgainAndTheSameIdeaIsUpdated() throws Exception {
        // An existing Kitchen idea makes the lower-case name kitchen be refused below, so the
        // taken-name check ignores case.
        MyIdeaName kitchen = new MyIdeaName();
        kitchen.setIdeaName("Kitchen");
        ideas().insertIdea(kitchen);
        CameraFragment camera = openWithRecentColour(CameraFragment.class);
        camera.binding.saveButton.performClick();
        // Saving writes the painted image to a non-empty file before the name is asked for.
        assertTrue(new File(camera.savedImage.getPath()).length() > 0);
        nameIdea("kitchen");
        AlertDialog taken = (AlertDialog) AlertUtils.currentDialog;
        // Confirming the taken-name alert reopens the name dialog for another attempt.
        taken.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Dialog again = nameIdea("Hall");
        assertFalse(again.isShowing());
        MyIdeaName hall = ideas().getIdeas().get(0);
        assertEquals("Hall", hall.getIdeaName());
        // The stored idea holds u101, the recent colour painted at launch.
        assertEquals("u101", ideas().getColours(hall.getIdeaId()).get(0).getColorUid());
        camera.binding.resetButton.performClick();
        camera.showColours(new ColourRepository(camera.requireContext()).getAllColours());
        camera.binding.paletteContainer.getChildAt(4).performClick();
        camera.binding.saveButton.performClick();
        // Saving again under Hall adds the fifth colour to that idea instead of creating another
        // one. There are still two ideas, and Hall now has two colours.
        nameIdea("Hall");
        assertEquals(2, ideas().getIdeas().size());
        assertEquals(2, ideas().getColours(hall.getIdeaId()).size());
        // A third save opens the name dialog again, and its close button dismisses it without
        // saving.
        camera.binding.saveButton.performClick();
        Dialog closed = ShadowDialog.getLatestDialog();
        closed.findViewById(R.id.dialog_close).performClick();
        assertFalse(closed.isShowing());
    }

    /** Save on the AR screen: the snapshot is shown and kept, then the idea name is asked. */
    private void keepSnapshot(ArFragment ar) {
        ar.binding.saveButton.performClick();
        idle();
        ImageFragment picture = (ImageFragment) find(activity.getSupportFragmentManager(), ImageFragment.class);
        // Keeping the snapshot from the image preview closes the preview, and the name dialog
        // follows.
        picture.saveButton.performClick();
        idle();
        assertFalse(picture.isAdded());
    }

    @Test
    public void arSnapshotIsKeptAndItsIdeaStoredWithTheWallColourButATakenOrEmptyNameIsNot() throws Exception {
        MyIdeaName kitchen = new MyIdeaName();
        kitchen.setIdeaName("Kitchen");
        ideas().insertIdea(kitchen);
        ArFragment ar = openWithRecentColour(ArFragment.class);
        ar.binding.arSurface.performClick();
        keepSnapshot(ar);
        assertTrue(new File(ar.savedImage.getPath()).length() > 0);
        // A blank name is not accepted, and the dialog stays open.
        assertTrue(nameIdea(" ").isShowing());
        nameIdea("Kitchen");
        AlertDialog taken = (AlertDialog) AlertUtils.currentDialog;
        // The message quotes the refused name in single quotes.
        assertTrue(shadowOf(taken).getMessage().toString().contains("'Kitchen'"));
        taken.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Dialog again = ShadowDialog.getLatestDialog();
        // After the alert, the name dialog returns prefilled with the refused name. Close
        // dismisses it without saving.
        assertEquals("Kitchen", ((EditText) again.findViewById(R.id.name_input)).getText().toString());
        again.findViewById(R.id.dialog_close).performClick();
        assertFalse(again.isShowing());
        keepSnapshot(ar);
        nameIdea("Den");
        MyIdeaName den = ideas().getIdeas().get(0);
        assertEquals("u101", ideas().getColours(den.getIdeaId()).get(0).getColorUid());
        // A successful save is announced by a toast with the save text.
        assertEquals(ar.getLocalizedString("workspace_projects_colour_Save"), ShadowToast.getTextOfLatestToast());
        keepSnapshot(ar);
        Dialog cancelled = ShadowDialog.getLatestDialog();
        // The negative button cancels, so the only ideas are Kitchen and Den.
        cancelled.findViewById(R.id.dialog_negative).performClick();
        assertFalse(cancelled.isShowing());
        assertEquals(2, ideas().getIdeas().size());
    }

    @Test
    public void captureAsksTheCameraForAPhotoAndFlashesTheCameraIcon() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraFragment camera = openVisualiser(CameraFragment.class);
        camera.binding.captureButton.performClick();
        // The icon shows the eye drawable while capturing and switches back to the plain camera
        // after 200 ms of looper time.
        assertEquals(R.drawable.ic_camera_eye, shadowOf(camera.binding.cameraIcon.getDrawable()).getCreatedFromResId());
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture intent must carry the fragment's photoUri as EXTRA_OUTPUT, which is the path
        // the permission test later writes its photo to.
        assertEquals(camera.captureHelper.photoUri, capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(R.drawable.ic_camera, shadowOf(camera.binding.cameraIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void photoToolButtonsHideToolsToggleFlashAndClose() throws Exception {
        CameraFragment camera = openVisualiser(CameraFragment.class);
        // Workspace hides the palette, flash toggles its selected state, and close removes the
        // screen.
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
        // With a plain file already at files/visualisations, saving leaves savedImage null and
        // shows no toast.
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
        // Opened from the drawer, the screen offers only the stored recent colour u101 as a single
        // chip, and the wall starts painted with it. Tapping the chip adds no duplicate recent
        // entry.
        assertEquals(1, camera.binding.paletteContainer.getChildCount());
        assertEquals(0xD9C7A7, wallColour(camera.binding.paletteContainer.getChildAt(0)));
        assertEquals(0xD9C7A7, wallColour(camera.binding.paintOverlay));
        camera.binding.paletteContainer.getChildAt(0).performClick();
        assertEquals(1, camera.recentColours.size());
    }

    @Test
    public void colourPickerOffersAllColoursWhenThePaletteIsEmpty() throws Exception {
        CameraFragment camera = openFromDrawer(CameraFragment.class);
        assertEquals(0, camera.binding.paletteContainer.getChildCount());
        camera.binding.colourPickerButton.performClick();
        idle();
        ColorPickerARFragment picker = (ColorPickerARFragment) find(activity.getSupportFragmentManager(), ColorPickerARFragment.class);
        // With an empty palette the picker offers the full set of twelve colours.
        assertEquals(12, picker.binding.colourGrid.getChildCount());
    }

    @Test
    public void arPaletteToolsResetAndSaveButtons() throws Exception {
        ArCoreApk.availability = ArCoreApk.Availability.SUPPORTED_INSTALLED;
        ArFragment ar = openVisualiser(ArFragment.class);
        // Tapping the AR surface paints the wall and reset hides it again. The palette and tools
        // buttons hide their containers.
        ar.binding.arSurface.performClick();
        assertEquals(View.VISIBLE, ar.binding.wallOverlay.getVisibility());
        ar.binding.resetButton.performClick();
        assertEquals(View.INVISIBLE, ar.binding.wallOverlay.getVisibility());
        ar.binding.paletteButton.performClick();
        assertEquals(View.GONE, ar.binding.paletteContainer.getVisibility());
        ar.binding.toolsButton.performClick();
        assertEquals(View.GONE, ar.binding.toolsContainer.getVisibility());
    }

    @Test
    public void arInfoShowsTheWallInfoColourButtonsOpenTheirSheetsAndCloseGoesBack() throws Exception {
        ArCoreApk.availability = ArCoreApk.Availability.SUPPORTED_INSTALLED;
        RuntimeEnvironment.getApplication().getSharedPreferences("norsazo_preferences", Context.MODE_PRIVATE)
                .edit().putBoolean(OnboardingPagerFragment.GUIDE_SEEN, true).commit();
        ArFragment ar = openVisualiser(ArFragment.class);
        ar.binding.arSurface.performClick();
        ar.binding.infoButton.performClick();
        idle();
        SimpleMessageWindowsARVisualizationWallInfoFragment info = (SimpleMessageWindowsARVisualizationWallInfoFragment) find(activity.getSupportFragmentManager(), SimpleMessageWindowsARVisualizationWallInfoFragment.class);
        // The wall info message has three lines, and tapping it closes the window.
        assertEquals(3, info.messageView.getText().toString().split("\n").length);
        info.messageView.performClick();
        idle();
        assertFalse(info.isAdded());
        // Both buttons are clicked before a single idle, and both sheets end up added. The
        // screen's close button then removes the picker.
        ar.binding.recentColoursButton.performClick();
        ar.binding.colourPickerButton.performClick();
        idle();
        assertNotNull(find(activity.getSupportFragmentManager(), RecentColoursBottomSheetFragment.class));
        assertNotNull(find(activity.getSupportFragmentManager(), ColorPickerARFragment.class));
        ar.binding.closeButton.performClick();
        idle();
        assertEquals(null, find(activity.getSupportFragmentManager(), ColorPickerARFragment.class));
    }

    @Test
    public void arHintPlaysOnceTheDebugWindowShowsTheSessionAndMoreColoursPaintTheWall() throws Exception {
        ArFragment ar = openWithRecentColour(ArFragment.class);
        // The hint overlay runs a frame animation and is gone 2 s after the first surface tap.
        assertTrue(ar.binding.hintOverlay.imageView.getDrawable() instanceof AnimationDrawable);
        assertEquals(View.VISIBLE, ar.binding.hintOverlay.getVisibility());
        ar.binding.arSurface.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.GONE, ar.binding.hintOverlay.getVisibility());
        assertTrue(ar.elapsed > 0);
        // The debug text ends with elapsed seconds, the wall state and a product count of 3.
        // Tapping it collapses it to one line.
        assertTrue(ar.binding.debugWindow.getText().toString().endsWith("s\nwall: picked\nproducts: 3"));
        ar.binding.debugWindow.performClick();
        assertEquals(1, ar.binding.debugWindow.getMaxLines());
        ar.binding.moreColoursButton.performClick();
        idle();
        MoreColourBottomSheetFragment sheet = (MoreColourBottomSheetFragment) find(activity.getSupportFragmentManager(), MoreColourBottomSheetFragment.class);
        assertEquals(12, sheet.binding.colourRow.getChildCount());
        // The fifth colour in the more-colours sheet paints the wall 0xBFD7EA, and the sheet's
        // close button removes it.
        sheet.binding.colourRow.getChildAt(4).performClick();
        assertEquals(0xBFD7EA, wallColour(ar.binding.wallOverlay));
        sheet.binding.closeButton.performClick();
        idle();
        assertFalse(sheet.isAdded());
    }

    @Test
    public void visualiserOpenedForACollectionAddsItsColoursToTheOfferedOnes() throws Exception {
        openFromDrawer(CameraFragment.class);
        Bundle args = new Bundle();
        // These arguments are what VisualizerFragment reads for a collection: colorList holding
        // colour u201, and the collection id c-warm.
        args.putParcelableArrayList("colorList", new ArrayList<>(new ColourRepository(activity).getColours(Arrays.asList("u201"))));
        args.putString("collectionId", "c-warm");
        VisualizerFragment visualizer = new VisualizerFragment();
        visualizer.setArguments(args);
        activity.showFragment(visualizer);
        idle();
        CameraFragment camera = (CameraFragment) find(visualizer.getChildFragmentManager(), CameraFragment.class);
        // Five colours are offered and the wall starts painted 0xBFD7EA. Long-pressing the second
        // chip stores u101, so recentColours here holds Color entities rather than ints.
        assertEquals(5, camera.binding.paletteContainer.getChildCount());
        assertEquals(0xBFD7EA, wallColour(camera.binding.paintOverlay));
        camera.binding.paletteContainer.getChildAt(1).performLongClick();
        assertEquals("u101", ((com.norsazo.entity.colors.Color) camera.recentColours.get(0)).getUid());
    }

    /**
     * Native graphics makes JPEG encoding and decoding produce real bitmaps, and the width and
     * height asserts depend on them.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoAfterTheCameraPermissionIsTurnedUprightAndAGalleryPhotoIsShown() throws Exception {
        CameraFragment camera = openVisualiser(CameraFragment.class);
        camera.binding.captureButton.performClick();
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        // Without the permission, capture asks for it first. Answering with 0,
        // PackageManager.PERMISSION_GRANTED, sets the static flag and launches the capture intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.intent.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(ask.requestCode, new String[] {Manifest.permission.CAMERA}, new int[] {0});
        assertTrue(CameraFragment.cameraPermissionGranted);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A 40 by 20 JPEG tagged ROTATE_90 is written at the capture path. It is shown as 20 by
        // 40, so the EXIF rotation is applied.
        File photo = new File(camera.captureHelper.photoUri.getPath());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // Workspace is clicked before the result arrives, and afterwards the tools container must
        // be visible.
        camera.binding.workspaceButton.performClick();
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent());
        idle();
        Bitmap shown = ((BitmapDrawable) camera.binding.photoView.getDrawable()).getBitmap();
        assertEquals(20, shown.getWidth());
        assertEquals(40, shown.getHeight());
        assertEquals(View.VISIBLE, camera.binding.toolsContainer.getVisibility());
        camera.binding.galleryButton.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Picking the same file from the gallery puts a new bitmap object on the photo view.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        assertNotSame(shown, ((BitmapDrawable) camera.binding.photoView.getDrawable()).getBitmap());
    }

    @Test
    public void arHintPlacesTheWallSwatchesPaintOrAreKeptAndATapOnThePaintedWallPaintsTheSelectedColour() throws Exception {
        ArCoreApk.availability = ArCoreApk.Availability.SUPPORTED_INSTALLED;
        ArFragment ar = openVisualiser(ArFragment.class);
        // Tapping the hint paints red, and a palette tap repaints green. A long press only stores
        // a recent colour and keeps green selected. Undo returns to red, and tapping the painted
        // wall applies the selected green again.
        ar.binding.placementHint.performClick();
        assertEquals(0xFF0000, wallColour(ar.binding.wallOverlay));
        ar.binding.paletteContainer.getChildAt(1).performClick();
        assertEquals(0x00FF00, wallColour(ar.binding.wallOverlay));
        ar.binding.paletteContainer.getChildAt(0).performLongClick();
        assertEquals(0xFF0000, ar.recentColours.get(0));
        ar.binding.undoButton.performClick();
        assertEquals(0xFF0000, wallColour(ar.binding.wallOverlay));
        ar.binding.wallOverlay.performClick();
        assertEquals(0x00FF00, wallColour(ar.binding.wallOverlay));
    }
}
