/*
 * Robolectric tests for the paint calculator: product p1, optionally with a chosen colour, is
 * handed straight to the area keypad fragment in a fresh MainActivity, and keys are then tapped by
 * resource name. The tests check the estimate screen, the pack list, carts in the CommerceService
 * singleton and the dialogs shown on bad input or failure. top() idles the main looper and returns
 * the fragment in the child container, so every helper sees the screen after posted work has run.
 * await polls for results that arrive off the main looper.
 */
package com.norsazo.views.fragments.paintcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.commerceservice.CommerceService;
import com.norsazo.letscolourDulux_PolandPL.R;
import com.norsazo.persistance.repository.ColourRepository;
import com.norsazo.persistance.repository.ProductRepository;
import com.norsazo.views.activities.MainActivity;
import com.norsazo.views.fragments.colours.ColourPaletteFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as on the window picture
public class PaintCalculatorTest {
    private MainActivity activity;

    /**
     * The fragment is built by hand instead of through navigation. selected_color is set only when
     * a uid is given, so a null uid yields an estimate with no colour. Onboarding is finished
     * before showFragment, and top() idles so the keypad is attached before returning.
     */
    private AreaCalculatorFragment openKeypad(String colourUid) {
        try { // the library's view-model factory keeps the first test's application
            java.lang.reflect.Field f = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) { throw new AssertionError(e); }
        // A new activity per call; the field is replaced, so helpers act on this launch only.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ProductRepository products = new ProductRepository(activity);
        Bundle args = new Bundle();
        args.putParcelable("product", products.findProduct("p1"));
        args.putParcelableArrayList("product_to_color_family", products.getColourFamilies("p1"));
        if (colourUid != null) args.putParcelable("selected_color", new ColourRepository(activity).getColour(colourUid));
        AreaCalculatorFragment keypad = new AreaCalculatorFragment();
        keypad.setArguments(args);
        activity.finishOnboarding();
        activity.showFragment(keypad);
        top();
        return keypad;
    }

