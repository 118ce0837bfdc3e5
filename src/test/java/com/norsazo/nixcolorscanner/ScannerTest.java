/*
 * Drives the scanner screens as a user would under Robolectric, by clicking views and reading
 * their text. openScannerTab must run first, since it creates the activity that top() and
 * pickPhoto read. top() idles the main looper and then returns the fragment now in the child
 * container, so each check sees the screen left by the last click. connect walks the device list
 * to a Connected status, and pickPhoto answers the photo picker with a generated PNG.
 */
package com.norsazo.nixcolorscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import org.robolectric.annotation.GraphicsMode;
import android.net.Uri;
import android.view.ViewGroup;
import com.norsazo.views.fragments.colours.ColourScannerFragment;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nixsensor.universalsdk.g;
import com.norsazo.letscolourDulux_PolandPL.R;
import com.norsazo.utils.ColorMatcher;
import com.norsazo.views.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
    /**
     * Set only by openScannerTab; top() and pickPhoto need it.
     */
    private MainActivity activity;

    /**
     * Idling first runs queued work such as posted fragment commits, so the lookup returns the
     * fragment shown after the last click.
     */
    private Fragment top() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.currentFragment.getChildFragmentManager().findFragmentById(R.id.child_fragment_container);
    }

    private NixScannerFragment openScannerTab() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through create, start, resume and visible; the cast below
        // fails if tab 4's fragment is not a NixScannerFragment.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        activity.finishOnboarding();
        activity.selectTab(4);
        return (NixScannerFragment) top();
    }

    private String text(Fragment screen, int id) {
        return ((TextView) screen.requireView().findViewById(id)).getText().toString();
    }

    @After
    public void forgetDevices() {
        g.clearSuppliedDevices();
        // Nulling the static instance keeps the next test from inheriting this one's controller.
        ColorScannerController.instance = null;
    }

    @Test
    public void scanListsTheDeviceAndPickingItConnects() {
        connect(new double[]{50, 0, 0});
    }

    @Test
    public void scanWithTheConnectedDeviceShowsTheClosestColour() {
        // The closest match to this reading must be named Sand Dune; disconnecting then hides the
        // link and resets the status.
        connect(ColorMatcher.rgbToLab("D9C7A7"));
        top().requireView().findViewById(R.id.btnNixScan).performClick();
        assertEquals("Sand Dune", text(top(), R.id.result_text));
        top().requireView().findViewById(R.id.tvDisconnect).performClick();
        assertEquals(View.GONE, top().requireView().findViewById(R.id.tvDisconnect).getVisibility());
        assertEquals("Disconnected", text(top(), R.id.status_text));
    }

    @Test
    public void scanFindingNothingStopsSearchingAfterItsTime() {
        openScannerTab().requireView().findViewById(R.id.btnNixScan).performClick();
        DeviceScanFragment list = (DeviceScanFragment) top();
        // idleFor moves the looper clock 21 seconds, running every delayed task due by then, after
        // which the search must have ended with an empty list.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(21));
        assertEquals(View.GONE, list.binding.searchingLayout.getVisibility());
        assertEquals(0, list.binding.deviceList.getAdapter().getItemCount());
        assertTrue(list.binding.scanButton.isClickable());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoPickedShowsItsColoursAndAMarkerPicksOne() {
        openScannerTab();
        activity.showFragment(new ColourScannerFragment());
        top().requireView().findViewById(R.id.photo_picker_button).performClick();
        // A portrait 4x8 and a landscape 8x4 photo check that the preview fits both shapes.
        pickPhoto(4, 8);
        pickPhoto(8, 4);
        ViewGroup markers = top().requireView().findViewById(R.id.marker_container);
        assertEquals(2, markers.getChildCount());
        // A set makes the check independent of marker order.
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        for (int i = 0; i < 2; i++) colours.add(((ColorDrawable) markers.getChildAt(i).getBackground()).getColor());
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(Color.rgb(16, 16, 240), Color.rgb(16, 240, 16))), colours);
        ImageView preview = top().requireView().findViewById(R.id.preview_image);
        // Pixel (0,0) lies in the left half, which pickPhoto leaves blue.
        assertEquals(Color.BLUE, ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0));
        markers.getChildAt(0).performClick();
        int swatch = ((ColorDrawable) top().requireView().findViewById(R.id.selected_swatch).getBackground()).getColor();
        assertEquals(((ColorDrawable) markers.getChildAt(0).getBackground()).getColor(), swatch);
    }

    /** Picks a photo of that size, blue with a green right half: the whole photo shows, undistorted. */
    private void pickPhoto(int width, int height) {
        top().requireView().findViewById(R.id.pick_photo_button).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // Columns from width / 2 on turn green: for width 4, columns 2 and 3; for width 8, columns
        // 4 to 7.
        for (int x = width / 2; x < width; x++) for (int y = 0; y < height; y++) photo.setPixel(x, y, Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The width goes into the URI so the two picks register different addresses.
        Uri uri = Uri.parse("content://media/photo/" + width);
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        View preview = top().requireView().findViewById(R.id.preview_image);
        View area = (View) preview.getParent();
        // For 4x8 the ratio 0.5 must fall between 0.48 and 0.52; the preview must also fit inside
        // its parent and fill it along one side.
        assertEquals((double) width / height, (double) preview.getWidth() / preview.getHeight(), 0.02);
        assertTrue(preview.getWidth() <= area.getWidth() && preview.getHeight() <= area.getHeight());
        assertTrue(preview.getWidth() == area.getWidth() || preview.getHeight() == area.getHeight());
    }

    /**
     * Walks from the scanner tab to a connected device: the list shows the NIX-7 row, tapping it
     * opens its detail, and use_device_button connects.
     */
    private void connect(double[] reading) {
        g.supplyDevice("NIX-7", 3, reading);
        NixScannerFragment scanner = openScannerTab();
        assertEquals("No device connected", text(scanner, R.id.status_text));
        scanner.requireView().findViewById(R.id.btnNixScan).performClick();
        DeviceScanFragment list = (DeviceScanFragment) top();
        assertEquals(View.VISIBLE, list.binding.devicesLayout.getVisibility());
        RecyclerView rows = list.binding.deviceList;
        // RecyclerView creates row views only during layout, so the list is measured and laid out
        // before row 0 is read.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        assertEquals("NIX-7", ((TextView) rows.getChildAt(0)).getText().toString());
        rows.getChildAt(0).performClick();
        assertEquals("NIX-7", text(top(), R.id.device_name_text));
        top().requireView().findViewById(R.id.use_device_button).performClick();
        assertEquals("Connected", text(top(), R.id.status_text));
        assertEquals(View.VISIBLE, top().requireView().findViewById(R.id.tvDisconnect).getVisibility());
    }
}
