package com.norsazo.views.activities;

/**
 * Runs updateCartBadge with the index captured at construction, whenever the Runnable is finally
 * run.
 */
public final class MainActivitySectionRunnable implements Runnable {
    public final MainActivity activity;
    public final int sectionIndex;

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity mainActivity = activity;
        int i = sectionIndex;
        mainActivity.updateCartBadge(i);
    }

    public MainActivitySectionRunnable(MainActivity mainActivity, int i) {
        this.activity = mainActivity;
        this.sectionIndex = i;
    }
}
