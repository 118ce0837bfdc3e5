/*
 * Drives the cookie consent screens through real clicks on a launched MainActivity. It then checks
 * what a consent SDK instance and the app's shared preferences report. banner() prepares
 * preferences, starts the activity and records each event type the banner reports into events, so
 * asserts can compare the exact sequence. Deeper screens are reached through chained helpers:
 * vendorList and preferenceCentre start from the banner, and purposeList starts from the
 * preference centre. Clicks are followed by idle so that fragment transactions, dialogs and list
 * updates settle before asserting.
 */
package app.consent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import org.robolectric.RuntimeEnvironment;

import com.norsazo.letscolourDulux_PolandPL.R;
import com.norsazo.views.activities.MainActivity;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import android.view.ViewGroup;
import android.widget.CompoundButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.callbacks.ConsentBannerFragment;
import app.ui.callbacks.VendorListFragment;
import app.ui.callbacks.PurposeListFragment;
import app.ui.callbacks.ConsentDialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.SearchView;
import android.widget.TextView;
import org.robolectric.shadows.ShadowNetworkInfo;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norsazo.utils.onetrust.OneTrustUtils;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    /**
     * Event types are kept in the order received. JUnit creates a new test object for each test
     * method, so every test starts with an empty list.
     */
    private final List<Integer> events = new ArrayList<>();
    private MainActivity activity;
    private OTPublishersHeadlessSDK sdk;

    /**
     * Returns null when the launched activity shows no banner, which the offline test relies on. A
     * listener is only attached when a banner exists.
     */
    private ConsentBannerFragment banner() throws Exception {
        // The cached factory is a private static field, so reflection is needed to null it and
        // make the next lookup build a fresh factory.
        Field cached = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        cached.setAccessible(true);
        cached.set(null, null); // the factory keeps the first test's Application
        // commit writes synchronously, so these flags are stored before the activity is built
        // below.
        RuntimeEnvironment.getApplication().getSharedPreferences("norsazo_configurations", 0).edit()
                .putBoolean("oneTrustEnabled", true).commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("norsazo_preferences", 0).edit()
                .putBoolean("onetrustSDKInitialized", true).putBoolean("is_first_time", false).commit();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through create, start, resume and visible before the banner
        // is looked up by its fragment tag.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        // This separate SDK instance over the same activity lets the asserts read consent state
        // after the UI has acted.
        sdk = new OTPublishersHeadlessSDK(activity);
        ConsentBannerFragment banner = (ConsentBannerFragment) find("OTSDKBanner");
        if (banner != null) banner.setEventListener(e -> events.add(e.getType()));
        return banner;
    }

    private Fragment find(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void idle() throws InterruptedException {
        // Ten rounds of idling with 5 ms sleeps give background work roughly 50 ms to post its
        // results back. A single idle could miss results that are posted later.
        for (int i = 0; i < 10; i++) { // list diffs are worked out off the main thread
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private void tap(Fragment f, int id) throws InterruptedException {
        // performClick runs the listener at once, but fragment transactions it commits only
        // execute during the idle that follows.
        f.requireView().findViewById(id).performClick();
        idle();
    }

    @Test
    public void allowAllSavesConsentAndClosesTheBanner() throws Exception {
        ConsentBannerFragment banner = banner();
        // The banner dialog must be as wide as the activity window.
        assertEquals(activity.getWindow().getDecorView().getWidth(), banner.requireDialog().getWindow().getDecorView().getWidth());
        tap(banner, R.id.allow_all_button);
        assertNull(find("OTSDKBanner"));
        assertFalse(sdk.shouldShowBanner());
        assertEquals(1, sdk.getConsentStatusForGroupId("C0003"));
        // This compares the whole list, so any extra event from the banner also fails the test.
        assertEquals(List.of(3), events);
        assertTrue(activity.getSharedPreferences("norsazo_preferences", 0).getBoolean("onetrust_consent", false));
        assertEquals(View.VISIBLE, activity.binding.oneTrustButton.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.navigation_cookie_setting).getVisibility());
    }

    @Test
    public void rejectAllSavesRefusal() throws Exception {
        tap(banner(), R.id.reject_all_button);
        assertNull(find("OTSDKBanner"));
        assertFalse(sdk.shouldShowBanner());
        // Reject stores 0 for the same group where allow all stores 1, so the stored value follows
        // the chosen button.
        assertEquals(0, sdk.getConsentStatusForGroupId("C0003"));
        assertEquals(List.of(4), events);
    }

    @Test
    public void closeLeavesTheBannerDue() throws Exception {
        tap(banner(), R.id.close_button);
        assertNull(find("OTSDKBanner"));
        // Close removes the banner without saving anything, so the SDK still reports the banner as
        // due.
        assertTrue(sdk.shouldShowBanner());
    }

    @Test
    public void continueWithoutAcceptingSavesAndCloses() throws Exception {
        tap(banner(), R.id.continue_without_accepting_text);
        assertNull(find("OTSDKBanner"));
        assertFalse(sdk.shouldShowBanner());
    }

    @Test
    public void customizeReplacesTheBannerWithThePreferenceCentre() throws Exception {
        tap(banner(), R.id.customize_button);
        assertNull(find("OTSDKBanner"));
        DialogFragment pc = (DialogFragment) find("PreferenceCenter");
        // The dialog must actually be showing, not just added to the fragment manager.
        assertTrue(pc.getDialog().isShowing());
    }

    @Test
    public void actionButtonOpensThePrivacyPolicy() throws Exception {
        tap(banner(), R.id.action_button);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
    }

    @Test
    public void vendorsLinkOpensTheFullVendorList() throws Exception {
        tap(banner(), R.id.vendors_link);
        Fragment list = find("OT_VENDOR_LIST");
        // The default of true makes the assert fail if the argument is missing, so the list must
        // be explicitly marked as unfiltered.
        assertFalse(list.requireArguments().getBoolean("IS_FILTERED_VENDOR_LIST", true));
        assertEquals(List.of(12), events);
    }

    private VendorListFragment vendorList() throws Exception {
        tap(banner(), R.id.vendors_link);
        return (VendorListFragment) find("OT_VENDOR_LIST");
    }

    private RecyclerView rows(VendorListFragment list) throws InterruptedException {
        idle();
        RecyclerView rv = list.requireView().findViewById(R.id.vendor_list);
        // Measuring and laying out the list explicitly at 800 by 2000 px makes it bind its rows,
        // so getChildAt returns row views. The tall height lets all rows of these short lists bind
        // at once.
        rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 800, 2000);
        return rv;
    }

    /**
     * Child 1 of a vendor row is its switch. Child 0, used in other tests, opens the vendor's
     * details.
     */
    private void toggleRow(VendorListFragment list, int i) throws InterruptedException {
        ((ViewGroup) rows(list).getChildAt(i)).getChildAt(1).performClick();
        idle();
    }

    @Test
    public void vendorSwitchesAreSavedOnConfirm() throws Exception {
        VendorListFragment list = vendorList();
        assertEquals(3, rows(list).getAdapter().getItemCount());
        // With only the first of the three rows switched on, the all-consent switch stays off. It
        // turns on once every row is on.
        toggleRow(list, 0);
        assertEquals(1, sdk.getConsentStatusForVendor("iab", "1"));
        SwitchCompat all = list.requireView().findViewById(R.id.all_consent_switch);
        assertFalse(all.isChecked());
        toggleRow(list, 1);
        toggleRow(list, 2);
        assertTrue(all.isChecked());
        // Confirm both closes the list and saves, so the SDK no longer reports the banner as due.
        tap(list, R.id.confirm_button);
        assertNull(find("OT_VENDOR_LIST"));
        assertFalse(sdk.shouldShowBanner());
    }

    @Test
    public void vendorListCloseSavesNothing() throws Exception {
        VendorListFragment list = vendorList();
        tap(list, R.id.close_button);
        assertNull(find("OT_VENDOR_LIST"));
        // The fragment reports close status 3, and the banner stays due because nothing was saved.
        assertEquals(3, list.getCloseStatus());
        assertTrue(sdk.shouldShowBanner());
    }

    @Test
    public void tabsShowGoogleAndGeneralVendors() throws Exception {
        VendorListFragment list = vendorList();
        tap(list, R.id.google_tab);
        assertEquals(1, rows(list).getAdapter().getItemCount());
        tap(list, R.id.general_tab);
        assertEquals(2, rows(list).getAdapter().getItemCount());
        // Choosing the general tab unchecks the IAB tab, so only one tab is checked at a time.
        assertFalse(((CompoundButton) list.requireView().findViewById(R.id.iab_tab)).isChecked());
        tap(list, R.id.close_button);
        tap(find("OTSDKBanner"), R.id.vendors_link);
        // The same list reference is read after reopening from the banner. Three rows means the
        // reopened list no longer shows the general tab's two.
        assertEquals(3, rows(list).getAdapter().getItemCount());
    }

    @Test
    public void purposeFilterNarrowsTheVendorList() throws Exception {
        VendorListFragment list = vendorList();
        tap(list, R.id.general_tab);
        tap(list, R.id.filter_button);
        Fragment filter = find("OT_VENDOR_FILTER");
        // Tapping a purpose row applies it as a filter and closes the filter screen straight away,
        // with no apply step.
        ViewGroup purposes = filter.requireView().findViewById(R.id.purpose_container);
        ((ViewGroup) purposes.getChildAt(1)).getChildAt(0).performClick();
        idle();
        assertNull(find("OT_VENDOR_FILTER"));
        assertEquals(1, rows(list).getAdapter().getItemCount());
        assertTrue(list.requireView().findViewById(R.id.filter_button).isSelected());
        tap(list, R.id.iab_tab);
        tap(list, R.id.filter_button);
        purposes = find("OT_VENDOR_FILTER").requireView().findViewById(R.id.purpose_container);
        ((ViewGroup) purposes.getChildAt(4)).getChildAt(0).performClick();
        assertEquals(2, rows(list).getAdapter().getItemCount());
    }

    @Test
    public void vendorRowsOpenDetailsWhoseSwitchesStoreConsent() throws Exception {
        VendorListFragment list = vendorList();
        ((ViewGroup) rows(list).getChildAt(0)).getChildAt(0).performClick();
        idle();
        // Child 0 of a row opens the details screen. Its switch writes vendor consent straight to
        // the SDK without a confirm step.
        Fragment details = find("OT_VENDOR_DETAILS");
        tap(details, R.id.consent_switch);
        assertEquals(1, sdk.getConsentStatusForVendor("iab", "1"));
        tap(details, R.id.close_button);
        tap(list, R.id.general_tab);
        ((ViewGroup) rows(list).getChildAt(0)).getChildAt(0).performClick();
        idle();
        tap(find("OT_VENDOR_DETAILS"), R.id.consent_switch);
        // Vendor consent is stored per list type: iab with id 1 and general with id G1.
        assertEquals(1, sdk.getConsentStatusForVendor("general", "G1"));
    }

    private DialogFragment preferenceCentre() throws Exception {
        tap(banner(), R.id.customize_button);
        return (DialogFragment) find("PreferenceCenter");
    }

    @Test
    public void preferenceCentreSwitchIsSavedOnConfirm() throws Exception {
        DialogFragment pc = preferenceCentre();
        ((ViewGroup) pc.requireView().findViewById(R.id.group_container)).getChildAt(2).performClick();
        tap(pc, R.id.confirm_button);
        assertNull(find("PreferenceCenter"));
        assertEquals(1, sdk.getConsentStatusForGroupId("C0003"));
        assertFalse(sdk.shouldShowBanner());
        assertTrue(activity.getSharedPreferences("norsazo_preferences", 0).getBoolean("onetrust_consent", false));
    }

    @Test
    public void cookieSettingsOpenThePreferenceCentre() throws Exception {
        tap(banner(), R.id.allow_all_button);
        activity.showPreferenceCenter();
        idle();
        assertTrue(((DialogFragment) find("PreferenceCenter")).getDialog().isShowing());
    }

    private PurposeListFragment purposeList() throws Exception {
        tap(preferenceCentre(), R.id.purposes_button);
        return (PurposeListFragment) find("OT_PURPOSE_LIST");
    }

    private ViewGroup purposeRow(PurposeListFragment list, int i) {
        return (ViewGroup) ((ViewGroup) list.requireView().findViewById(R.id.purpose_container)).getChildAt(i);
    }

    @Test
    public void allSdksSwitchAndRowSwitchStoreSdkConsent() throws Exception {
        PurposeListFragment list = purposeList();
        tap(list, R.id.all_switch);
        // Consent set on these purpose screens is read from this preferences file under keys such
        // as sdk.<group> and purposeLI.<group>. A default of -1 makes a missing key fail the
        // assert.
        SharedPreferences prefs = activity.getSharedPreferences("consent_stand_in", 0);
        assertEquals(1, prefs.getInt("sdk.C0004", -1));
        assertTrue(((CompoundButton) purposeRow(list, 3).getChildAt(1)).isChecked());
        // Reopening rebuilds the list, so the checked states here must come from stored values
        // rather than from the old views.
        list = reopen(list);
        assertTrue(((CompoundButton) list.requireView().findViewById(R.id.all_switch)).isChecked());
        purposeRow(list, 3).getChildAt(1).performClick();
        // Row 3's switch writes the key sdk.C0003, while the all switch wrote sdk.C0004 above.
        assertEquals(0, prefs.getInt("sdk.C0003", -1));
        list = reopen(list);
        assertFalse(((CompoundButton) purposeRow(list, 3).getChildAt(1)).isChecked());
    }

    /**
     * Dismisses the purpose list and opens a new one from the preference centre still underneath.
     * Callers replace their reference with the returned fragment.
     */
    private PurposeListFragment reopen(PurposeListFragment list) throws Exception {
        list.dismiss();
        tap(find("PreferenceCenter"), R.id.purposes_button);
        return (PurposeListFragment) find("OT_PURPOSE_LIST");
    }

    @Test
    public void sdkFilterKeepsTheChosenPurposes() throws Exception {
        PurposeListFragment list = purposeList();
        tap(list, R.id.filter_button);
        DialogFragment filter = (DialogFragment) find("OT_SDK_FILTER");
        ((ViewGroup) filter.requireView().findViewById(R.id.filter_container)).getChildAt(3).performClick();
        // Choosing the fourth filter entry and applying it must leave exactly one purpose row.
        tap(filter, R.id.apply_button);
        assertEquals(1, ((ViewGroup) list.requireView().findViewById(R.id.purpose_container)).getChildCount());
    }

    @Test
    public void purposeDetailSwitchesStoreConsentAndLegitimateInterest() throws Exception {
        DialogFragment pc = preferenceCentre();
        ((ViewGroup) pc.requireView().findViewById(R.id.group_container)).getChildAt(1).performClick();
        tap(pc, R.id.purposes_button);
        PurposeListFragment list = (PurposeListFragment) find("OT_PURPOSE_LIST");
        // After the second group row was toggled in the preference centre, purpose row 1 shows as
        // checked while row 4 stays unchecked.
        assertTrue(((CompoundButton) purposeRow(list, 1).getChildAt(1)).isChecked());
        assertFalse(((CompoundButton) purposeRow(list, 4).getChildAt(1)).isChecked());
        purposeRow(list, 1).getChildAt(0).performClick();
        idle();
        // The detail opens in the list's own child fragment manager inside detail_container, not
        // as a top-level tagged fragment.
        Fragment detail = list.getChildFragmentManager().findFragmentById(R.id.detail_container);
        assertTrue(((CompoundButton) detail.requireView().findViewById(R.id.switch_control)).isChecked());
        tap(detail, R.id.parent_legit_interest_switch);
        assertEquals(1, activity.getSharedPreferences("consent_stand_in", 0).getInt("purposeLI.C0005", -1));
        tap(detail, R.id.back_button);
        assertNull(list.getChildFragmentManager().findFragmentById(R.id.detail_container));
        purposeRow(list, 1).getChildAt(0).performClick();
        idle();
        detail = list.getChildFragmentManager().findFragmentById(R.id.detail_container);
        // When the detail is reopened after back, the stored legitimate interest is shown again
        // and the first child purpose switch is checked too.
        assertTrue(((CompoundButton) detail.requireView().findViewById(R.id.parent_legit_interest_switch)).isChecked());
        assertTrue(((CompoundButton) ((ViewGroup) detail.requireView().findViewById(R.id.child_container)).getChildAt(0)).isChecked());
    }

    @Test
    public void consentInfoDialogClosesWithEvent6() throws Exception {
        // The banner's listener and this dialog's listener both write to events, so the single
        // entry also shows the banner reported nothing in the meantime.
        banner();
        OneTrustUtils.showConsentInfo(activity, "info");
        idle();
        ConsentDialogFragment dialog = (ConsentDialogFragment) find("consent_info");
        dialog.setEventListener(e -> events.add(e.getType()));
        tap(dialog, R.id.close_button);
        assertNull(find("consent_info"));
        assertEquals(List.of(6), events);
    }

    @Test
    public void vendorMoreOpensAFixedFullHeightSheet() throws Exception {
        VendorListFragment list = vendorList();
        ((ViewGroup) rows(list).getChildAt(0)).getChildAt(0).performClick();
        idle();
        tap(find("OT_VENDOR_DETAILS"), R.id.more_button);
        BottomSheetDialog sheet = (BottomSheetDialog) ((DialogFragment) find("OT_VENDOR_MORE")).getDialog();
        assertTrue(sheet.isShowing());
        // The sheet cannot be dragged, and its title and first body line show the first vendor's
        // details.
        assertFalse(sheet.getBehavior().isDraggable());
        assertEquals("Measurement vendor", shadowOf(sheet).getTitle());
        assertEquals("Measures how the app is used.", ((TextView) ((ViewGroup) sheet.findViewById(R.id.design_bottom_sheet)).getChildAt(0)).getText().toString());
    }

    @Test
    public void bannerIsNotShownOfflineNorOnceConsentWasSaved() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network no banner is shown. After reconnecting the banner appears, and
        // once allow all has saved consent, a fresh launch shows none.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(banner());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        tap(banner(), R.id.allow_all_button);
        assertNull(banner());
    }

    @Test
    public void vendorSearchIsKeptAndSecondPurposeTapClearsTheFilter() throws Exception {
        VendorListFragment list = vendorList();
        ((SearchView) list.requireView().findViewById(R.id.vendor_search_view)).setQuery("advert", false);
        // setQuery with submit false still filters the list, leaving one vendor matching advert.
        assertEquals(1, rows(list).getAdapter().getItemCount());
        tap(list, R.id.close_button);
        tap(find("OTSDKBanner"), R.id.vendors_link);
        SearchView search = list.requireView().findViewById(R.id.vendor_search_view);
        // The query survives closing the vendor list and reopening it from the banner.
        assertEquals("advert", search.getQuery().toString());
        search.setQuery("", false);
        tap(list, R.id.general_tab);
        // The same purpose is tapped twice. The first tap filters and the second clears the
        // filter, so both general vendors return and the filter button is deselected.
        for (int i = 0; i < 2; i++) {
            tap(list, R.id.filter_button);
            ViewGroup purposes = find("OT_VENDOR_FILTER").requireView().findViewById(R.id.purpose_container);
            ((ViewGroup) purposes.getChildAt(1)).getChildAt(0).performClick();
            idle();
        }
        assertEquals(2, rows(list).getAdapter().getItemCount());
        assertFalse(list.requireView().findViewById(R.id.filter_button).isSelected());
    }
}
