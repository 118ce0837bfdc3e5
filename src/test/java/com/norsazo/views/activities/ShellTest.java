/*
 * Exercises MainActivity's shell under Robolectric: the first-run walk-through, bottom tabs,
 * drawer entries, toolbar menu items, back handling, the floating start-project button, deep and
 * push links, the consent banner, and signed-in or signed-out account entries. Each test launches
 * and usually finishes the walk-through through home. It then taps views by id or clicks menu
 * items, and checks the top fragment, dialogs, drawer state or stored preferences. Every
 * interaction is followed by settle, which advances the looper clock in steps so transitions and
 * delayed posts complete. After each test the user is logged out and the RxJava plugin hooks are
 * reset.
 */
package com.norsazo.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.norsazo.letscolourDulux_PolandPL.R;
import com.norsazo.framework.marketo.MarketoManager;
import com.norsazo.model.profile.ProfileRegistrationData;
import com.norsazo.persistance.SharedPreferenceManager;
import com.norsazo.views.fragments.HomeFragment;
import com.norsazo.views.fragments.OnboardingFragment;
import com.norsazo.views.fragments.SearchFragment;
import com.norsazo.views.fragments.VisualizerFragment;
import com.norsazo.views.fragments.colours.ColoursFragment;
import com.norsazo.views.fragments.myideas.NewIdeaFragment;
import com.norsazo.views.fragments.colours.ColourScannerFragment;
import com.norsazo.views.fragments.shoppingcart.ShoppingCartFragment;
import com.norsazo.views.fragments.colours.ColourDetailFragment;
import com.norsazo.views.fragments.home.ColoursTabFragment;
import com.norsazo.views.fragments.login.LoginFragment;
import com.norsazo.views.fragments.onetrust.OneTrustBannerFragment;
import com.norsazo.views.fragments.userprofile.UserProfileFragment;
import com.norsazo.utils.LoginManager;
import com.norsazo.views.fragments.products.ProductsHostFragment;
import com.norsazo.views.fragments.stores.StoreFinderFragment;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;

