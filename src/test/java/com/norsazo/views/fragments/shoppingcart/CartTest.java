/*
 * Robolectric tests of the shopping cart and checkout, run against the in-memory CommerceService
 * singleton. Each test creates a cart in the service and stores its number and token in
 * preferences, so that MainActivity finds the cart when it launches; the test then opens the cart
 * through the top-bar icon. settle() alternates main-looper idling with short real sleeps, so work
 * finishing on other threads can post its results back before the assertions run. Checkout steps
 * are read from the CheckoutFragment's child container, and analytics events from the list kept by
 * the FirebaseAnalytics instance.
 */
package com.norsazo.views.fragments.shoppingcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.widget.RadioButton;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.commerceservice.CommerceService;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norsazo.utils.LoginManager;
import com.norsazo.views.fragments.login.LoginFragment;
import com.norsazo.views.fragments.myorders.MyOrdersFragment;
import com.norsazo.letscolourDulux_PolandPL.R;
import com.norsazo.views.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CartTest {
    private MainActivity activity;
    /**
     * The service-side cart the screens load, which assertions read directly to confirm a UI
     * action reached the service.
     */
    private CommerceService.Cart cart;

    private void settle() {
        // Forty rounds of idle plus a 15 ms sleep allow roughly 600 ms of real time for background
        // results to arrive.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Rethrown unchecked so that an interrupt fails the test instead of being swallowed.
            try { Thread.sleep(15); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Starts the app past onboarding with a stored cart of one pack, and opens the cart from the top bar. */
    private ShoppingCartFragment openCart() {
        return openCart(null, "cart");
    }

    private ShoppingCartFragment openCart(String user, String state) {
        Context context = RuntimeEnvironment.getApplication();
        // A null user creates a guest cart; a non-null user is also stored below as the signed-in
        // email and id.
        cart = CommerceService.INSTANCE.createCart(user);
        // Every cart starts with one line of quantity 1 priced at "39.99", which the totals and
        // item counts in the tests depend on.
        CommerceService.INSTANCE.addItem(cart.getNumber(), cart.getToken(), "P1-01", 1, "39.99", "u101");
        LoginManager.getInstance(context).logout(); // the singleton outlives each test's context
        // commit() stores the cart number and token synchronously, before the activity that reads
        // them is built.
        context.getSharedPreferences("norsazo_preferences", 0).edit().putBoolean("is_first_time", false)
                .putString("cart_number", cart.getNumber()).putString("cart_token", cart.getToken()).putString("user_email_id", user).putString("user_id", user).commit();
        // The state is set after the cart is filled; "complete" makes the cart screen open as a
        // paid order.
        cart.setState(state);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        // The cart icon sits inside the menu item's action view, so the click targets that inner
        // view.
        activity.optionsMenu.findItem(R.id.action_home_cart).getActionView().findViewById(R.id.cart_icon).performClick();
        settle();
        // The cart screen is looked up by its tag in the current fragment's child manager.
        return (ShoppingCartFragment) shown("ecommerce_fragment");
    }

    private Fragment shown(String tag) {
        return activity.currentFragment.getChildFragmentManager().findFragmentByTag(tag);
    }

    private View row(ShoppingCartFragment cartFragment, int position) {
        RecyclerView list = cartFragment.binding.cartList;
        // The list is not laid out on its own here, so it is measured and laid out in a 1000×2000
        // box to make findViewByPosition return rows; row 0 is the item, row 1 the discount code
        // and row 2 the refresh control.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void cartIconOpensTheStoredCartWithItsItems() {
        ShoppingCartFragment cartFragment = openCart();
        assertEquals("Sand Dune | 1 L", ((TextView) row(cartFragment, 0).findViewById(R.id.details_text)).getText().toString());
        assertEquals(View.VISIBLE, cartFragment.binding.totalContainer.getVisibility());
        // The action-bar badge shows the stored cart's single line as "1".
        assertEquals("1", ((TextView) activity.optionsMenu.findItem(R.id.action_home_cart).getActionView().findViewById(R.id.actionbar_notifcation_textview)).getText().toString());
        cartFragment.binding.backButton.performClick();
        settle();
        // The back button removes the cart fragment.
        assertTrue(!cartFragment.isAdded());
    }

    @Test
    public void plusButtonRaisesTheQuantity() {
        ShoppingCartFragment cartFragment = openCart();
        row(cartFragment, 0).findViewById(R.id.increase_button).performClick();
        settle();
        assertEquals("2", ((TextView) row(cartFragment, 0).findViewById(R.id.quantity_text)).getText().toString());
        // The plus tap updates the line in the service as well as on screen.
        assertEquals(2, cart.getLines().get(0).getQuantity());
    }

    @Test
    public void discountCodeIsCheckedByTheService() {
        ShoppingCartFragment cartFragment = openCart();
        // Applying an empty code only raises a toast.
        row(cartFragment, 1).findViewById(R.id.apply_button).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast() != null);
        TextView input = row(cartFragment, 1).findViewById(R.id.coupon_input);
        // An unknown code shows the coupon message and leaves the cart without a coupon; once
        // SPRING is registered as valid with the service, the same path sets it.
        input.setText("NOPE");
        row(cartFragment, 1).findViewById(R.id.apply_button).performClick();
        settle();
        assertEquals(View.VISIBLE, row(cartFragment, 1).findViewById(R.id.coupon_message).getVisibility());
        assertEquals(null, cart.getCoupon());
        CommerceService.INSTANCE.addValidCoupon("SPRING", 10);
        ((TextView) row(cartFragment, 1).findViewById(R.id.coupon_input)).setText("SPRING");
        row(cartFragment, 1).findViewById(R.id.apply_button).performClick();
        settle();
        assertEquals("SPRING", cart.getCoupon());
    }

    @Test
    public void orderSummaryClosesOrLeadsToCheckoutSignIn() {
        ShoppingCartFragment cartFragment = openCart();
        // The summary is opened twice: the first time its close button removes it, and the second
        // time its checkout button starts checkout.
        cartFragment.binding.checkoutButton.performClick();
        settle();
        OrderSummaryDialog summary = (OrderSummaryDialog) cartFragment.getChildFragmentManager().findFragmentByTag("order_summary");
        summary.binding.closeButton.performClick();
        settle();
        assertTrue(!summary.isAdded());
        cartFragment.binding.checkoutButton.performClick();
        settle();
        ((OrderSummaryDialog) cartFragment.getChildFragmentManager().findFragmentByTag("order_summary")).binding.checkoutButton.performClick();
        settle();
        // A guest reaches the cart sign-in step first, and its button opens the login screen.
        CartLoginFragment login = (CartLoginFragment) step((CheckoutFragment) shown(CheckoutFragment.class.getName()));
        login.binding.signInButton.performClick();
        settle();
        assertTrue(shown(LoginFragment.class.getName()) != null);
    }

    @Test
    public void signedInCheckoutTakesAddressDeliveryReviewAndPayment() {
        ShoppingCartFragment cartFragment = openCart("a@b.pl", "cart");
        cartFragment.binding.checkoutButton.performClick();
        settle();
        ((OrderSummaryDialog) cartFragment.getChildFragmentManager().findFragmentByTag("order_summary")).binding.checkoutButton.performClick();
        settle();
        CheckoutFragment checkout = (CheckoutFragment) shown(CheckoutFragment.class.getName());
        DeliveryAddressFragment address = (DeliveryAddressFragment) step(checkout);
        address.binding.continueButton.performClick();
        // Continue with empty fields shows the error; filling all five fields lets the address
        // step advance.
        assertEquals(View.VISIBLE, address.binding.errorText.getVisibility());
        for (TextView field : new TextView[] {address.binding.nameInput, address.binding.streetInput, address.binding.zipcodeInput, address.binding.cityInput, address.binding.phoneInput}) field.setText("x");
        address.binding.continueButton.performClick();
        settle();
        DeliveryMethodFragment delivery = (DeliveryMethodFragment) step(checkout);
        ((RadioButton) delivery.binding.shippingOptions.getChildAt(1)).setChecked(true);
        delivery.binding.continueButton.performClick();
        settle();
        assertEquals(2, cart.getSelectedRateId());
        assertEquals("Express delivery", event("set_checkout_option").getString("checkout_option"));
        ((CartReviewFragment) step(checkout)).binding.continueButton.performClick();
        settle();
        PaymentFragment payment = (PaymentFragment) step(checkout);
        // The payment step's total ends with "49.98 PLN", and the terms link opens with a VIEW
        // intent.
        assertTrue(payment.binding.totalText.getText().toString().endsWith("49.98 PLN"));
        payment.binding.termsLink.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    private Fragment step(CheckoutFragment checkout) {
        // The current checkout step is whatever fragment occupies the checkout container, so
        // callers cast it to the step they expect.
        return checkout.getChildFragmentManager().findFragmentById(R.id.checkout_container);
    }

    @Test
    public void paidOrderShowsTheConfirmationAndReportsThePurchase() {
        ShoppingCartFragment cartFragment = openCart(null, "complete");
        // A cart in the "complete" state shows a non-empty item count and logs one purchase event
        // covering one item.
        assertTrue(cartFragment.binding.itemCountLabel.getText().length() > 0);
        assertEquals(1, event("fb_mobile_purchase").getInt("fb_num_items"));
    }

    private Bundle event(String name) {
        Bundle found = null;
        // Later matches overwrite earlier ones, so the last event with this name is returned, or
        // null when there is none.
        for (Pair<String, Bundle> event : FirebaseAnalytics.getInstance(activity).events) if (event.first.equals(name)) found = event.second;
        return found;
    }

    @Test
    public void unreadableCartShowsAMessageThatCloses() {
        ShoppingCartFragment cartFragment = openCart();
        // A wrong token makes the refresh fail, which shows the message dialog; clicking its close
        // layout dismisses it.
        cartFragment.setCartToken("wrong");
        row(cartFragment, 2).findViewById(R.id.refresh_button).performClick();
        settle();
        Dialog dialog = (Dialog) cartFragment.getMessageDialog().dialog;
        assertTrue(dialog.isShowing());
        ((View) cartFragment.getMessageDialog().closeLayout).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void orderHistoryListsThePlacedOrders() {
        openCart("a@b.pl", "complete");
        // Opened through the activity directly; the signed-in user's completed cart makes one
        // order in the history.
        activity.showFragmentWithTag(new MyOrdersFragment(), MyOrdersFragment.class.getName());
        settle();
        MyOrdersFragment orders = (MyOrdersFragment) shown(MyOrdersFragment.class.getName());
        assertEquals(1, orders.getPaginationAdapter().getItemCount());
        orders.binding.continueShoppingButton.performClick();
        settle();
        // Either state is accepted, because the removal may still be in progress when the check
        // runs.
        assertTrue(orders.isRemoving() || !orders.isAdded());
    }
}
