package com.norsazo.utils;

import com.norsazo.views.activities.MainActivity;

import app.localization.Localizer;
import io.reactivex.functions.Action;

/** Rx completion actions of MainActivity; kind 1: a colour deep link found no colour. */
public final class CompletionAction implements Action {

    public final MainActivity activity;
    public final int kind;

    public CompletionAction(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            activity.openColoursHome();
            activity.showMessageDialog(Localizer.getString(activity, "errormessages_deeplink_color"));
        }
    }
}
