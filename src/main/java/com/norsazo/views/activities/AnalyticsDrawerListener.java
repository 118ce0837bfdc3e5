package com.norsazo.views.activities;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.norsazo.analytics.AnalyticsTracker;

/**
 * Tracks "menu" as a MainActivity screen each time c is called.
 */
public final class AnalyticsDrawerListener extends DrawerLayout.SimpleDrawerListener {

    @Override
    public final void onDrawerOpened(View drawerView) {

        AnalyticsTracker.getInstance().trackScreen(MainActivity.class, "menu");

    }
}
