/*
 * Handles three MainActivity clicks, chosen by menuAction. 0 records the top-bar tap and opens the
 * shopping cart fragment under the tag ecommerce_fragment. 1 records a project start and passes it
 * to the current tab's child fragment if that child implements ProjectStartHandler. Any other
 * value closes the drawer if it is open and calls sendEmail.
 */
package com.norsazo.views.activities;

import android.view.View;

import androidx.activity.AppAnalytics;
import androidx.fragment.app.Fragment;

import app.localization.Localizer;

import com.norsazo.framework.base.BaseTabFragment;
import com.norsazo.framework.base.ProjectStartHandler;
import com.norsazo.views.fragments.shoppingcart.ShoppingCartFragment;

public final class MainActivityClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int menuAction;

    public MainActivityClickListener(MainActivity activity, int menuAction) {
        this.menuAction = menuAction;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (menuAction) {
            case 0:
                activity.homeNavigated = false;
                Localizer.trackEvent("TopNavigationShoppingCart", "TopBar|ShoppingCart");
                activity.showFragmentWithTag(new ShoppingCartFragment(), "ecommerce_fragment");
                break;
            case 1:
                AppAnalytics.trackEvent("Project Started", "Click", null);

                BaseTabFragment currentTab = activity.currentFragment;
                // isAdded is checked first because getChildFragmentManager throws on a fragment
                // that is not attached. A missing tab, or a child that is not a
                // ProjectStartHandler, makes the click do nothing beyond tracking.
                if (currentTab != null && currentTab.isAdded()) {
                    Fragment childFragment = currentTab.getChildFragmentManager().findFragmentById(currentTab.binding.childContainer.getId());
                    if (childFragment instanceof ProjectStartHandler) {
                        ((ProjectStartHandler) childFragment).startProject();
                    }
                }
                break;
            default:

                if (activity.binding.drawerLayout.isOpen()) {
                    activity.binding.drawerLayout.close();
                }
                activity.sendEmail();

                break;
        }
    }
}
