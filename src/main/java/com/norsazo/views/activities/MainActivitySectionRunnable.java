package com.norsazo.views.activities;

/**
 * Runs updateCartBadge with the count captured at construction, whenever the Runnable is finally
 * run.
 */
public final class MainActivitySectionRunnable implements Runnable {
    public final MainActivity activity;
    public final int badgeCount;

    @Override // java.lang.Runnable
    public final void run() {
        activity.updateCartBadge(badgeCount);
    }

    public MainActivitySectionRunnable(MainActivity mainActivity, int badgeCount) {
        this.activity = mainActivity;
        this.badgeCount = badgeCount;
    }
}
