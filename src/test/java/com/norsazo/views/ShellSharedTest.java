/*
 * Drives MainActivity under Robolectric through the features around the tabs: the feedback button
 * and its cookie checks, toolbar search, the newsletter sheet, drawer lists of videos, licences,
 * inspiration and help topics, market-data loading errors, and deep-link errors. Most tests call
 * relaunch and then click views and read bindings, dialogs or fragment tags. RxJava work runs on
 * the calling thread, and idle drains the main looper, so each click's effects are in place before
 * the next assertion. The feedback SDK's static lists are emptied before each test.
 */
package com.norsazo.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.norsazo.framework.base.SimpleSearchEditText;
import com.norsazo.framework.marketo.MarketoManager;
import com.norsazo.letscolourDulux_PolandPL.R;
import com.norsazo.views.activities.MainActivity;
import com.norsazo.views.fragments.HomeFragment;
import com.norsazo.views.fragments.InspirationColoursFragment;
import com.norsazo.views.fragments.LicenseDetailFragment;
import com.norsazo.views.fragments.LicensesFragment;
import com.norsazo.views.fragments.VideosFragment;
import com.norsazo.views.fragments.SearchFragment;
import com.norsazo.views.fragments.helpcenter.HelpCenterFragment;
import com.norsazo.views.fragments.helpcenter.VideoGuideFragment;
import com.norsazo.views.fragments.stores.StoreFinderFragment;
import com.norsazo.views.fragments.newsLetter.NewsletterBottomSheetFragment;
import com.norsazo.views.fragments.newsLetter.NewsletterFragment;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.usabilla.sdk.ubform.Usabilla;

