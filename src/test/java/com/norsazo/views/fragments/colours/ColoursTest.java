/*
 * Robolectric tests that drive MainActivity through the colours tab, colour detail pages, ideas,
 * trends, families, the colour of the year and incoming deep links, checking both the views shown
 * and what the repositories stored. Each test first calls start, directly or through coloursTab,
 * which clears cached singletons, makes RxJava io work run inline, marks the app as not first-run
 * and builds the activity. The helpers navigate and read: tap clicks and drains the main looper,
 * openColour scrolls and opens a list row, top and shown return the foreground fragment, and
 * withText and collect walk view trees. RxJava hooks are reset after each test.
 */
package com.norsazo.views.fragments.colours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.norsazo.letscolourDulux_PolandPL.R;
import com.norsazo.persistance.repository.ColourRepository;
import com.norsazo.views.activities.MainActivity;
import com.norsazo.views.fragments.products.ProductDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColoursTest {
    /**
     * Set only by start, and read by every helper, so each test must call start or coloursTab
     * before anything else.
     */
    private MainActivity activity;
    /**
     * Kept after setup so tests can deliver later intents, such as deep links, to the running
     * activity through newIntent.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;

    /**
     * Starts the app, then taps the view with id 2; the favourites deep-link test finds the same
     * id in the bottom navigation.
     */
    private void coloursTab() throws Exception {
        start();
        tap(activity.findViewById(2));
    }

    /**
     * Every reset happens before buildActivity, so the new activity meets a fresh factory, a fresh
     * login singleton, inline io scheduling and the stored first-time flag.
     */
    private void start() throws Exception {
        // getDeclaredField throws NoSuchFieldException, failing the test, if the lifecycle library
        // has no private static field of this name.
        java.lang.reflect.Field cached = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        cached.setAccessible(true);
        cached.set(null, null); // the factory keeps the first test's Application
        // Every Schedulers.io() becomes trampoline, so work subscribed on io runs synchronously on
        // the calling thread and its results are visible right after a tap.
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(s -> io.reactivex.schedulers.Schedulers.trampoline());
        // commit writes synchronously, so the flag is stored before the activity reads preferences
        // at launch; mode 0 is MODE_PRIVATE.
        RuntimeEnvironment.getApplication().getSharedPreferences("norsazo_preferences", 0).edit().putBoolean("is_first_time", false).commit();
        // A launcher intent, so the activity starts as it would from the home screen.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Cleared the same way as the view-model factory, and also before the activity is built.
        java.lang.reflect.Field login = com.norsazo.utils.LoginManager.class.getDeclaredField("instance");
        login.setAccessible(true);
        login.set(null, null); // the singleton keeps the first test's context
        controller = Robolectric.buildActivity(MainActivity.class, intent);
        // setup runs the activity through create, start, resume and visible, so its views and
        // first fragments exist when start returns.
        activity = controller.setup().get();
    }

    /**
     * The fragment is looked up by its class name used as a tag; if it is not added the result is
     * null and callers fail with a NullPointerException.
     */
    private ColoursFragment colours() {
        return (ColoursFragment) activity.getColoursFragment().getChildFragmentManager().findFragmentByTag(ColoursFragment.class.getName());
    }

    /**
     * Reads the adapter's title for the page the pager is on now, so it reflects tab selections
     * and deep links that changed the current item.
     */
    private String pageTitle() {
        androidx.viewpager.widget.ViewPager pager = colours().binding.viewPager;
        return pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString();
    }

    /**
     * Returns the first child fragment of the colours fragment that is an instance of type, in the
     * manager's list order, or null when none is.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment f : colours().getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /**
     * Depth-first and pre-order: a view is checked before its children and the first exact,
     * case-sensitive match wins. Buttons match too, since they are TextViews, as with the back
     * arrow tapped in the collections test.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Without this, the trampoline io handler from start would stay installed for later tests run
     * in the same JVM.
     */
    @org.junit.After
    public void resetRx() {
        io.reactivex.plugins.RxJavaPlugins.reset();
    }

    /**
     * performClick runs the listener at once; idle then runs everything posted to the main looper,
     * such as fragment transactions, so the next line sees the new screen.
     */
    private void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void openFirstColour() {
        openColour(0);
    }

    /**
     * RecyclerView binds holders only for laid-out positions, so the row is scrolled into view and
     * the looper idled first; otherwise findViewHolderForAdapterPosition returns null and the tap
     * fails with a NullPointerException.
     */
    private void openColour(int position) {
        RecyclerView list = activity.findViewById(R.id.rv_detailed_color);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * The fragment currently in the colours fragment's child container, which is the newest one
     * after each replace.
     */
    private Fragment top() {
        return activity.getColoursFragment().getChildFragmentManager().findFragmentById(R.id.child_fragment_container);
    }

    /**
     * requireView throws IllegalStateException if the top fragment has no view yet, and the cast
     * fails if the id is not a TextView.
     */
    private String text(int id) {
        return ((TextView) top().requireView().findViewById(id)).getText().toString();
    }

    /**
     * The first row of the list is Sand Dune, and opening it records its uid u101 as the first
     * entry of the recent colours.
     */
    @Test
    public void colourTabListsTheFirstCollectionAndOpensTheTappedColour() throws Exception {
        coloursTab();
        openFirstColour();
        assertTrue(top() instanceof ColourDetailFragment);
        assertEquals("Sand Dune", text(R.id.title));
        assertEquals("Warm neutral", text(R.id.subtitle));
        assertEquals("u101", new ColourRepository(activity).getRecentColours().get(0).getUid());
    }

    /**
     * The same button is tapped twice: the first tap stores the favourite and shows the star, and
     * the second removes it, leaving the favourites empty.
     */
    @Test
    public void favouriteStarIsStoredAndListedOnTheFavouritesPage() throws Exception {
        coloursTab();
        openFirstColour();
        tap(top().requireView().findViewById(R.id.favourite_button));
        assertEquals("★", text(R.id.favourite_button));
        assertEquals("Sand Dune", new ColourRepository(activity).getFavouriteColours().get(0).getPrimaryLabel());
        tap(top().requireView().findViewById(R.id.favourite_button));
        assertTrue(new ColourRepository(activity).getFavouriteColours().isEmpty());
    }

    /**
     * The product finder opens a page whose header names the colour and whose first product row is
     * Matt Emulsion.
     */
    @Test
    public void productFinderListsTheProductsOfTheColour() throws Exception {
        coloursTab();
        openFirstColour();
        tap(top().requireView().findViewById(R.id.products_button));
        assertEquals("Sand Dune", ((TextView) activity.findViewById(R.id.header_text)).getText().toString());
        RecyclerView products = activity.findViewById(R.id.products_list);
        assertEquals("Matt Emulsion", ((TextView) products.getChildAt(0).findViewById(R.id.name_text)).getText().toString());
    }

    /**
     * Row 3 is Cocoa Bean; its product button must be GONE, not just INVISIBLE.
     */
    @Test
    public void colourWithoutProductsHidesProductFinder() throws Exception {
        coloursTab();
        openColour(3);
        assertEquals("Cocoa Bean", text(R.id.title));
        assertEquals(View.GONE, top().requireView().findViewById(R.id.products_button).getVisibility());
    }

    /**
     * The tester button replaces the detail with the product detail for the same colour uid.
     */
    @Test
    public void testerOpensTheProductDetailOfTheColour() throws Exception {
        coloursTab();
        openFirstColour();
        tap(top().requireView().findViewById(R.id.tester_button));
        assertTrue(top() instanceof ProductDetailFragment);
        assertEquals("u101", ((ProductDetailFragment) top()).colourUid);
        assertEquals("Matt Emulsion", text(R.id.name_text));
    }

    /**
     * Kitchen is inserted before the colour is opened, so the idea dialog has an existing idea.
     * Typing Kitchen again shows the duplicate-name error and keeps the form, while Bedroom is
     * accepted and opens that idea's detail.
     */
    @Test
    public void saveToIdeaOffersTheIdeasAndCreatesANewOne() throws Exception {
        coloursTab();
        insertIdea("Kitchen");
        openFirstColour();
        tap(top().requireView().findViewById(R.id.idea_button));
        assertTrue(((ColourDetailFragment) top()).ideaDialog.isAdded());
        tap(((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.create_button));
        ((TextView) activity.findViewById(R.id.name_input)).setText("Kitchen");
        tap(activity.findViewById(R.id.continue_button));
        assertEquals("You already have an idea named 'Kitchen'. Please choose another name.", ((TextView) activity.findViewById(R.id.error_text)).getText().toString());
        ((TextView) activity.findViewById(R.id.name_input)).setText("Bedroom");
        tap(activity.findViewById(R.id.continue_button));
        assertTrue(top() instanceof com.norsazo.views.fragments.myideas.IdeaDetailFragment);
        assertEquals("Bedroom", text(R.id.name_edit_text));
    }

    /**
     * Tab 3 is selected and the main looper clock is advanced two seconds so delayed posts run.
     * The collected texts are joined by bars, so "|Sea|Morning Sky|" means a sub-collection title
     * directly followed by its first colour; the message argument prints the whole string on
     * failure.
     */
    @Test
    public void trendsPageShowsEachSubCollectionWithItsColours() throws Exception {
        coloursTab();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        tabs.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        StringBuilder seen = new StringBuilder();
        collect(activity.findViewById(R.id.view_pager), seen);
        assertTrue(seen.toString(), seen.toString().contains("|Sea|Morning Sky|") && seen.toString().contains("|Shore|"));
    }

    /**
     * setText applies at once, so only the two taps need the looper drained.
     */
    private void newIdea(String name) {
        tap(activity.findViewById(R.id.add_button));
        ((TextView) activity.findViewById(R.id.name_input)).setText(name);
        tap(activity.findViewById(R.id.continue_button));
    }

    private String ideaRow(int position) {
        RecyclerView list = activity.findViewById(R.id.ideas_list);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name_text)).getText().toString();
    }

    /**
     * The clock moves five seconds between the two creations, and the later idea, Hall, must come
     * first in the list, with Kitchen after it.
     */
    @Test
    public void drawerMyIdeasCreatesIdeasAndListsThemNewestFirst() throws Exception {
        coloursTab();
        tap(activity.binding.navigationView.findViewById(R.id.navigation_item_my_ideas));
        newIdea("Kitchen");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        newIdea("Hall");
        // getChildCount counts the laid-out rows, which here are all the rows, because both fit on
        // screen.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.ideas_list)).getChildCount());
        assertEquals("Hall", ideaRow(0));
        assertEquals("Kitchen", ideaRow(1));
    }

    /**
     * The second Kitchen is rejected: the error shows and the typed name stays in the input.
     */
    @Test
    public void newIdeaWithATakenNameKeepsTheFormWithTheError() throws Exception {
        coloursTab();
        tap(activity.binding.navigationView.findViewById(R.id.navigation_item_my_ideas));
        newIdea("Kitchen");
        newIdea("Kitchen");
        TextView error = activity.findViewById(R.id.error_text);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("You already have an idea named 'Kitchen'. Please choose another name.", error.getText().toString());
        assertEquals("Kitchen", ((TextView) activity.findViewById(R.id.name_input)).getText().toString());
    }

    /**
     * Removing the only idea empties the adapter and makes the empty-state text visible.
     */
    @Test
    public void removeIconDeletesTheIdeaAndShowsTheEmptyText() throws Exception {
        coloursTab();
        tap(activity.binding.navigationView.findViewById(R.id.navigation_item_my_ideas));
        newIdea("Kitchen");
        RecyclerView list = activity.findViewById(R.id.ideas_list);
        tap(list.getChildAt(0).findViewById(R.id.remove_button));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_text).getVisibility());
        assertEquals("You have no ideas yet. Tap + to create one.", ((TextView) activity.findViewById(R.id.empty_text)).getText().toString());
    }

    /**
     * The pager is moved to tab 3 first, so the assertion proves that the drawer entry moves it
     * back to page 0.
     */
    @Test
    public void drawerColoursEntryMovesTheColoursPagerBackToItsFirstPage() throws Exception {
        coloursTab();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        tap(activity.binding.navigationView.findViewById(R.id.navigation_item_colourselect));
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /**
     * An idea holding a colour opens a colour pager, the last child fragment of the current
     * fragment, whose "colorList" argument begins with that colour. Inside an idea, the idea
     * button removes the colour, and a dialog confirms it until back dismisses it.
     */
    @Test
    public void tappedIdeaShowsItsColoursWhichCanBeRemovedFromIt() throws Exception {
        coloursTab();
        com.norsazo.persistance.repository.IdeaDao dao = new com.norsazo.persistance.repository.IdeaDao(activity);
        dao.addColour(insertIdea("Hall"), "u101");
        tap(activity.binding.navigationView.findViewById(R.id.navigation_item_my_ideas));
        tap(((RecyclerView) activity.findViewById(R.id.ideas_list)).findViewHolderForAdapterPosition(0).itemView);
        java.util.List<Fragment> shown = activity.currentFragment.getChildFragmentManager().getFragments();
        Fragment pager = shown.get(shown.size() - 1);
        assertTrue(pager instanceof com.norsazo.views.fragments.ColourPagerFragment);
        assertEquals("Sand Dune", ((com.norsazo.entity.colors.Color) pager.requireArguments().getParcelableArrayList("colorList").get(0)).getPrimaryLabel());
        Fragment colour = pager.getChildFragmentManager().getFragments().get(0);
        assertEquals("Sand Dune", ((TextView) colour.requireView().findViewById(R.id.title)).getText().toString());
        tap(colour.requireView().findViewById(R.id.idea_button));
        // Hall is the only stored idea, so get(0) is its id.
        assertTrue(dao.getColours(dao.getIdeas().get(0).getIdeaId()).isEmpty());
        android.app.Dialog done = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertEquals("Sand Dune was removed from this idea.", ((TextView) done.findViewById(R.id.dialog_message)).getText().toString());
        assertEquals("OK", ((TextView) done.findViewById(R.id.dialog_positive)).getText().toString());
        done.onBackPressed();
        assertTrue(!done.isShowing());
    }

    /**
     * An idea without colours opens its detail instead of a pager; the name is edited there and
     * saved from the keyboard action.
     */
    @Test
    public void ideaWithoutColoursOpensItsDetailWhereTheNameIsEditedAndSaved() throws Exception {
        coloursTab();
        tap(activity.binding.navigationView.findViewById(R.id.navigation_item_my_ideas));
        newIdea("Hall");
        tap(((RecyclerView) activity.findViewById(R.id.ideas_list)).findViewHolderForAdapterPosition(0).itemView);
        android.widget.EditText name = activity.findViewById(R.id.name_edit_text);
        tap(name);
        assertTrue(name.hasFocus());
        // 4 is the length of "Hall", so tapping the field puts the cursor at the end of the name.
        assertEquals(4, name.getSelectionEnd());
        name.setText("Hallway");
        // Masking imeOptions with IME_MASK_ACTION yields the field's own action code, so the
        // editor-action listener sees the same action the keyboard would send.
        name.onEditorAction(name.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hallway", new com.norsazo.persistance.repository.IdeaDao(activity).getIdeas().get(0).getIdeaName());
        assertEquals("Hallway", name.getText().toString());
        // Back returns to the list, whose first row must now show the saved name.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hallway", ideaRow(0));
    }

    /**
     * Only start is called, so the colours pager reaches its scanner page through the options menu
     * item alone.
     */
    @Test
    public void pickerEntryOpensTheColourPickerPageOfTheColoursTab() throws Exception {
        start();
        shadowOf(activity).clickMenuItem(R.id.action_home_nix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Scan a colour", pageTitle());
        assertEquals("Scan a colour", ((TextView) page(ColourScannerFragment.class).requireView().findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void collectionsLinkOpensTheCollectionsPageWhoseCollectionListsItsColours() throws Exception {
        start();
        // Stored after start but before the link is delivered, so the activity reads it when it
        // handles the intent.
        new com.norsazo.persistance.SharedPreferenceManager(activity, "norsazo_configurations", 0).setBoolean("pushNotificationEnabled", true);
        // newIntent delivers the link to the running activity through onNewIntent, rather than
        // building a new one.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://example.com/colorcollections")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Collections", pageTitle());
        // The scanner page's view also exists while the collections page is current.
        assertEquals("Scan a colour", ((TextView) page(ColourScannerFragment.class).requireView().findViewById(R.id.title_text)).getText().toString());
        View collections = page(ColourCollectionFragment.class).requireView();
        tap(withText(collections, "Calm blues"));
        assertTrue(top() instanceof ColourListFragment);
        RecyclerView list = top().requireView().findViewById(R.id.colours_list);
        assertEquals("Morning Sky", ((TextView) list.getChildAt(0).findViewById(R.id.label)).getText().toString());
        tap(list.getChildAt(0));
        assertTrue(top() instanceof ColourDetailFragment);
        // Entry 1 is the detail, so entry 0 is the colour list opened from the collection, and the
        // two back presses below pop both before the back arrow finishes the activity.
        assertEquals("tag_color_detail_page_fragment", activity.getColoursFragment().getChildFragmentManager().getBackStackEntryAt(1).getName());
        activity.onBackPressed();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        tap(withText(page(ColourCollectionFragment.class).requireView(), "‹"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Two ideas are inserted and the first row is long-pressed to rename it: using the other
     * idea's name shows an error in the dialog, while Hallway closes it and a save confirmation
     * follows.
     */
    @Test
    public void longPressedIdeaIsRenamedUnlessTheNameIsTaken() throws Exception {
        coloursTab();
        insertIdea("Hall");
        insertIdea("Kitchen");
        tap(activity.binding.navigationView.findViewById(R.id.navigation_item_my_ideas));
        // other is whichever name is not in row 0, so the first rename always collides, whatever
        // order the list shows.
        String other = ideaRow(0).equals("Hall") ? "Kitchen" : "Hall";
        ((RecyclerView) activity.findViewById(R.id.ideas_list)).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.name_input)).setText(other);
        tap(dialog.findViewById(R.id.continue_button));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.error_text).getVisibility());
        ((TextView) dialog.findViewById(R.id.name_input)).setText("Hallway");
        tap(dialog.findViewById(R.id.continue_button));
        assertTrue(!dialog.isShowing());
        assertEquals("Save 'Hallway'", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        assertEquals("Hallway", ideaRow(0));
    }

    /**
     * The current child of the activity's current fragment, used for screens outside the colours
     * container.
     */
    private Fragment shown() {
        return activity.currentFragment.getCurrentChildFragment();
    }

    /**
     * Logs a fixed test profile in through the login singleton that start cleared.
     */
    private void signIn() {
        com.norsazo.utils.LoginManager.getInstance(activity).login(new com.norsazo.model.profile.ProfileRegistrationData("u1", "Ann", "ann@example.com", "t"));
    }

    /**
     * The colour of the year tile shows Fern with a favourite icon. Tapped while logged out, it
     * adds the login dialog fragment; signed in with no network, it stores nothing and shows a
     * dialog; once a Wi-Fi network is connected, the tap selects the icon and stores u302.
     */
    @Test
    public void colourOfTheYearShowsItsColourAndAddsTheFavouriteBehindTheLoginGate() throws Exception {
        start();
        tap(activity.binding.navigationView.findViewById(R.id.navigation_item_colorofYear));
        View tile = shown().requireView();
        assertEquals("Fern", ((TextView) tile.findViewById(R.id.title)).getText().toString());
        View favourite = tile.findViewById(R.id.favourite);
        assertEquals(View.VISIBLE, favourite.getVisibility());
        tap(favourite);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("login_dialog") != null);
        signIn();
        // A null active network makes getActiveNetworkInfo return null, which is the offline case.
        shadowOf((android.net.ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(favourite);
        assertTrue(new ColourRepository(activity).favouriteUids().isEmpty());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        shadowOf((android.net.ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(true);
        shadowOf((android.net.ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        tap(favourite);
        assertTrue(favourite.isSelected());
        assertTrue(new ColourRepository(activity).favouriteUids().contains("u302"));
    }

    /**
     * The app holds one favourite, u101, and the consent SDK has a saved consent before a link
     * asks for the colours page with color_uid u202. After sign-in, the favourite button opens the
     * pager positioned on Harbour via selectedPosition. The pager is moved to item 0 and, after
     * switching bottom tabs 1 and 2, is still at item 0.
     */
    @Test
    public void linkedColourFavouriteOpensTheFavouritesAtThatColour() throws Exception {
        coloursTab();
        new ColourRepository(activity).setFavourite("u101", true);
        new com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK(activity).saveConsent("Allow All");
        controller.newIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("akzonobelvisd://app/colours?color_uid=u202")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof ColourFavouriteFragment);
        signIn();
        tap(shown().requireView().findViewById(R.id.favourite_button));
        assertTrue(shown() instanceof com.norsazo.views.fragments.ColourPagerFragment);
        java.util.ArrayList<com.norsazo.entity.colors.Color> favourites = shown().requireArguments().getParcelableArrayList("colorList");
        assertEquals("Harbour", favourites.get(shown().requireArguments().getInt("selectedPosition")).getPrimaryLabel());
        ((androidx.viewpager.widget.ViewPager) shown().requireView()).setCurrentItem(0);
        tap(activity.binding.bottomNavigation.findViewById(1));
        tap(activity.binding.bottomNavigation.findViewById(2));
        assertTrue(shown() instanceof com.norsazo.views.fragments.ColourPagerFragment);
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) shown().requireView()).getCurrentItem());
    }

    /**
     * Tab 6 is the families page, found among the sibling pages by its "page_key" argument. In the
     * expected prefix, "||" means a visible TextView with empty text between the two pillars'
     * colour runs.
     */
    @Test
    public void familiesPageShowsEachPillarWithItsImageAndColours() throws Exception {
        coloursTab();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(6).select();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("Families", pageTitle());
        View families = page(ColourTabFragment.class).getParentFragmentManager().getFragments().stream()
                .filter(f -> "families".equals(f.requireArguments().getString("page_key"))).findFirst().get().requireView();
        StringBuilder seen = new StringBuilder();
        collect(families, seen);
        assertTrue(seen.toString(), seen.toString().startsWith("|Sand Dune|Oat Milk|Clay Pot|Cocoa Bean||Morning Sky|Harbour|Ink Well|Mist|"));
        // Compound drawables come in left, top, right, bottom order, so index 1 is the image above
        // the title.
        assertTrue(((TextView) families.findViewById(R.id.title_view)).getCompoundDrawables()[1] != null);
        // The parent of the Harbour label is tapped, so the click reaches the row rather than the
        // label.
        tap((View) withText(families, "Harbour").getParent());
        assertEquals("Harbour", text(R.id.title));
    }

    /**
     * getChildAt indexes laid-out rows, which match adapter positions only while the list is
     * unscrolled: child 3 is Cocoa Bean, and tapping child 2 opens Clay Pot.
     */
    @Test
    public void moreColoursPicksAnotherColourOfTheListForTheDetail() throws Exception {
        coloursTab();
        openFirstColour();
        tap(top().requireView().findViewById(R.id.more_button));
        assertTrue(top() instanceof ColorVariantFragment);
        RecyclerView variants = top().requireView().findViewById(R.id.product_colors_recyclerview_id);
        assertEquals("Cocoa Bean", ((TextView) variants.getChildAt(3).findViewById(R.id.label)).getText().toString());
        tap(variants.getChildAt(2));
        assertTrue(top() instanceof ColourDetailFragment);
        assertEquals("Clay Pot", text(R.id.title));
    }

    /**
     * The first swatch tap opens the full swatch. The tracker is initialized only after that, so
     * the logged event checked at the end of the list is the second tap's, with colour_id u101.
     */
    @Test
    public void detailSwatchOpensTheFullSwatchWhoseTapIsLogged() throws Exception {
        coloursTab();
        openFirstColour();
        tap(top().requireView().findViewById(R.id.swatch));
        assertTrue(top() instanceof ColourSwatchFragment);
        assertEquals("Sand Dune", text(R.id.title));
        com.norsazo.analytics.AnalyticsTracker.initialize(activity);
        tap(top().requireView().findViewById(R.id.swatch));
        java.util.List<android.util.Pair<String, android.os.Bundle>> events = com.google.firebase.analytics.FirebaseAnalytics.getInstance(activity).events;
        assertEquals("colour_swatch_action", events.get(events.size() - 1).first);
        assertEquals("u101", events.get(events.size() - 1).second.getString("colour_id"));
    }

    /**
     * A trend from the inspiration drawer opens its collection page with description, header
     * colour and sub-collections; the title text comes first in the collected string.
     */
    @Test
    public void inspirationTrendOpensItsCollectionWithItsSubCollections() throws Exception {
        start();
        tap(activity.binding.navigationView.findViewById(R.id.navigation_item_inspiration));
        tap(withText(shown().requireView(), "Quiet Coast"));
        assertTrue(shown() instanceof TrendCollectionFragment);
        View trend = shown().requireView();
        assertEquals("Soft blues with sandy neutrals.", ((TextView) trend.findViewById(R.id.description_text)).getText().toString());
        // getColor returns the header background as a packed ARGB int, compared with the literal.
        assertEquals(0xFFEDE3D1, ((android.graphics.drawable.ColorDrawable) trend.findViewById(R.id.header_image).getBackground()).getColor());
        StringBuilder seen = new StringBuilder();
        collect(trend, seen);
        assertTrue(seen.toString(), seen.toString().startsWith("Quiet Coast|") && seen.toString().contains("|Sea|Morning Sky|") && seen.toString().contains("|Shore|Sand Dune|"));
    }

    /**
     * The sub-collection container's text must be exactly the three colour labels, so no visible
     * title TextView, not even an empty one, may appear in it.
     */
    @Test
    public void trendSubCollectionWithoutANameShowsItsColoursWithoutATitle() throws Exception {
        start();
        tap(activity.binding.navigationView.findViewById(R.id.navigation_item_inspiration));
        tap(withText(shown().requireView(), "Fresh Start"));
        StringBuilder seen = new StringBuilder();
        collect(shown().requireView().findViewById(R.id.sub_collection_container), seen);
        assertEquals("Sage Leaf|Fern|Pale Mint|", seen.toString());
    }

    /**
     * Hall is the only idea, so list item 0 in the dialog is Hall; all three of the trend's
     * colours are stored in it, and the toast shows the idea's name.
     */
    @Test
    public void trendSaveToIdeaStoresItsColoursInThePickedIdea() throws Exception {
        start();
        int ideaId = insertIdea("Hall");
        tap(activity.binding.navigationView.findViewById(R.id.navigation_item_inspiration));
        tap(withText(shown().requireView(), "Fresh Start"));
        tap(shown().requireView().findViewById(R.id.save_button));
        shadowOf(((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, new com.norsazo.persistance.repository.IdeaDao(activity).getColours(ideaId).size());
        assertEquals("Hall", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Stores a new idea of that name, as the user's earlier visit would have; its id. */
    private int insertIdea(String name) {
        com.norsazo.entity.myidea.MyIdeaName idea = new com.norsazo.entity.myidea.MyIdeaName();
        idea.setIdeaName(name);
        // Each call builds its own IdeaDao on the activity and returns the id read from the entity
        // that insertIdea gives back.
        return new com.norsazo.persistance.repository.IdeaDao(activity).insertIdea(idea).getIdeaId();
    }

    /**
     * Pre-order walk: a view that is not VISIBLE is skipped with its whole subtree, so texts under
     * hidden parents never appear. Each visible TextView adds its text and a bar, such as
     * "Sea|Morning Sky|".
     */
    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
