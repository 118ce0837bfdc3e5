/*
 * Defers a navigation until the drawer has finished closing, so the new screen is not shown under
 * a drawer that is still sliding. The close callback calls navigateTo(2) with the bundle captured
 * at construction.
 */
package com.norsazo.views.activities;

import android.os.Bundle;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;

public final class MainActivityDrawerListener extends DrawerLayout.SimpleDrawerListener {
    public final MainActivity activity;
    public final Bundle bundle;
    public final DrawerLayout drawerLayout;

    public MainActivityDrawerListener(Bundle bundle, DrawerLayout drawerLayout, MainActivity mainActivity) {
        this.activity = mainActivity;
        this.bundle = bundle;
        this.drawerLayout = drawerLayout;
    }

    @Override
    public final void onDrawerClosed(android.view.View drawerView) {

        // Navigation runs before the listener is removed, so it still happens when drawerLayout is
        // null.
        activity.navigateTo(2, bundle);

        // One-shot listener: unregister after the first callback
        // Without a drawer layout there is nothing to remove.
        if (drawerLayout != null) {
            drawerLayout.removeDrawerListener(this);
        }
    }
}
