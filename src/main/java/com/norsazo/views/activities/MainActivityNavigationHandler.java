/*
 * Opens the screen that a pending app-link intent points to when a message reaches this Handler.
 * If there is a URI and a current fragment, it clears the back stack, locks the drawer closed,
 * resets the analytics session and closes any feedback form. It then maps the URI path to a
 * section or a fragment. Some routes open only when a configuration flag allows them, and unknown
 * paths open nothing. intentPending is set afterwards, while pendingIntent itself is left as it
 * is.
 */
package com.norsazo.views.activities;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.localization.Localizer;
import app.core.util.Bundles;

import com.norsazo.utils.AnalyticsHelper;
import com.norsazo.utils.LinkUtils;
import com.norsazo.views.fragments.InspirationFragment;
import com.norsazo.views.fragments.VideosFragment;
import com.norsazo.views.fragments.VisualizerFragment;
import com.norsazo.views.fragments.colours.ColourScannerFragment;
import com.norsazo.views.fragments.products.ProductDetailFragment;
import com.norsazo.views.fragments.shoppingcart.ShoppingCartFragment;
import com.norsazo.views.fragments.stores.StoreFinderFragment;

public final class MainActivityNavigationHandler extends Handler {
    public final MainActivity activity;

    public MainActivityNavigationHandler(MainActivity mainActivity, Looper looper) {
        super(looper);
        this.activity = mainActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (this.activity.pendingIntent == null) {
            return;
        }
        Uri data = this.activity.pendingIntent.getData();
        if (data != null && this.activity.currentFragment != null) {
            this.activity.currentFragment.clearBackStack();
            this.activity.binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            AnalyticsHelper.getInstance().resetSession();

            if (this.activity.appConfiguration.isFeedbackEnabled()) {
                this.activity.usabillaUtils.closeForm();
                if (this.activity.usabillaUtils.formShown) {
                    this.activity.usabillaUtils.resetForm();
                }
            }
            // Every slash is removed, so /products and /products/ both give products, while a
            // nested path such as /a/b becomes ab and falls to the default branch.
            String path = data.getPath().replace("/", "");
            switch (path) {
                case "inspiration":
                    this.activity.showFragment(new InspirationFragment());
                    break;
                case "colorcollections":
                    this.activity.openColourCollections();
                    break;
                case "products":
                    // The products, myprojects and myideas routes differ only in section and
                    // target. Products uses section 1 with navigateTo target 3; myprojects uses
                    // section 4 and myideas section 3, both with target 4.
                    this.activity.setSelectedSection(1);
                    this.activity.navigateTo(3, null);
                    break;
                case "stores":
                case "findstore":
                    // Both store paths need storeLocatorEnabled, and the flag defaults to false,
                    // so a missing key leaves the current screen as it is.
                    if (this.activity.appConfiguration.preferences.getBoolean("storeLocatorEnabled", false)) {
                        this.activity.showFragment(new StoreFinderFragment());
                    }
                    break;
                case "videos":
                    if (this.activity.appConfiguration.preferences.getBoolean("videoSectionEnabled", false)) {
                        this.activity.showFragment(new VideosFragment());
                    }
                    break;
                case "myprojects":
                    this.activity.setSelectedSection(4);
                    this.activity.navigateTo(4, null);
                    break;
                case "cart":
                    // The cart needs both ecommerceSupported and a non-empty ecommerce URL; if
                    // either is missing, nothing opens.
                    if (this.activity.appConfiguration.preferences.getBoolean("ecommerceSupported", false) && !LinkUtils.isNullOrEmpty(this.activity.appConfiguration.getEcommerceUrl())) {
                        this.activity.showFragmentWithTag(new ShoppingCartFragment(), "ecommerce_fragment");
                    }
                    break;
                case "visualizertool":
                    this.activity.showFragment(new VisualizerFragment());
                    break;
                case "productdetail":
                    Bundle bundle = new Bundle();
                    // The id here comes from pid, not from the productID or productid that the
                    // deep link handler reads. A missing pid puts null under product_key.
                    bundle.putString("product_key", data.getQueryParameter("pid"));
                    this.activity.showFragment(ProductDetailFragment.newInstance(bundle));
                    break;
                case "myideas":
                    this.activity.setSelectedSection(3);
                    this.activity.navigateTo(4, null);
                    break;
                case "colorpicker":
                    this.activity.openColourPicker();
                    break;
                case "colorsensor":

                    MainActivity mainActivity = this.activity;
                    Fragment colourScanner = new ColourScannerFragment();
                    // Bundles.of creates the bundle with FLOW_INITIATOR set to home, and
                    // launch_page is added to the same bundle before it becomes the fragment's
                    // arguments.
                    Bundle bundle2 = Bundles.of("FLOW_INITIATOR", "home");
                    bundle2.putString("launch_page", Localizer.getString(mainActivity, "scanner_colour_picker_title"));
                    colourScanner.setArguments(bundle2);
                    mainActivity.showFragment(colourScanner);
                    break;
                default:
                    break;
            }
            // This runs after the switch, so it is set even when the path matched nothing or a
            // flag blocked the route.
            this.activity.intentPending = true;
        }
    }
}
