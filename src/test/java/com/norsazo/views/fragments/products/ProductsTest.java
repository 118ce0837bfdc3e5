package com.norsazo.views.fragments.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.norsazo.letscolourDulux_PolandPL.R;
import com.norsazo.views.activities.MainActivity;
import com.norsazo.views.fragments.paintcalculator.AreaCalculatorFragment;
import com.norsazo.views.fragments.producttocolours.AllColorsForProducts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProductsTest {
    private MainActivity activity;

    private void productsSection(int page) {
        RuntimeEnvironment.getApplication().getSharedPreferences("norsazo_preferences", 0).edit().putBoolean("is_first_time", false).commit();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        activity.navigateTo(3, null);
        idle();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(page).select();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(View view) {
        view.performClick();
        idle();
    }

    private Fragment top() {
        return activity.getHomeFragment().getChildFragmentManager().findFragmentById(R.id.child_fragment_container);
    }

    private View row(int list, int position) {
        RecyclerView rows = top().requireView().findViewById(list);
        rows.scrollToPosition(position);
        idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int id) {
        return ((TextView) top().requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void categoryShowsItsProductsGoesBackAndOpensOne() {
        productsSection(0);
        assertTrue(top() instanceof ProductsFragment);
        tap(row(R.id.categories_list, 0).findViewById(R.id.text));
        assertEquals("‹ Interior walls", text(R.id.title_text));
        tap(top().requireView().findViewById(R.id.title_text));
        assertEquals("", text(R.id.title_text));
        tap(row(R.id.categories_list, 0).findViewById(R.id.text));
        tap(row(R.id.categories_list, 0).findViewById(R.id.text));
        assertTrue(top() instanceof ProductDetailFragment);
        assertEquals("Interior walls", text(R.id.category_text));
    }

    @Test
    public void productCardOpensDetailWhereQuantityNeverDropsBelowOne() {
        productsSection(1);
        tap(row(R.id.products_list, 0));
        assertEquals("Matt Emulsion", text(R.id.name_text));
        tap(top().requireView().findViewById(R.id.decrease_button));
        assertEquals("1", text(R.id.quantity_text));
        tap(top().requireView().findViewById(R.id.increase_button));
        tap(top().requireView().findViewById(R.id.increase_button));
        tap(top().requireView().findViewById(R.id.decrease_button));
        assertEquals("2", text(R.id.quantity_text));
    }

    @Test
    public void calculatorFromTheDetailEstimatesForThatProduct() {
        productsSection(1);
        tap(row(R.id.products_list, 0));
        tap(top().requireView().findViewById(R.id.calculator_button));
        assertTrue(top() instanceof AreaCalculatorFragment);
        for (int key : new int[] {R.id.key_3, R.id.key_6, R.id.calculate_button}) tap(top().requireView().findViewById(key));
        assertEquals("Matt Emulsion", text(R.id.product_name_text));
        assertEquals("6", text(R.id.estimated_litres_text));
    }

    @Test
    public void counterEndsCompareModeAndHeaderOpensTheFirstProduct() {
        productsSection(1);
        tap(top().requireView().findViewById(R.id.compare_button));
        ((CompoundButton) row(R.id.products_list, 0).findViewById(R.id.compare_check)).setChecked(true);
        tap(top().requireView().findViewById(R.id.compare_counter));
        assertEquals(View.GONE, top().requireView().findViewById(R.id.compare_counter).getVisibility());
        assertEquals(View.GONE, row(R.id.products_list, 0).findViewById(R.id.compare_check).getVisibility());
        tap(top().requireView().findViewById(R.id.header_text));
        assertEquals("Matt Emulsion", text(R.id.name_text));
    }

    @Test
    public void productColoursAreListedByFamily() {
        productsSection(1);
        tap(row(R.id.products_list, 0));
        tap(top().requireView().findViewById(R.id.colours_button));
        assertTrue(top() instanceof AllColorsForProducts);
        assertEquals("Matt Emulsion", text(R.id.title_text));
        StringBuilder seen = new StringBuilder();
        collect(top().requireView(), seen);
        assertTrue(seen.toString(), seen.toString().contains("|Neutrals|Sand Dune|"));
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void compareNeedsTwoTickedProductsThenTablesThePickedOnes() {
        productsSection(1);
        tap(top().requireView().findViewById(R.id.compare_button));
        ((CompoundButton) row(R.id.products_list, 0).findViewById(R.id.compare_check)).setChecked(true);
        tap(top().requireView().findViewById(R.id.compare_button));
        assertTrue(top() instanceof ProductsFragment);
        ((CompoundButton) row(R.id.products_list, 1).findViewById(R.id.compare_check)).setChecked(true);
        assertEquals("2", text(R.id.compare_counter));
        tap(top().requireView().findViewById(R.id.compare_button));
        assertTrue(top() instanceof CompareProductsFragment);
        tap(top().requireView().findViewById(R.id.second_product).findViewById(R.id.compare_button));
        RecyclerView result = top().requireView().findViewById(R.id.result_layout);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals(2, ((CompareProductsFragment) top()).compareAdapter.items.get(0).getValues().size());
    }
}
