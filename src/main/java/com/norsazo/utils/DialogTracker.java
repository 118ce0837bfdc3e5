/*
 * Keeps one shared list of open dialogs. getInstance lazily creates the single instance under a
 * lock; add fills only activeDialogs, while remove drops the dialog from both lists, taking the
 * first equal entry from each.
 */
package com.norsazo.utils;

import java.util.ArrayList;

/** Registry of the dialogs (Dialog or DialogFragment) the app has open. */
public final class DialogTracker {

    private static DialogTracker instance;

    public ArrayList<Object> pendingDialogs = new ArrayList<>();
    public ArrayList<Object> activeDialogs = new ArrayList<>();

    private DialogTracker() {
    }

    public static synchronized DialogTracker getInstance() {
        if (instance == null) {
            instance = new DialogTracker();
        }
        return instance;
    }

    public void add(Object dialog) {
        activeDialogs.add(dialog);
    }

    public void remove(Object dialog) {
        activeDialogs.remove(dialog);
        pendingDialogs.remove(dialog);
    }
}
