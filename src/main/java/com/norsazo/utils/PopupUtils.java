package com.norsazo.utils;

import android.widget.PopupWindow;

/** The popup the app has open. */
public final class PopupUtils {

    public static PopupWindow activePopup;

    public interface PopupListener {
        void onPopupDismissed();
    }

    private PopupUtils() {
    }
}
