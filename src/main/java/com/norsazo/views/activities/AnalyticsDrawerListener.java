package com.norsazo.views.activities;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.localization.Localizer;

import com.norsazo.analytics.AnalyticsTracker;
import com.norsazo.views.DrawerMenuController;

/**
 * Tracks "menu" as a MainActivity screen each time the drawer opens.
 * It also labels the drawer's account rows for the login state of that moment.
 */
public final class AnalyticsDrawerListener extends DrawerLayout.SimpleDrawerListener {
    public final DrawerMenuController controller;

    public AnalyticsDrawerListener(DrawerMenuController controller) {
        this.controller = controller;
    }

    @Override
    public final void onDrawerOpened(View drawerView) {

        AnalyticsTracker.getInstance().trackScreen(MainActivity.class, "menu");

        MainActivity activity = controller.activity;
        boolean signedIn = activity.getLoginManager().getUser() != null;
        controller.accountTitle.setText(Localizer.getString(activity, "mainmenu_accountTitle"));
        controller.myAccount.setText(Localizer.getString(activity, signedIn ? "mainmenu_myAccount" : "account_signinbutton"));
        controller.myOrders.setText(Localizer.getString(activity, "mainmenu_myOrders"));
    }
}
