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
    private MainActivity activity;

    private void coloursTab() {
        RuntimeEnvironment.getApplication().getSharedPreferences("norsazo_preferences", 0).edit().putBoolean("is_first_time", false).commit();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        tap(activity.findViewById(2));
    }

    private void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void openFirstColour() {
        openColour(0);
    }

    private void openColour(int position) {
        RecyclerView list = activity.findViewById(R.id.rv_detailed_color);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private Fragment top() {
        return activity.getColoursFragment().getChildFragmentManager().findFragmentById(R.id.child_fragment_container);
    }

    private String text(int id) {
        return ((TextView) top().requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void colourTabListsTheFirstCollectionAndOpensTheTappedColour() {
        coloursTab();
        openFirstColour();
        assertTrue(top() instanceof ColourDetailFragment);
        assertEquals("Sand Dune", text(R.id.title));
        assertEquals("Warm neutral", text(R.id.subtitle));
        assertEquals("u101", new ColourRepository(activity).getRecentColours().get(0).getUid());
    }

    @Test
    public void favouriteStarIsStoredAndListedOnTheFavouritesPage() {
        coloursTab();
        openFirstColour();
        tap(top().requireView().findViewById(R.id.favourite_button));
        assertEquals("★", text(R.id.favourite_button));
        assertEquals("Sand Dune", new ColourRepository(activity).getFavouriteColours().get(0).getPrimaryLabel());
        tap(top().requireView().findViewById(R.id.favourite_button));
        assertTrue(new ColourRepository(activity).getFavouriteColours().isEmpty());
    }

    @Test
    public void productFinderListsTheProductsOfTheColour() {
        coloursTab();
        openFirstColour();
        tap(top().requireView().findViewById(R.id.products_button));
        assertEquals("Sand Dune", ((TextView) activity.findViewById(R.id.header_text)).getText().toString());
        RecyclerView products = activity.findViewById(R.id.products_list);
        assertEquals("Matt Emulsion", ((TextView) products.getChildAt(0).findViewById(R.id.name_text)).getText().toString());
    }

    @Test
    public void colourWithoutProductsHidesProductFinder() {
        coloursTab();
        openColour(3);
        assertEquals("Cocoa Bean", text(R.id.title));
        assertEquals(View.GONE, top().requireView().findViewById(R.id.products_button).getVisibility());
    }

    @Test
    public void testerOpensTheProductDetailOfTheColour() {
        coloursTab();
        openFirstColour();
        tap(top().requireView().findViewById(R.id.tester_button));
        assertTrue(top() instanceof ProductDetailFragment);
        assertEquals("u101", ((ProductDetailFragment) top()).colourUid);
        assertEquals("Matt Emulsion", text(R.id.name_text));
    }

    @Test
    public void saveToIdeaOffersTheIdeaDialog() {
        coloursTab();
        openFirstColour();
        tap(top().requireView().findViewById(R.id.idea_button));
        assertTrue(((ColourDetailFragment) top()).ideaDialog.isAdded());
    }

    @Test
    public void trendsPageShowsEachSubCollectionWithItsColours() {
        coloursTab();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        tabs.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        StringBuilder seen = new StringBuilder();
        collect(activity.findViewById(R.id.view_pager), seen);
        assertTrue(seen.toString(), seen.toString().contains("|Sea|Morning Sky|") && seen.toString().contains("|Shore|"));
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