import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    /**
     * Controller of the latest activity; settle reads it to drive the drawer, and deep-link tests
     * send newIntent through it.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity launch(Intent intent) {
        // Assigned before settle runs, so settle can reach this activity's drawer.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle();
        return controller.get();
    }

    private MainActivity launch() {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    private void settle() {
        // Thirty rounds of 50 ms advance the main-looper clock by 1.5 s in total, so delayed posts
        // and transitions get time to run.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // computeScroll moves the drawer's slide forward each round, so open and close finish
            // and isOpen shows the final state; the null check covers a call made before any
            // activity is built.
            if (controller != null) controller.get().binding.drawerLayout.computeScroll();
            // Each round also sleeps 10 ms of real time, so one settle costs about 300 ms of wall
            // time.
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        // A final idle runs anything the last round posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(MainActivity activity, int id) {
        // Tests also pass the bottom-navigation item ids 1 and 2 here; tapping 2 shows the colours
        // tab.
        activity.findViewById(id).performClick();
        settle();
    }

    private MainActivity home() {
        // Completes the three walk-through steps in order, leaving the home tab on screen.
        MainActivity activity = launch();
        tap(activity, R.id.step_one_next);
        tap(activity, R.id.step_two_next);
        tap(activity, R.id.step_three_done);
        return activity;
    }

    private Fragment top(MainActivity activity) {
        return activity.currentFragment.getCurrentChildFragment();
    }

    private void menu(MainActivity activity, int id) {
        // Clicks an options-menu item; settle then lets the resulting fragment change finish.
        shadowOf(activity).clickMenuItem(id);
        settle();
    }

    @After
    public void signOut() {
        // Logging out stops a test that signs in from leaving the next one signed in; the reset
        // also clears the error handler one test installs.
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).logout();
        RxJavaPlugins.reset();
    }

    @Test
    public void firstLaunchShowsTheOnboardingWalkThrough() {
        MainActivity activity = launch();
        Fragment onboarding = activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // On a first launch, the walk-through fragment fills main_container and shows its first
        // step.
        assertTrue(onboarding instanceof OnboardingFragment);
        assertEquals(View.VISIBLE, onboarding.requireView().findViewById(R.id.step_one_layout).getVisibility());
    }

    @Test
    public void finishingTheWalkThroughShowsHomeWithTheDrawerBuilt() {
        MainActivity activity = home();
        // After the walk-through the container is empty, home is on top, and the first-time flag
        // is stored as false.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.main_container));
        assertTrue(top(activity) instanceof HomeFragment);
        assertFalse(new SharedPreferenceManager(activity, "norsazo_preferences", 0).getBoolean("is_first_time", true));
        assertEquals("Visualizer", ((TextView) activity.findViewById(R.id.navigation_item_visualizer)).getText().toString());
    }

    @Test
    public void bottomNavigationOpensTheColoursTab() {
        MainActivity activity = home();
        // Item 2 switches the tab host to the colours tab and checks its menu item.
        tap(activity, 2);
        assertTrue(activity.currentFragment instanceof ColoursTabFragment);
        assertTrue(activity.binding.bottomNavigation.getMenu().findItem(2).isChecked());
    }

    @Test
    public void startProjectButtonShowsOverHomeAndMyIdeasAndStartsANewIdea() {
        MainActivity activity = launch();
        tap(activity, R.id.step_one_next);
        // The start-project button stays invisible during the walk-through and on the colours tab.
        // It shows on home, and a tap opens a new idea and hides it again.
        assertEquals(View.INVISIBLE, activity.binding.floatingButton.getVisibility());
        tap(activity, R.id.step_two_next);
        tap(activity, R.id.step_three_done);
        tap(activity, 2);
        assertEquals(View.INVISIBLE, activity.binding.floatingButton.getVisibility());
        tap(activity, 1);
        assertEquals(View.VISIBLE, activity.binding.floatingButton.getVisibility());
        tap(activity, R.id.floating_button);
        assertTrue(top(activity) instanceof NewIdeaFragment);
        assertEquals(View.INVISIBLE, activity.binding.floatingButton.getVisibility());
        tap(activity, 2);
        // From the colours tab, the drawer's my-ideas entry brings the button back, and tapping it
        // again opens a new idea.
        tap(activity, R.id.navigation_item_my_ideas);
        assertEquals(View.VISIBLE, activity.binding.floatingButton.getVisibility());
        tap(activity, R.id.floating_button);
        assertTrue(top(activity) instanceof NewIdeaFragment);
        assertEquals(View.INVISIBLE, activity.binding.floatingButton.getVisibility());
    }

    @Test
    public void visualizerIsShownAgainAfterAnotherTabOrProducts() {
        MainActivity activity = home();
        tap(activity, R.id.navigation_item_visualizer);
        // Switching to colours and back to home keeps the visualizer on top instead of going back
        // to the home root.
        tap(activity, 2);
        tap(activity, 1);
        assertTrue(top(activity) instanceof VisualizerFragment);
        tap(activity, R.id.navigation_item_products);
        // Back from products returns to the visualizer, not to home.
        activity.onBackPressed();
        settle();
        assertTrue(top(activity) instanceof VisualizerFragment);
    }

    @Test
    public void topBarSearchStoresAndClose() {
        MainActivity activity = home();
        menu(activity, R.id.action_home_search);
        assertTrue(top(activity) instanceof SearchFragment);
        menu(activity, R.id.action_home_location);
        assertTrue(top(activity) instanceof StoreFinderFragment);
        // The clear item leaves the search and store screens and returns to the home root.
        menu(activity, R.id.action_home_clear);
        assertTrue(top(activity) instanceof HomeFragment);
    }

    @Test
    public void accountIconOpensLoginWhenSignedOut() {
        MainActivity activity = home();
        menu(activity, R.id.action_home_account);
        assertTrue(top(activity) instanceof LoginFragment);
    }

    @Test
    public void hamburgerOpensTheDrawerAndBackClosesIt() {
        MainActivity activity = home();
        // The content container begins exactly where the menu button ends.
        assertEquals(activity.binding.menuButton.getBottom(), activity.binding.homeContainer.getTop());
        tap(activity, R.id.menu_button);
        assertTrue(activity.binding.drawerLayout.isOpen());
        // With the drawer open, back closes it instead of leaving the screen.
        activity.onBackPressed();
        settle();
        assertFalse(activity.binding.drawerLayout.isOpen());
    }

    @Test
    public void drawerProductsEntryOpensProducts() {
        MainActivity activity = home();
        // The entry is clicked without opening the drawer; performClick does not need it visible.
        tap(activity, R.id.navigation_item_products);
        assertTrue(top(activity) instanceof ProductsHostFragment);
    }

    @Test
    public void drawerMyAccountEntryOpensLogin() {
        MainActivity activity = home();
        tap(activity, R.id.menu_button);
        // When signed out, the account entry reads Sign in and the orders entry reads My orders.
        assertEquals("Sign in", ((TextView) activity.findViewById(R.id.navigation_my_account)).getText().toString());
        assertEquals("My orders", ((TextView) activity.findViewById(R.id.navigation_my_orders)).getText().toString());
        tap(activity, R.id.navigation_my_account);
        assertTrue(top(activity) instanceof LoginFragment);
    }

    @Test
    public void backOnAScreenReturnsToTheTabRoot() {
        MainActivity activity = home();
        menu(activity, R.id.action_home_search);
        // Back on a pushed screen returns to the tab's root.
        activity.onBackPressed();
        settle();
        assertTrue(top(activity) instanceof HomeFragment);
    }

    @Test
    public void backDuringOnboardingFinishesTheApp() {
        MainActivity activity = launch();
        // Back during the walk-through finishes the activity; isFinishing is set at once, so no
        // settle is needed.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void colourDeepLinkOpensTheColourDetail() {
        MainActivity activity = home();
        // Consent is stored after launch; the link arrives through newIntent and opens that
        // colour's detail.
        new OTPublishersHeadlessSDK(activity).saveConsent("Allow All");
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("akzonobelvisd://app/colours?color_uid=u101")));
        settle();
        assertTrue(top(activity) instanceof ColourDetailFragment);
    }

    @Test
    public void productDeepLinkWithoutIdShowsTheError() {
        MainActivity activity = home();
        new OTPublishersHeadlessSDK(activity).saveConsent("Allow All");
        // A product link with no id shows an error dialog.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("akzonobelvisd://app/productdetail")));
        settle();
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void deepLinkWithoutConsentOrPathIsDropped() {
        MainActivity activity = home();
        // Without consent the link is dropped and not kept as a pending deep link; with consent, a
        // link with no path changes nothing either.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("akzonobelvisd://app/colours?color_uid=u101")));
        settle();
        assertTrue(top(activity) instanceof HomeFragment);
        assertNull(activity.deepLinkIntent);
        new OTPublishersHeadlessSDK(activity).saveConsent("Allow All");
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("akzonobelvisd://app")));
        settle();
        assertTrue(top(activity) instanceof HomeFragment);
    }

    @Test
    public void pushLinkOpensTheStoreFinderAndBackUnlocksTheDrawer() {
        MainActivity activity = home();
        // An https push link opens the store finder and locks the drawer closed; back restores the
        // unlocked mode.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/stores")));
        settle();
        assertTrue(top(activity) instanceof StoreFinderFragment);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, activity.binding.drawerLayout.getDrawerLockMode(GravityCompat.START));
        activity.onBackPressed();
        settle();
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, activity.binding.drawerLayout.getDrawerLockMode(GravityCompat.START));
    }

    @Test
    public void coldStartColourLinkOpensAfterOnboarding() {
        // Consent and the reconsent flag are set before launch; the link given at launch waits
        // through the walk-through and opens after its last step.
        new OTPublishersHeadlessSDK(RuntimeEnvironment.getApplication()).saveConsent("Allow All");
        new SharedPreferenceManager(RuntimeEnvironment.getApplication(), "norsazo_preferences", 0).setBoolean("onetrust_reconsent", true);
        MainActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("akzonobelvisd://app/colours?color_uid=u101")));
        tap(activity, R.id.step_one_next);
        tap(activity, R.id.step_two_next);
        tap(activity, R.id.step_three_done);
        assertTrue(top(activity) instanceof ColourDetailFragment);
    }

    @Test
    public void pickerIconAndDrawerPickerEntryOpenTheColoursTab() {
        MainActivity activity = home();
        // The picker icon opens the colours tab with a launch_page argument naming the scan page.
        menu(activity, R.id.action_home_nix);
        assertTrue(activity.currentFragment instanceof ColoursTabFragment);
        assertEquals("Scan a colour", activity.currentFragment.getArguments().getString("launch_page"));
        ColoursFragment colours = (ColoursFragment) top(activity);
        // The pager is moved off the scan page and home is shown; a second picker tap must move
        // the same colours fragment back to the scan page, not only reopen the tab.
        colours.binding.viewPager.setCurrentItem(0);
        tap(activity, 1);
        menu(activity, R.id.action_home_nix);
        assertEquals("Scan a colour", colours.pagerAdapter.getPageTitle(colours.binding.viewPager.getCurrentItem()));
        tap(activity, 1);
        // The drawer's picker entry also opens the colours tab.
        tap(activity, R.id.navigation_item_colour_picker);
        assertTrue(activity.currentFragment instanceof ColoursTabFragment);
    }

    @Test
    public void videoIconOfflineShowsTheNetworkError() {
        MainActivity activity = home();
        // With no active network, the video item shows the network error dialog.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        menu(activity, R.id.action_home_video);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cartIconOpensTheCart() {
        MainActivity activity = home();
        tap(activity, R.id.cart_icon);
        assertTrue(top(activity) instanceof ShoppingCartFragment);
    }

    @Test
    public void homeToolsTileOpensTheScanner() {
        MainActivity activity = home();
        tap(activity, R.id.colour_picker_tool);
        assertTrue(top(activity) instanceof ColourScannerFragment);
    }

    @Test
    public void drawerContactEntriesDialAndMail() {
        MainActivity activity = home();
        tap(activity, R.id.navigation_item_contactnumber);
        // The phone entry starts a dial intent with a tel URI, and the mail entry starts a
        // chooser.
        assertEquals("tel:+48000000000", shadowOf(activity).getNextStartedActivity().getDataString());
        tap(activity, R.id.nav_mail);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void consentBannerShowsAfterTheWalkThrough() {
        MainActivity activity = home();
        // After the walk-through, the consent banner fragment is added and the onetrustUUID
        // preference holds a value.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("OTSDKBanner") != null);
        assertTrue(new SharedPreferenceManager(activity, "norsazo_preferences", 0).getString("onetrustUUID", null) != null);
    }

    @Test
    public void feedbackButtonShowsOnHomeAndAsksForFunctionalCookies() {
        MainActivity activity = home();
        // Going to colours and back to home shows the feedback button again; with no consent
        // granted, tapping it shows a dialog.
        tap(activity, 2);
        tap(activity, 1);
        assertEquals(View.VISIBLE, activity.binding.oneTrustButton.getVisibility());
        tap(activity, R.id.one_trust_button);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void colourDeepLinkWithUnknownColourOpensColoursWithTheError() {
        MainActivity activity = home();
        new OTPublishersHeadlessSDK(activity).saveConsent("Allow All");
        // An unknown colour id opens the colours tab and shows an error dialog there.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("akzonobelvisd://app/colours?color_uid=none")));
        settle();
        assertTrue(activity.currentFragment instanceof ColoursTabFragment);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void visualizeLinkWithAnUnknownColourLeavesTheAppGoingOn() {
        MainActivity activity = home();
        new OTPublishersHeadlessSDK(activity).saveConsent("Allow All");
        List<Throwable> uncaught = new ArrayList<>();
        // Collects errors that RxJava would otherwise pass to its global handler; the list must
        // stay empty.
        RxJavaPlugins.setErrorHandler(uncaught::add);
        // An unknown colour on a visualize link leaves home on top with no uncaught error, while a
        // known id opens the colour detail.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("akzonobelvisd://app/visualize?color_uid=none")));
        settle();
        assertTrue(uncaught.isEmpty());
        assertTrue(top(activity) instanceof HomeFragment);
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("akzonobelvisd://app/visualize?color_uid=u101")));
        settle();
        assertTrue(top(activity) instanceof ColourDetailFragment);
    }

    @Test
    public void laterLaunchSkipsTheWalkThrough() {
        // A stored false first-time flag skips the walk-through and starts on home.
        new SharedPreferenceManager(RuntimeEnvironment.getApplication(), "norsazo_preferences", 0).setBoolean("is_first_time", false);
        MainActivity activity = launch();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.main_container));
        assertTrue(top(activity) instanceof HomeFragment);
    }

    @Test
    public void signOutLogsTheUserOut() {
        // A user id is written to the preferences file before launch, so the activity starts with
        // a stored user that sign-out must clear.
        RuntimeEnvironment.getApplication().getSharedPreferences("norsazo_preferences", 0).edit().putString("user_id", "u1").commit();
        MainActivity activity = home();
        menu(activity, R.id.action_signout);
        assertFalse(LoginManager.getInstance(activity).isLoggedIn());
    }

    @Test
    public void accountIconOfflineShowsAnAlert() {
        MainActivity activity = home();
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Offline, the account item shows an alert and stays on home instead of opening login.
        menu(activity, R.id.action_home_account);
        assertTrue(top(activity) instanceof HomeFragment);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void laterLaunchBuildsTheDrawerAndBackReturnsFromAScreen() {
        new SharedPreferenceManager(RuntimeEnvironment.getApplication(), "norsazo_preferences", 0).setBoolean("is_first_time", false);
        MainActivity activity = launch();
        // On a later launch the drawer is built without the walk-through; back from products
        // returns home and does not finish the activity.
        tap(activity, R.id.navigation_item_products);
        assertTrue(top(activity) instanceof ProductsHostFragment);
        activity.onBackPressed();
        settle();
        assertFalse(activity.isFinishing());
        assertTrue(top(activity) instanceof HomeFragment);
    }

    @Test
    public void closingTheConsentBannerStartsTracking() {
        MainActivity activity = home();
        // Before the banner closes, the tracking manager does not hold the application context;
        // closing removes the banner and gives the manager that context.
        assertNotSame(activity.getApplicationContext(), MarketoManager.getInstance().getContext());
        ((OneTrustBannerFragment) activity.getSupportFragmentManager().findFragmentByTag("OTSDKBanner")).getBinding().closeButton.performClick();
        settle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("OTSDKBanner"));
        assertSame(activity.getApplicationContext(), MarketoManager.getInstance().getContext());
    }

    @Test
    public void accountIconOpensTheProfileWhenSignedIn() {
        // Signing in before launch makes the account entry read My account and makes the account
        // icon open the profile.
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).login(new ProfileRegistrationData("u1", "Ann", "ann@example.com", "t"));
        MainActivity activity = home();
        tap(activity, R.id.menu_button);
        assertEquals("My account", ((TextView) activity.findViewById(R.id.navigation_my_account)).getText().toString());
        menu(activity, R.id.action_home_account);
        assertTrue(top(activity) instanceof UserProfileFragment);
    }
}
