package com.norsazo.utils;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

/** Keeps the dialog registry (DialogTracker) in step with the dialogs shown and closed. */
public final class AnalyticsHelper {

    private static AnalyticsHelper instance;

    private AnalyticsHelper() {
    }

    public static synchronized AnalyticsHelper getInstance() {
        if (instance == null) {
            instance = new AnalyticsHelper();
        }
        return instance;
    }

    /** Registers a shown Dialog or DialogFragment. */
    public void onDialogShown(Object dialog) {
        DialogTracker.getInstance().add(dialog);
    }

    /** Removes a closed Dialog or DialogFragment from the registry. */
    public void onDialogDismissed(Object dialog) {
        DialogTracker.getInstance().remove(dialog);
    }

    /** Closes every registered dialog, as when a link takes the user to another screen. */
    public void resetSession() {
        DialogTracker tracker = DialogTracker.getInstance();
        for (Object dialog : new ArrayList<>(tracker.activeDialogs)) {
            if (dialog instanceof Dialog) {
                ((Dialog) dialog).dismiss();
            } else if (dialog instanceof DialogFragment && ((DialogFragment) dialog).isAdded()) {
                ((DialogFragment) dialog).dismissAllowingStateLoss();
            }
        }
        tracker.activeDialogs.clear();
        tracker.pendingDialogs.clear();
    }
}