import app.localization.Localizer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShellSharedTest {
    /**
     * Application context for consent, asset and connectivity changes; consent is stored here
     * before relaunch so the activity reads it when it starts.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Controller of the most recently built activity; each launch replaces it, so newIntent in
     * tests reaches the second activity that relaunch starts.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // Trampoline schedulers run io, single and computation work synchronously on the calling
        // thread, so loading started by a click is finished before the next assertion.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setSingleSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        // These lists live on a shared singleton; clearing them stops entries from earlier tests
        // from satisfying this test's contains checks.
        Usabilla.INSTANCE.formRequests.clear();
        Usabilla.INSTANCE.preloadedForms.clear();
        Usabilla.INSTANCE.events.clear();
    }

    @After
    public void tearDown() {
        // Restores the default scheduler handlers so the trampoline swap does not reach other test
        // classes.
        RxJavaPlugins.reset();
    }

    private MainActivity launch() {
        // A launcher intent, so the activity starts with no deep link to handle.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup takes the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        // Runs the work the start posted to the main looper, such as fragment transactions, before
        // callers look up fragments.
        idle();
        return activity;
    }

    // Walk-through finished, then a second start: the market data is in the store.
    private MainActivity relaunch() {
        // On a first start the walk-through fragment fills main_container, and its child home
        // fragment holds the step buttons clicked below.
        Fragment onboarding = launch().getSupportFragmentManager().findFragmentById(R.id.main_container);
        HomeFragment home = (HomeFragment) onboarding.getChildFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        // The three steps are clicked in order; the idle after the last one lets completion be
        // stored before the second launch starts.
        home.binding.stepOneNext.performClick();
        home.binding.stepTwoNext.performClick();
        home.binding.stepThreeDone.performClick();
        idle();
        return launch();
    }

    private void idle() {
        // Runs pending main-looper work; it is needed after clicks whose effects are posted rather
        // than applied at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void offline() {
        // A null active network makes the app's connectivity checks report offline for the rest of
        // the test.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private Fragment top(MainActivity activity) {
        // The tab host now shown and the child on top of its stack, which is the screen the user
        // sees.
        return activity.currentFragment.getCurrentChildFragment();
    }

    private NewsletterFragment openNewsletter(MainActivity activity) {
        // The entry is clicked without opening the drawer; performClick does not need the view to
        // be visible.
        activity.binding.navigationView.findViewById(R.id.join_our_newsLetter).performClick();
        idle();
        // Callers grant consent first with allowCookies; without consent the same click adds a
        // consent_info fragment instead, as the offline newsletter test shows.
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("NewsLetterBottomSheetFragment");
        // The form is the sheet's first child fragment, so its parent is the sheet that tests
        // expect to be removed after subscribing or closing.
        return (NewsletterFragment) sheet.getChildFragmentManager().getFragments().get(0);
    }

    private void allowCookies() {
        // Stores an accept-all decision and grants purpose C0003; tests call this before relaunch.
        new OTPublishersHeadlessSDK(context).saveConsent("Allow All");
        new OTPublishersHeadlessSDK(context).updatePurposeConsent("C0003", true);
    }

    private Dialog lastDialog() {
        // Robolectric's latest dialog may already be dismissed, or may be null, and tests rely on
        // that to check whether a click created a new dialog.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void feedbackButtonWithoutFunctionalCookiesExplainsAndClosesOnX() {
        // No consent is granted, so the feedback button shows an explanation dialog instead of
        // loading a form.
        MainActivity activity = relaunch();
        activity.binding.oneTrustButton.performClick();
        Dialog dialog = lastDialog();
        assertEquals(Localizer.getString(activity, "functional_cookies_Title"), ((TextView) dialog.findViewById(R.id.header)).getText().toString());
        // close_LL dismisses the dialog; a second tap opens a new one, and its settings button
        // adds the PreferenceCenter fragment.
        dialog.findViewById(R.id.close_LL).performClick();
        assertFalse(dialog.isShowing());
        activity.binding.oneTrustButton.performClick();
        lastDialog().findViewById(R.id.cookies_setting_button).performClick();
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("PreferenceCenter"));
    }

    @Test
    public void feedbackButtonWithFunctionalCookiesLoadsTheHomeForm() {
        // Purpose C0003 is granted before launch; with it, the same tap requests the home feedback
        // form directly.
        new OTPublishersHeadlessSDK(context).updatePurposeConsent("C0003", true);
        MainActivity activity = relaunch();
        activity.binding.oneTrustButton.performClick();
        assertTrue(Usabilla.INSTANCE.formRequests.contains("form-passive-1"));
        // The button stays disabled once the form request has been made.
        assertFalse(activity.binding.oneTrustButton.isEnabled());
    }

    @Test
    public void searchShowsColoursAndClearEmptiesTheField() {
        MainActivity activity = relaunch();
        shadowOf(activity).clickMenuItem(R.id.action_home_search);
        idle();
        SearchFragment search = (SearchFragment) top(activity);
        search.binding.etSearch.setText("Sand");
        // The IME search action runs the query; this text finds matches, so the results panel
        // shows and the trends heading hides.
        search.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(View.VISIBLE, search.binding.rlSearch.getVisibility());
        assertEquals(View.GONE, search.binding.textViewTrends.getVisibility());
        // CLEAR empties the field and hides the results; BACK then pops the search screen off the
        // tab.
        search.binding.etSearch.getSearchListener().onSearchAction(SimpleSearchEditText.SearchListener.Action.CLEAR);
        assertEquals("", search.binding.etSearch.getText().toString());
        assertEquals(View.GONE, search.binding.rlSearch.getVisibility());
        search.binding.etSearch.getSearchListener().onSearchAction(SimpleSearchEditText.SearchListener.Action.BACK);
        idle();
        assertFalse(top(activity) instanceof SearchFragment);
    }

    @Test
    public void newsletterFromTheDrawerSubscribesAndCloses() {
        allowCookies();
        MainActivity activity = relaunch();
        NewsletterFragment form = openNewsletter(activity);
        NewsletterBottomSheetFragment sheet = (NewsletterBottomSheetFragment) form.getParentFragment();
        form.binding.emailInput.setText("ann@example.com");
        // The terms box is still unchecked, so validation stops with the required message and
        // nothing is sent.
        form.binding.subscribeButton.performClick();
        assertEquals(Localizer.getString(activity, "newsletter_required_msg"), form.binding.errorText.getText().toString());
        form.binding.termsCheckbox.setChecked(true);
        form.binding.subscribeButton.performClick();
        idle();
        // With the box checked, the address is recorded as a subscription and sent as the newest
        // lead, which is why the last list element is read; the sheet then removes itself.
        assertTrue(MarketoManager.getInstance().getNewsletterSubscriptions().containsKey("ann@example.com"));
        java.util.List<com.marketo.MarketoLead> leads = com.marketo.Marketo.getInstance(activity).associatedLeads;
        assertEquals("ann@example.com", leads.get(leads.size() - 1).customFields.get("email"));
        assertFalse(sheet.isAdded());
    }

    @Test
    public void newsletterOfflineShowsTheErrorAndWithoutConsentTheInfo() {
        // No consent is granted here, so the drawer entry shows the consent_info fragment rather
        // than the sheet.
        MainActivity activity = relaunch();
        View entry = activity.binding.navigationView.findViewById(R.id.join_our_newsLetter);
        entry.performClick();
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("consent_info"));
        // Once offline, the same entry shows the newsletter error in an alert; no idle is needed
        // because the dialog appears during the click.
        offline();
        entry.performClick();
        assertEquals(Localizer.getString(activity, "newsletter_error_msg"), ((TextView) lastDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void videoIconOfflineShowsTheNetworkErrorClosedByEachOfItsButtons() {
        MainActivity activity = relaunch();
        offline();
        // Each pass reopens the error with the video menu item and closes it with one of the three
        // buttons, so every button is shown to dismiss it.
        for (int button : new int[] {R.id.dialog_positive, R.id.dialog_negative, R.id.dialog_close}) {
            shadowOf(activity).clickMenuItem(R.id.action_home_video);
            Dialog dialog = lastDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void drawerVideosListTheShippedVideosAndTheVideoIconPlaysTheFirst() {
        MainActivity activity = relaunch();
        activity.binding.navigationView.findViewById(R.id.navigation_item_video).performClick();
        idle();
        // The list holds one TextView per shipped video, in order.
        LinearLayout list = ((VideosFragment) top(activity)).binding.videoList;
        assertEquals("Painting a feature wall", ((TextView) list.getChildAt(0)).getText().toString());
        // Tapping the second row starts an activity for that video's link. getNextStartedActivity
        // takes it off the queue, so the next check sees the menu item's intent, which uses the
        // first video.
        list.getChildAt(1).performClick();
        assertEquals("https://www.example.com/videos/small-room", shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_home_video);
        assertEquals("https://www.example.com/videos/feature-wall", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void drawerAboutListsTheLicencesAndATapShowsOne() {
        MainActivity activity = relaunch();
        activity.binding.navigationView.findViewById(R.id.tv_about).performClick();
        idle();
        ((LicensesFragment) top(activity)).binding.licenseList.getChildAt(2).performClick();
        idle();
        LicenseDetailFragment licence = (LicenseDetailFragment) top(activity);
        assertEquals("RxJava", licence.binding.titleText.getText().toString());
        assertEquals("Licensed under the Apache License, Version 2.0.", licence.binding.licenseText.getText().toString());
    }

    // The app's assets get a market file that overrides the shipped one.
    private void shipMarketFile(String text) throws Exception {
        // A temporary zip laid out like an apk, with the file under the assets folder where
        // AssetManager looks for it.
        File apk = File.createTempFile("market", ".apk");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            out.putNextEntry(new ZipEntry("assets/market_data.json"));
            // getBytes uses the platform default charset; the test strings are plain ASCII, so the
            // choice has no effect.
            out.write(text.getBytes());
        }
        // addAssetPath is not public API, so it is called by reflection on the application's
        // AssetManager.
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(context.getAssets(), apk.getPath());
    }

    private List<String> marketLog() {
        // ShadowLog keeps entries for the whole test, so later checks also see messages from
        // earlier launches.
        return ShadowLog.getLogsForTag("MarketDataProcessor").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void aBrokenMarketFileRunsTheErrorHandlersAndTheWalkThroughStillShows() throws Exception {
        AssetManager assets = context.getAssets();
        // The current apk asset set is saved so the finally block can put it back and later tests
        // read the shipped market file.
        Object shipped = AssetManager.class.getMethod("getApkAssets").invoke(assets);
        try {
            // Valid JSON whose colours array holds a number: parsing succeeds but loading the
            // colours fails, which logs the colour, step and overall sync failures, while the
            // walk-through still appears.
            shipMarketFile("{\"colours\": [1]}");
            Fragment onboarding = launch().getSupportFragmentManager().findFragmentById(R.id.main_container);
            assertTrue(marketLog().containsAll(List.of("Colours load failed", "Market data sync step failed", "Market data sync failed")));
            assertNotNull(onboarding.getChildFragmentManager().findFragmentByTag(HomeFragment.class.getName()));
            // Truncated JSON fails before any step runs and logs a parse failure.
            shipMarketFile("{\"colours\": [");
            launch();
            assertTrue(marketLog().contains("Parse failed"));
        } finally {
            // Restoring the saved set removes both added paths from the application's
            // AssetManager.
            AssetManager.class.getMethod("setApkAssets", shipped.getClass(), boolean.class).invoke(assets, shipped, true);
        }
    }
    @Test
    public void feedbackFormsArePreloadedWithTheMarketCodeAndStoreSearchSendsItsCampaign() {
        MainActivity activity = relaunch();
        // By the time relaunch returns, the feedback SDK holds the market code variable and the
        // home form is preloaded.
        assertEquals("Colour Studio Visualizer PL", Usabilla.INSTANCE.customVariables.get("marketCode"));
        assertTrue(Usabilla.INSTANCE.preloadedForms.contains("form-passive-1"));
        shadowOf(activity).clickMenuItem(R.id.action_home_location);
        idle();
        ((StoreFinderFragment) top(activity)).binding.searchThisLocationButton.performClick();
        idle();
        assertTrue(Usabilla.INSTANCE.events.contains("campaign-store-search"));
    }

    @Test
    public void drawerInspirationShowsEachTrendWithItsColours() {
        MainActivity activity = relaunch();
        activity.binding.navigationView.findViewById(R.id.navigation_item_inspiration).performClick();
        idle();
        // The inspiration screen shows its colours in its first nested child fragment.
        InspirationColoursFragment colours = (InspirationColoursFragment) top(activity).getChildFragmentManager().getFragments().get(0);
        LinearLayout list = colours.binding.inspirationList;
        // Row 0 is a trend title, and row 1 is a group holding that trend's colour views, which
        // must not be empty.
        assertEquals("Quiet Coast", ((TextView) list.getChildAt(0)).getText().toString());
        assertTrue(((ViewGroup) list.getChildAt(1)).getChildCount() > 0);
    }

    @Test
    public void drawerVideoGuideListsHelpTopicsAndATopicWithoutLinkShowsItsText() {
        MainActivity activity = relaunch();
        activity.binding.navigationView.findViewById(R.id.navigation_item_video_guide).performClick();
        idle();
        assertEquals("Trying a colour on your wall", ((TextView) ((VideoGuideFragment) top(activity)).binding.videoList.getChildAt(0)).getText().toString());
        // The guide's own list shows video titles, while the help topics come from a nested
        // HelpCenterFragment.
        HelpCenterFragment help = (HelpCenterFragment) top(activity).getChildFragmentManager().getFragments().get(0);
        RecyclerView topics = help.binding.recyclerView;
        assertEquals(3, topics.getAdapter().getItemCount());
        // Robolectric does not lay out this RecyclerView by itself. Measuring with zero,
        // unspecified specs and laying it out at 1000 by 2000 binds the rows, so a view holder
        // exists for position 0.
        topics.measure(0, 0);
        topics.layout(0, 0, 1000, 2000);
        topics.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first topic has no link, so tapping it shows its text in an alert.
        assertEquals("Open the Colours tab and tap a colour to see its details.", ((TextView) lastDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void newsletterReadMoreTogglesAndTheSheetCloses() {
        allowCookies();
        MainActivity activity = relaunch();
        NewsletterFragment form = openNewsletter(activity);
        NewsletterBottomSheetFragment sheet = (NewsletterBottomSheetFragment) form.getParentFragment();
        form.binding.readMoreToggle.performClick();
        // Read more expands the description to 30 lines, and a second tap collapses it to 2.
        assertEquals(30, form.binding.descriptionText.getMaxLines());
        form.binding.readMoreToggle.performClick();
        assertEquals(2, form.binding.descriptionText.getMaxLines());
        sheet.binding.closeButton.performClick();
        idle();
        assertFalse(sheet.isAdded());
    }

    @Test
    public void newsletterRejectsABadAddressAndOfflineSubscribeOnlyAlerts() {
        allowCookies();
        MainActivity activity = relaunch();
        NewsletterFragment form = openNewsletter(activity);
        // Terms are accepted first so only the address can fail; a domain with no dot is rejected
        // with the invalid-email message.
        form.binding.termsCheckbox.setChecked(true);
        form.binding.emailInput.setText("bob@example");
        form.binding.subscribeButton.performClick();
        assertEquals(Localizer.getString(activity, "newsletter_Invalid_email"), form.binding.errorText.getText().toString());
        // Offline, a valid address gets only the go-online alert, and no subscription is recorded.
        offline();
        form.binding.emailInput.setText("bob@example.com");
        form.binding.subscribeButton.performClick();
        assertEquals(Localizer.getString(activity, "login_error_go_online_add"), ((TextView) lastDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(MarketoManager.getInstance().getNewsletterSubscriptions().containsKey("bob@example.com"));
    }

    @Test
    public void blankSearchShowsNothingAndOfflineFeedbackTapDoesNothing() {
        MainActivity activity = relaunch();
        shadowOf(activity).clickMenuItem(R.id.action_home_search);
        idle();
        SearchFragment search = (SearchFragment) top(activity);
        // A query of only spaces counts as blank, so the results panel stays hidden.
        search.binding.etSearch.setText("   ");
        search.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(View.GONE, search.binding.rlSearch.getVisibility());
        offline();
        // The latest dialog, possibly null, must be the same object before and after the offline
        // tap, which shows that the tap opened no dialog.
        Dialog before = lastDialog();
        activity.binding.oneTrustButton.performClick();
        assertSame(before, lastDialog());
    }

    @Test
    public void unknownProductLinkShowsAMessageClosedByOkOrClose() {
        allowCookies();
        MainActivity activity = relaunch();
        // newIntent delivers the link to the running activity; an unknown product id shows the
        // product deep-link error.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("akzonobelvisd://app/productdetail?productID=none")));
        idle();
        Dialog dialog = lastDialog();
        assertEquals(Localizer.getString(activity, "errormessages_deeplink_product"), ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        // The positive button dismisses it; an identical second link shows a new dialog, which is
        // closed with the close button.
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertFalse(dialog.isShowing());
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("akzonobelvisd://app/productdetail?productID=none")));
        idle();
        lastDialog().findViewById(R.id.dialog_close).performClick();
        assertFalse(lastDialog().isShowing());
    }
}
