package com.norsazo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

/** Window set-up for the app's dialogs. */
public final class DialogUtils {

    private DialogUtils() {
    }

    /** Full-width dialog on a transparent background, sized to its content. */
    public static void setupDialog(Activity activity, Dialog dialog) {
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
