/*
 * Robolectric UI tests that drive MainActivity through the products section: the catalogue and its
 * filter, a colour's product finder with categories and compare mode, the product detail and its
 * actions, and product deep links. Each test gets a freshly launched activity from start(). The
 * helpers tap views by id, by visible text or by list position, and then drain the main looper so
 * that fragment transactions and posted work finish before anything is asserted. top() returns the
 * screen currently in front, so id lookups and instanceof checks always aim at what the user would
 * see. shown() flattens the visible text into a pipe-joined string, which lets tests check order
 * and contents in one assertion.
 */
package com.norsazo.views.fragments.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.norsazo.entity.myidea.MyIdeaName;
import com.norsazo.letscolourDulux_PolandPL.R;
import com.norsazo.persistance.SharedPreferenceManager;
import com.norsazo.persistance.repository.IdeaDao;
import com.norsazo.views.activities.MainActivity;
import com.norsazo.views.fragments.VisualizerFragment;
import com.norsazo.views.fragments.colours.ColourDetailFragment;
import com.norsazo.views.fragments.HomeFragment;
import com.norsazo.views.fragments.paintcalculator.AreaCalculatorFragment;
import com.norsazo.views.fragments.producttocolours.AllColorsForProducts;
import com.norsazo.views.fragments.shoppingcart.ShoppingCartFragment;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductsTest {
    /**
     * Kept beyond setup so that tests can deliver later intents to the same running activity
     * through newIntent, as the deep-link tests do.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // The cached factory is a private static field, so reflection is the only way to reach it;
        // passing null as the receiver to set() writes the static value.
        java.lang.reflect.Field cached = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        cached.setAccessible(true);
        cached.set(null, null); // the factory keeps the first test's Application
        // Work scheduled on Schedulers.io() now runs synchronously on the calling thread, so its
        // results already exist when idle() returns; resetRx undoes this after each test.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // commit() writes synchronously, so the flag is stored before launch() creates the
        // activity that reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("norsazo_preferences", 0).edit().putBoolean("is_first_time", false).commit();
        // Runs last so that the activity's startup work already sees the trampoline scheduler and
        // the cleared factory.
        launch();
    }

    @After
    public void resetRx() {
        // Restores the default scheduler handlers so the trampoline override does not leak into
        // other test classes.
        RxJavaPlugins.reset();
    }

    private void launch() {
        // A plain launcher intent carries no data URI, so the app opens at its normal start screen
        // rather than following a link.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // views are attached before the first tap.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        // Runs every task currently due on the main looper; delayed tasks need idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(View view) {
        view.performClick();
        // Clicking only queues some of the resulting work, such as fragment transactions, so each
        // tap drains the looper before the caller checks the result.
        idle();
    }

    private void tap(int id) {
        // The lookup is scoped to the front fragment's view, so an id that also appears in another
        // fragment's layout cannot match by mistake.
        tap(top().requireView().findViewById(id));
    }

    /** Taps the shown view with this text (or the row holding it). */
    private void tap(String text) {
        // Searches the whole window, including the toolbar and the drawer, and the first
        // depth-first match wins; the parent walk then climbs to the nearest clickable ancestor,
        // so tapping a row's label clicks the row.
        View v = find(activity.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        tap(v);
    }

    private static View find(View v, String text) {
        // Hidden subtrees, whether INVISIBLE or GONE, are skipped entirely, so stale text in a
        // hidden screen is never matched.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Only an exact full-text match counts; "Filter" does not match "Filter ✓".
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private Fragment top() {
        // All id lookups and screen checks in these tests go through this, so they track the child
        // fragment shown inside the activity's current fragment.
        return activity.currentFragment.getCurrentChildFragment();
    }

    private View row(int list, int position) {
        RecyclerView rows = top().requireView().findViewById(list);
        // A RecyclerView binds only nearby positions, and findViewHolderForAdapterPosition returns
        // null for an unbound one, so the list is scrolled there first and the looper drained to
        // lay it out.
        rows.scrollToPosition(position);
        idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int id) {
        return ((TextView) top().requireView().findViewById(id)).getText().toString();
    }

    /** The drawer's products entry: the section's landing, then the catalogue. */
    private void catalogue() {
        // Section 3 opens the products landing (a ProductsHostFragment, as the first test checks);
        // tapping its "Products" entry then opens the catalogue.
        activity.navigateTo(3, null);
        idle();
        tap("Products");
    }

    private void detail() {
        catalogue();
        tap("Matt Emulsion");
    }

    /** A colour's product finder (Sand Dune), on the given tab. */
    private void productsOfColour(int page) {
        tap(activity.findViewById(2));
        // Opens the first colour in the detailed colour list, and the products button on its
        // detail then opens the product finder.
        tap(row(R.id.rv_detailed_color, 0));
        tap(R.id.products_button);
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(page).select();
        // Unlike idle(), idleFor advances the looper clock by two seconds, so work the tab switch
        // posts with a delay also runs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    private static String shown(View v) {
        // Starting with a pipe puts a pipe on both sides of every entry: texts "A" and "B" give
        // "|A|B|", so endsWith("|A|B|") cannot match a longer name that merely ends in "A".
        StringBuilder out = new StringBuilder("|");
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        // A hidden view contributes nothing, and neither does any of its children.
        if (v.getVisibility() != View.VISIBLE) return;
        // Depth-first in child order, so the string follows the layout's order rather than the
        // on-screen position.
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void sectionLandingOpensTheCatalogueAndBackLeavesTheSection() {
        activity.navigateTo(3, null);
        idle();
        assertTrue(top() instanceof ProductsHostFragment);
        activity.onBackPressed();
        idle();
        assertTrue(top() instanceof HomeFragment);
        catalogue();
        assertTrue(top() instanceof ProductCatalogFragment);
        activity.onBackPressed();
        idle();
        tap("Products");
        // endsWith skips whatever header text comes first and pins all six product names in
        // catalogue order as the last visible texts.
        assertTrue(shown(top().requireView()).endsWith("|Matt Emulsion|Silk Emulsion|Kitchen and Bathroom|Masonry Paint|Weatherproof Gloss|Satinwood|"));
        tap("Satinwood");
        assertEquals("Wood and metal", text(R.id.category_text));
    }

    /** Ticks or unticks a filter option. */
    private void tick(String option) {
        java.util.List<String> options = new java.util.ArrayList<>();
        // Each filter row is a pair whose second value is the option label, so a label's index in
        // this list is its adapter position; a label that is not present gives -1 and the row
        // lookup fails.
        for (kotlin.Pair<String, String> row : ((ProductFilterFragment) top()).filterAdapter.rows) options.add(row.getSecond());
        tap(row(R.id.filter_list, options.indexOf(option)).findViewById(R.id.text));
    }

    @Test
    public void appliedFilterNarrowsTheCatalogueWithBothLocationsCountingForAny() {
        catalogue();
        tap("Filter");
        StringBuilder options = new StringBuilder("|");
        for (kotlin.Pair<String, String> row : ((ProductFilterFragment) top()).filterAdapter.rows) options.append(row.getSecond()).append('|');
        // Fixes the option order; the positions used elsewhere depend on it, for example
        // "exterior" at index 11.
        assertEquals("|emulsion|masonry|gloss|satin|walls|ceilings|brick|render|wood|metal|interior|exterior|", options.toString());
        tick("gloss");
        tick("masonry");
        // With gloss, masonry and exterior ticked, only Masonry Paint and Weatherproof Gloss
        // remain, and the button text changes to "Filter ✓" to show that a filter is active.
        tick("exterior");
        tap(R.id.apply_button);
        assertTrue(top() instanceof ProductCatalogFragment);
        assertTrue(shown(top().requireView()).endsWith("|Filter ✓|Masonry Paint|Weatherproof Gloss|"));
    }

    @Test
    public void clearAllDropsTheFiltersAndBackReturnsToTheWholeCatalogue() {
        catalogue();
        tap("Filter");
        tick("exterior");
        tap(R.id.apply_button);
        tap("Filter ✓");
        // Position 11 is "exterior" (emulsion is 0 and interior is 10); a ticked option shows its
        // label prefixed with "✓ ".
        assertEquals("✓ exterior", ((TextView) row(R.id.filter_list, 11).findViewById(R.id.text)).getText().toString());
        tap(R.id.clear_button);
        assertEquals("exterior", ((TextView) row(R.id.filter_list, 11).findViewById(R.id.text)).getText().toString());
        // After clear and back, the button text is plain "Filter" again and the full catalogue
        // starts with Matt Emulsion.
        tap(R.id.back_button);
        assertTrue(shown(top().requireView()).contains("|Filter|Matt Emulsion|"));
    }

    @Test
    public void categoryShowsItsProductsGoesBackAndOpensOne() {
        productsOfColour(1);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // The finder was opened on tab 1; tapping tab 0's view checks that a tab tap itself
        // switches the selection.
        tap(tabs.getTabAt(0).view);
        assertEquals(0, tabs.getSelectedTabPosition());
        tap(row(R.id.categories_list, 0).findViewById(R.id.text));
        // Inside a category the title shows "‹ " plus the category name and acts as the back
        // control; at the top level the title is empty.
        assertEquals("‹ Interior walls", text(R.id.title_text));
        tap(R.id.title_text);
        assertEquals("", text(R.id.title_text));
        // The first tap opens the first category again and the second opens its first product,
        // whose detail shows that category.
        tap(row(R.id.categories_list, 0).findViewById(R.id.text));
        tap(row(R.id.categories_list, 0).findViewById(R.id.text));
        assertTrue(top() instanceof ProductDetailFragment);
        assertEquals("Interior walls", text(R.id.category_text));
    }

    @Test
    public void categoryWithSubcategoriesListsThemAndBackWalksUpLevelByLevel() {
        productsOfColour(1);
        tap(((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(0).view);
        tap("Exterior");
        // Exterior holds the subcategory Masonry, and Masonry holds Masonry Paint; each tap on the
        // title climbs one level until the title is empty at the top.
        assertTrue(shown(top().requireView()).endsWith("|‹ Exterior|Masonry|"));
        tap("Masonry");
        assertTrue(shown(top().requireView()).endsWith("|‹ Masonry|Masonry Paint|"));
        tap(R.id.title_text);
        assertTrue(shown(top().requireView()).endsWith("|‹ Exterior|Masonry|"));
        tap(R.id.title_text);
        assertEquals("", text(R.id.title_text));
    }

    @Test
    public void productCardOpensDetailWhereQuantityNeverDropsBelowOne() {
        productsOfColour(1);
        // More than one card must be laid out, which confirms the tab shows a list rather than a
        // single item.
        assertTrue(((RecyclerView) top().requireView().findViewById(R.id.products_list)).getChildCount() > 1);
        tap(row(R.id.products_list, 0));
        assertEquals("Matt Emulsion", text(R.id.name_text));
        // Quantity starts at 1 and a decrease at 1 keeps it at 1; then 1 + 1 + 1 − 1 gives 2.
        tap(R.id.decrease_button);
        assertEquals("1", text(R.id.quantity_text));
        tap(R.id.increase_button);
        tap(R.id.increase_button);
        tap(R.id.decrease_button);
        assertEquals("2", text(R.id.quantity_text));
    }

    @Test
    public void closeOnAProductOfAColourReturnsToThatColour() {
        productsOfColour(1);
        tap(row(R.id.products_list, 0));
        // The close menu item leaves the product and returns to the colour it was opened from, and
        // the colour-detail pending flag must be cleared by then.
        shadowOf(activity).clickMenuItem(R.id.action_home_clear);
        idle();
        assertTrue(top() instanceof ColourDetailFragment);
        assertFalse(activity.getColorDetailPending());
    }

    @Test
    public void calculatorFromTheDetailEstimatesForThatProduct() {
        detail();
        tap(R.id.calculator_button);
        assertTrue(top() instanceof AreaCalculatorFragment);
        // Keys 3 and 6 enter 36 before calculate; for Matt Emulsion the screen then estimates 6
        // litres.
        for (int key : new int[] {R.id.key_3, R.id.key_6, R.id.calculate_button}) tap(key);
        assertEquals("Matt Emulsion", text(R.id.product_name_text));
        assertEquals("6", text(R.id.estimated_litres_text));
    }

    @Test
    public void shareOffersTheProductName() {
        detail();
        tap(R.id.share_helper);
        // The share button starts a chooser that wraps the actual send intent under EXTRA_INTENT,
        // and the product name travels as EXTRA_TEXT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Matt Emulsion", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void productColourOpensItsColourDetail() {
        detail();
        RecyclerView colours = top().requireView().findViewById(R.id.colours_list);
        // Matt Emulsion offers 12 colours; tapping position 1 passes that index on as
        // selectedPosition.
        assertEquals(12, colours.getAdapter().getItemCount());
        tap(row(R.id.colours_list, 1));
        assertTrue(top() instanceof ColourDetailFragment);
        assertEquals(1, top().requireArguments().getInt("selectedPosition"));
        // The default is true, so the assertion fails if the key is missing as well as if it is
        // true.
        assertFalse(top().requireArguments().getBoolean("IsMoreColorButtonEnabled", true));
    }

    @Test
    public void coloursLinkScrollsDownToTheColours() {
        detail();
        tap(R.id.colours_link);
        // The scroll runs after a delay, so the clock is advanced; the pending flag being false
        // shows the queued scroll was consumed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        ProductDetailFragment detail = (ProductDetailFragment) top();
        assertFalse(detail.isScrollPending);
        assertTrue(detail.binding.scrollView.getScrollY() > 0);
    }

    @Test
    public void visualiseOpensTheVisualiserAtTheColourOfTheProduct() {
        productsOfColour(1);
        tap(row(R.id.products_list, 0));
        tap(R.id.visualise_button);
        assertTrue(top() instanceof VisualizerFragment);
        // The visualiser opens at position 0 of the 12-colour list of the product opened from the
        // finder.
        assertEquals(0, top().requireArguments().getInt("selectedPosition"));
        assertEquals(12, top().requireArguments().getParcelableArrayList("colorList").size());
    }

    @Test
    public void savedToAnIdeaOnceThenToldItIsAlreadyThere() {
        IdeaDao ideas = new IdeaDao(activity);
        MyIdeaName idea = new MyIdeaName();
        idea.setIdeaName("Hall");
        idea.setSpaceId("s1");
        ideas.insertIdea(idea);
        detail();
        // The first pick saves the product and reports "→ Hall"; the second pick of the same idea
        // reports it with "✓" and adds nothing, so the idea holds exactly one product.
        for (String told : new String[] {"Matt Emulsion → Hall", "Matt Emulsion → Hall ✓"}) {
            tap(R.id.idea_button);
            ListView list = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            shadowOf(list).performItemClick(0);
            idle();
            assertEquals(told, ShadowToast.getTextOfLatestToast());
        }
        assertEquals(1, ideas.getProducts(idea.getIdeaId()).size());
    }

    @Test
    public void addedToCartAlertOpensTheCartOrJustCloses() {
        detail();
        // The quantity goes to 2 before the first add; the negative button only closes the alert,
        // leaving the detail in front and the cart badge at "1".
        tap(R.id.increase_button);
        tap(R.id.add_to_cart_button);
        Dialog alert = ShadowDialog.getLatestDialog();
        tap(alert.findViewById(R.id.btn_negative_alert));
        assertFalse(alert.isShowing());
        assertEquals("1", ((TextView) activity.getCartBadgeLayout().findViewById(R.id.actionbar_notifcation_textview)).getText().toString());
        assertTrue(top() instanceof ProductDetailFragment);
        tap(R.id.add_to_cart_button);
        // The second add's positive button opens the cart, and CART_COUNT is still 1 after the
        // same product was added twice.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive_alert));
        assertTrue(top() instanceof ShoppingCartFragment);
        assertEquals(1, new SharedPreferenceManager(activity, "norsazo_preferences", 0).getInt("CART_COUNT", 0));
    }

    @Test
    public void productLinkOpensTheProductUnderEachIdName() {
        // Consent and the deep-link and push flags are stored first, because the links below are
        // expected to open product detail only with these set.
        new OTPublishersHeadlessSDK(activity).saveConsent("Allow All");
        new SharedPreferenceManager(activity, "norsazo_configurations", 0).setBoolean("deepLinkEnabled", true);
        new SharedPreferenceManager(activity, "norsazo_configurations", 0).setBoolean("pushNotificationEnabled", true);
        // Three spellings of the product key (productID, productid and pid), across both link
        // schemes, each resolve to the product named at the same index.
        String[] links = {"akzonobelvisd://app/productdetail?productID=p2", "akzonobelvisd://app/productdetail?productid=p4", "https://example.com/productdetail?pid=p6"};
        String[] names = {"Silk Emulsion", "Masonry Paint", "Satinwood"};
        for (int i = 0; i < links.length; i++) {
            // newIntent delivers the link to the running activity rather than starting a new one.
            controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(links[i])));
            idle();
            assertEquals(names[i], text(R.id.name_text));
        }
    }

    @Test
    public void unknownProductOfAPushLinkLeavesAnEmptyDetail() {
        new SharedPreferenceManager(activity, "norsazo_configurations", 0).setBoolean("pushNotificationEnabled", true);
        // A pid that matches no product still opens the detail screen, but with an empty name.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/productdetail?pid=none")));
        idle();
        assertTrue(top() instanceof ProductDetailFragment);
        assertEquals("", text(R.id.name_text));
    }

    @Test
    public void noCartButtonWhereTheMarketHasNoCart() {
        // Set before detail() opens the screen, because the button's visibility is checked only
        // after the detail is shown.
        new SharedPreferenceManager(activity, "norsazo_configurations", 0).setBoolean("ecommerceSupported", false);
        detail();
        assertEquals(View.GONE, top().requireView().findViewById(R.id.add_to_cart_button).getVisibility());
    }

    @Test
    public void filterMatchingNothingLeavesAnEmptyCatalogue() {
        catalogue();
        tap("Filter");
        tick("gloss");
        tick("brick");
        tap(R.id.apply_button);
        // No product is both gloss and brick, so the only visible text left is the filter button.
        assertEquals("|Filter ✓|", shown(top().requireView()));
    }

    @Test
    public void productColoursAreListedByFamily() {
        detail();
        tap(R.id.colours_button);
        assertTrue(top() instanceof AllColorsForProducts);
        assertEquals("Matt Emulsion", text(R.id.title_text));
        // The colours screen is titled with the product name and lists colours under family
        // headers, with Sand Dune under Neutrals.
        assertTrue(shown(top().requireView()).contains("|Neutrals|Sand Dune|"));
    }

    @Test
    public void counterEndsCompareModeAndHeaderOpensTheFirstProduct() {
        productsOfColour(1);
        tap(R.id.compare_button);
        ((CompoundButton) row(R.id.products_list, 0).findViewById(R.id.compare_check)).setChecked(true);
        // Tapping the counter leaves compare mode: the button reads "Compare" again, and both the
        // counter and the row checkboxes are hidden.
        tap(R.id.compare_counter);
        assertEquals("Compare", text(R.id.compare_button));
        assertEquals(View.GONE, top().requireView().findViewById(R.id.compare_counter).getVisibility());
        assertEquals(View.GONE, row(R.id.products_list, 0).findViewById(R.id.compare_check).getVisibility());
        tap(R.id.header_text);
        assertEquals("Matt Emulsion", text(R.id.name_text));
    }

    @Test
    public void compareNeedsTwoTickedProductsThenTablesThePickedOnes() {
        productsOfColour(1);
        tap(R.id.compare_button);
        ((CompoundButton) row(R.id.products_list, 0).findViewById(R.id.compare_check)).setChecked(true);
        // With only one product ticked, compare does not proceed and the finder stays in front.
        tap(R.id.compare_button);
        assertTrue(top() instanceof ProductsFragment);
        ((CompoundButton) row(R.id.products_list, 1).findViewById(R.id.compare_check)).setChecked(true);
        assertEquals("2", text(R.id.compare_counter));
        tap(R.id.compare_button);
        // With two products ticked the counter shows "2", and compare opens the comparison screen.
        assertTrue(top() instanceof CompareProductsFragment);
        tap(top().requireView().findViewById(R.id.second_product).findViewById(R.id.compare_button));
        RecyclerView result = top().requireView().findViewById(R.id.result_layout);
        assertEquals(View.VISIBLE, result.getVisibility());
        // Each comparison row then holds one value per picked product, two in this case.
        assertEquals(2, ((CompareProductsFragment) top()).compareAdapter.items.get(0).getValues().size());
    }
}
