/*
 * Robolectric tests of the store finder: each test launches MainActivity with onboarding marked
 * done and an optional faked GPS fix, opens the stores from the menu, then drives the list,
 * details, filter and location views and checks their visibility, contents and started intents.
 * openStores must run first in every test, because it sets the activity and finder fields that the
 * other helpers read. answer then replies to the permission request the finder raised, and settle
 * follows each action so that queued main-thread work has run before the asserts.
 */
package com.norsazo.views.fragments.stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsazo.letscolourDulux_PolandPL.R;
import com.norsazo.views.activities.MainActivity;
import com.usabilla.sdk.ubform.Usabilla;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {
    private MainActivity activity;
    /**
     * Set by openStores; JUnit builds a new instance for each test, so both start null.
     */
    private StoreFinderFragment finder;

    /**
     * Runs the main looper's queued tasks 40 times with a 15 ms sleep between, about 600 ms in
     * all, so work finishing on other threads can post back and be run before the next assertion.
     */
    private void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(15); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Starts the app past onboarding (location on at [lat, lng] when given) and opens the stores from the top bar. */
    private StoreListFragment openStores(double[] position) {
        Context context = RuntimeEnvironment.getApplication();
        // Stored before the activity is built, so the launch already sees it.
        context.getSharedPreferences("norsazo_preferences", 0).edit().putBoolean("is_first_time", false).commit();
        // null leaves the location service untouched; an empty array turns GPS off with a fix that
        // has no coordinates set; [50.06, 19.94] turns GPS on and makes that the last known
        // location. A non-empty array needs both values.
        if (position != null) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, position.length > 0);
            Location location = new Location(LocationManager.GPS_PROVIDER);
            if (position.length > 0) { location.setLatitude(position[0]); location.setLongitude(position[1]); }
            shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup drives the activity through create, start, resume and visible.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        shadowOf(activity).clickMenuItem(R.id.action_home_location);
        settle();
        // Keeps the last StoreFinderFragment among the current fragment's children; with none,
        // finder stays null and the next line fails.
        for (Fragment f : activity.currentFragment.getChildFragmentManager().getFragments()) if (f instanceof StoreFinderFragment) finder = (StoreFinderFragment) f;
        return (StoreListFragment) finder.getChildFragmentManager().findFragmentById(R.id.store_list_container);
    }

    /** The user allows (or refuses) the location the store finder asks for. */
    private void answer(boolean allow) {
        // Null if nothing has requested permissions yet, which would fail on the next line.
        ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        // Entries left at 0 equal PackageManager.PERMISSION_GRANTED; on refusal each becomes -1,
        // PERMISSION_DENIED.
        int[] results = new int[ask.requestedPermissions.length];
        // Granting on the shadow application too makes later checkSelfPermission calls agree with
        // the reported result.
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
        else java.util.Arrays.fill(results, -1);
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, results);
        settle();
    }

    private String firstStore(StoreListFragment list) {
        // Name of the first row; fails if the list is empty.
        return ((TextView) list.binding.storesLayout.getChildAt(0).findViewById(R.id.name_text)).getText().toString();
    }

    @Test
    public void searchNarrowsTheStoresAndClearResets() {
        StoreListFragment list = openStores(null);
        // With no query or location all eight stores are listed; the query then keeps one.
        assertEquals(8, list.binding.storesLayout.getChildCount());
        list.binding.searchInput.setText("Mokotów");
        settle();
        assertEquals(1, list.binding.storesLayout.getChildCount());
        list.binding.clearButton.performClick();
        settle();
        assertEquals("", list.binding.searchInput.getText().toString());
        // Clearing empties the input, hides the list container and restores all eight rows.
        assertEquals(View.GONE, list.binding.listContainer.getVisibility());
        assertEquals(8, list.binding.storesLayout.getChildCount());
    }

    @Test
    public void pickedStoreShowsItsDetailsWithCallAndClose() {
        StoreListFragment list = openStores(null);
        // Index 2, the third row, is expected to be Decor Market Kraków.
        list.binding.storesLayout.getChildAt(2).performClick();
        settle();
        assertEquals(View.VISIBLE, finder.binding.infoComponent.getVisibility());
        assertEquals(View.GONE, list.binding.listContainer.getVisibility());
        StoreDetailsFragment details = (StoreDetailsFragment) finder.getChildFragmentManager().findFragmentById(R.id.info_component);
        assertEquals("Decor Market Kraków", details.binding.nameText.getText().toString());
        details.binding.callButton.performClick();
        // getNextStartedActivity removes the intent it returns, so each started intent is checked
        // once.
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
        details.binding.closeButton.performClick();
        assertEquals(View.GONE, finder.binding.infoComponent.getVisibility());
        assertEquals(View.VISIBLE, list.binding.listContainer.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as on the window picture
    public void serviceFilterKeepsTheStoresOfferingIt() {
        StoreListFragment list = openStores(null);
        finder.binding.filterButton.performClick();
        settle();
        StoreFilterFragment filters = null;
        // The filter fragment is added to the finder's parent manager, not among the finder's own
        // children.
        for (Fragment f : finder.getParentFragmentManager().getFragments()) if (f instanceof StoreFilterFragment) filters = (StoreFilterFragment) f;
        View apply = filters.binding.applyButton; // whole, within the screen
        // The apply button must be at least its minimum height and end inside the filter's root
        // view; native graphics gives real text measurement for this.
        assertTrue(apply.getHeight() >= apply.getMinimumHeight() && apply.getBottom() <= filters.requireView().getHeight());
        ((CheckBox) filters.binding.filtersLayout.getChildAt(1)).setChecked(true);
        filters.binding.applyButton.performClick();
        settle();
        assertEquals(4, list.binding.storesLayout.getChildCount());
    }

    @Test
    public void searchThisLocationPutsTheNearestStoreFirst() {
        StoreListFragment list = openStores(new double[] {50.06, 19.94});
        answer(true);
        // The button shows only after permission is granted with GPS on and a fix present.
        assertEquals(View.VISIBLE, finder.binding.searchThisLocationButton.getVisibility());
        finder.binding.searchThisLocationButton.performClick();
        settle();
        assertEquals(View.GONE, finder.binding.searchThisLocationButton.getVisibility());
        assertEquals("Decor Market Kraków", firstStore(list));
        // Searching also records this campaign event.
        assertTrue(Usabilla.INSTANCE.events.contains("campaign-store-search"));
    }

    @Test
    public void refusedLocationShowsThePrompt() {
        openStores(new double[] {50.06, 19.94});
        answer(false);
        assertEquals(View.VISIBLE, finder.binding.locationPrompt.getVisibility());
        assertEquals(View.GONE, finder.binding.searchThisLocationButton.getVisibility());
    }

    @Test
    public void locationOffPromptLeadsToTheLocationSettings() {
        // GPS is off, so the prompt shows even though permission is granted.
        openStores(new double[0]);
        answer(true);
        assertEquals(View.VISIBLE, finder.binding.locationPrompt.getVisibility());
        finder.binding.locationSettingsButton.performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // After the settings button the finder is no longer added.
        assertTrue(!finder.isAdded());
    }
}
