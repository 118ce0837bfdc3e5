package com.norsazo.utils;

import android.app.Activity;

/** Alert action that goes back in the activity when the flag is set. */
public class ActivityBackAction extends AlertUtils.PermissionDialog {

    public final Activity activity;
    public final boolean flag;

    public ActivityBackAction(Activity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }
}