    /**
     * Returns null when the container is empty, which makes callers that call requireView on it
     * fail.
     */
    private Fragment top() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.currentFragment.getChildFragmentManager().findFragmentById(R.id.child_fragment_container);
    }

    /**
     * Ids are resolved from their names within the app package at tap time, against whichever
     * fragment is on top, so names that exist only on one screen work after navigation.
     */
    private void tap(String idName) {
        View root = top().requireView();
        View v = root.findViewById(root.getResources().getIdentifier(idName, "id", activity.getPackageName()));
        v.performClick();
        top();
    }

    /**
     * Polls at most 100 times with 50 ms sleeps, about 5 seconds, idling the looper between
     * checks. It returns quietly on timeout, so the next assertion reports the failure.
     */
    private void await(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try { Thread.sleep(50); } catch (InterruptedException ignored) { }
            top();
        }
    }

    /**
     * '=' maps to the calculate button, ',' to the decimal separator key and any other character
     * to key_ plus that character; for example "4,5=" taps key_4, key_separator, key_5,
     * calculate_button.
     */
    private void press(String keys) {
        for (char c : keys.toCharArray()) tap(c == '=' ? "calculate_button" : c == ',' ? "key_separator" : "key_" + c);
    }

    private String text(int id) {
        return ((TextView) top().requireView().findViewById(id)).getText().toString();
    }

    /**
     * Returns null when the pack container has fewer than index+1 children, which the await
     * conditions rely on.
     */
    private ViewGroup packRow(int index) {
        return (ViewGroup) ((ViewGroup) top().requireView().findViewById(R.id.pack_size_container)).getChildAt(index);
    }

    /**
     * An area of 36 m² gives an estimate of 6 litres for two coats of the product.
     */
    @Test
    public void enteredAreaOpensTheEstimate() {
        openKeypad(null);
        press("36=");
        assertEquals("Matt Emulsion", text(R.id.product_name_text));
        assertEquals("36", text(R.id.total_area_text));
        assertEquals("m²", text(R.id.area_unit_text));
        assertEquals("For 2 coats you need about", text(R.id.estimated_amount_subtitle));
        assertEquals("6", text(R.id.estimated_litres_text));
    }

    /**
     * The second measurement row must lie fully inside the list. Calculating with no height asks
     * for the wall height. A height of 3 and a width of 4,5 give 13,5, using a comma as the
     * decimal separator.
     */
    @Test
    public void heightTimesWidthGivesTheArea() {
        AreaCalculatorFragment keypad = openKeypad(null);
        tap("height_width_tab");
        RecyclerView list = keypad.requireView().findViewById(R.id.measurement_list);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(row.getTop() >= 0 && row.getBottom() <= list.getHeight());
        press("=");
        assertEquals("Height of the wall in metres", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_dia)).getText().toString());
        press("3");
        assertEquals("m", text(R.id.height_unit));
        tap("width_row");
        press("4,5=");
        assertEquals("13,5", text(R.id.total_area_text));
    }

    /**
     * "12345,67" is capped at four whole digits and one decimal digit, giving "1234,6". Two
     * action-button taps remove the 6 and the separator. An area of 0 is refused with a dialog and
     * the keypad stays on top.
     */
    @Test
    public void areaKeypadLimitsDigitsDeletesAndRefusesZero() {
        AreaCalculatorFragment keypad = openKeypad(null);
        press("12345,67");
        TextView area = keypad.requireView().findViewById(R.id.area_input);
        assertEquals("1234,6", area.getText().toString());
        tap("action_button");
        tap("action_button");
        assertEquals("1234", area.getText().toString());
        area.setText("0");
        press("=");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(top() instanceof AreaCalculatorFragment);
    }

    /**
     * The cart is created first and its number and token stored, so adding goes into this existing
     * cart. Pack rows arrive asynchronously, hence the await. After the add, the cart count
     * preference turns positive and the cart holds 2 lines in colour u101.
     */
    @Test
    public void chosenColourGivesPricedPacksThatGoIntoTheCart() {
        openKeypad("u101");
        CommerceService.Cart cart = CommerceService.INSTANCE.createCart(null);
        SharedPreferences prefs = activity.getSharedPreferences("norsazo_preferences", 0);
        prefs.edit().putString("cart_number", cart.getNumber()).putString("cart_token", cart.getToken()).commit();
        press("36=");
        await(() -> packRow(0) != null);
        assertEquals("Sand Dune", text(R.id.colour_name_text));
        assertEquals("5 L", ((TextView) packRow(0).findViewById(R.id.size_text)).getText().toString());
        assertEquals("1 L", ((TextView) packRow(1).findViewById(R.id.size_text)).getText().toString());
        assertTrue(((TextView) packRow(2).findViewById(R.id.price_text)).getText().toString().contains("199"));
        tap("add_to_cart_button");
        await(() -> prefs.getInt("CART_COUNT", 0) > 0);
        assertEquals(2, cart.getLines().size());
        assertEquals("u101", cart.getLines().get(0).getColourUid());
    }

    /**
     * With no stored cart, adding must create one and store its number and token, and the cart
     * found through them holds 2 lines.
     */
    @Test
    public void addingWithoutACartCreatesOneWithThePacks() {
        openKeypad("u101");
        press("36=");
        await(() -> packRow(0) != null);
        tap("add_to_cart_button");
        SharedPreferences prefs = activity.getSharedPreferences("norsazo_preferences", 0);
        await(() -> prefs.getInt("CART_COUNT", 0) > 0);
        assertEquals(2, CommerceService.INSTANCE.cart(prefs.getString("cart_number", null), prefs.getString("cart_token", null)).getLines().size());
    }

    /**
     * A cart number with no token makes the add fail. The dialog showing before the tap is
     * captured so await can wait for a different one, whose positive button closes it.
     */
    @Test
    public void addingToACartTheShopDoesNotKnowShowsTheFailureDialog() {
        openKeypad("u101");
        activity.getSharedPreferences("norsazo_preferences", 0).edit().putString("cart_number", "R1").commit();
        press("36=");
        await(() -> packRow(0) != null);
        Dialog banner = ShadowDialog.getLatestDialog();
        tap("add_to_cart_button");
        await(() -> ShadowDialog.getLatestDialog() != banner);
        Dialog failure = ShadowDialog.getLatestDialog();
        assertEquals("The product could not be added to the cart", ((TextView) failure.findViewById(R.id.dialog_message)).getText().toString());
        failure.findViewById(R.id.dialog_positive).performClick();
        assertTrue(!failure.isShowing());
    }

    /**
     * With no colour there are no pack rows. The palette is measured and laid out by hand so that
     * a first child exists to click. Picking it returns to the estimate with the colour name and
     * packs filled in.
     */
    @Test
    public void colourPickedInThePaletteComesBackToTheEstimate() {
        openKeypad(null);
        press("36=");
        assertNull(packRow(0));
        tap("select_colour_button");
        RecyclerView palette = top().requireView().findViewById(R.id.palette_list);
        assertTrue(top() instanceof ColourPaletteFragment);
        palette.measure(0, 0);
        palette.layout(0, 0, 1000, 2000);
        palette.getChildAt(0).performClick();
        await(() -> packRow(0) != null);
        assertTrue(top() instanceof PaintCalculatorFragment);
        assertEquals("Sand Dune", text(R.id.colour_name_text));
        assertEquals("5 L", ((TextView) packRow(0).findViewById(R.id.size_text)).getText().toString());
    }

    /**
     * Edit returns to the keypad, and 7 replaces 36. On the height-and-width tab, 2,5 × 9 gives
     * 22,5, and the latest dialog is unchanged, so no error was raised.
     */
    @Test
    public void editAreaGoesBackToTheKeypad() {
        openKeypad(null);
        press("36=");
        tap("edit_area_button");
        assertTrue(top() instanceof AreaCalculatorFragment);
        press("7=");
        assertEquals("7", text(R.id.total_area_text));
        tap("edit_area_button");
        assertTrue(top() instanceof AreaCalculatorFragment);
        Dialog before = ShadowDialog.getLatestDialog();
        tap("height_width_tab");
        press("2,5");
        tap("width_row");
        press("9=");
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals("22,5", text(R.id.total_area_text));
    }
}
