package com.norsazo.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norsazo.framework.base.Dismissable;

/** Network check and the app's simple alert. */
public final class AlertUtils {

    /** The alert shown last. */
    public static Dialog currentDialog;

    public interface OnActionListener {
        void onAction();
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    /** An alert whose OK button is handled by a dispatcher; dismissing it closes the current alert. */
    public static class PermissionDialog implements Dismissable {
        @Override
        public void dismiss() {
            if (currentDialog != null) currentDialog.dismiss();
        }
    }

    private AlertUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when the market asks for no consent before tracking. */
    public static boolean isConsentNotRequired(Context context) {
        return !new AppConfig(context).isConsentRequired();
    }

    /**
     * Shows the message with an OK button. The listener (an OnActionListener or a ConfirmListener;
     * anything else is ignored) runs when OK is pressed.
     */
    public static void showAlert(Context context, String message, final Object listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    d.dismiss();
                    if (listener instanceof OnActionListener) {
                        ((OnActionListener) listener).onAction();
                    } else if (listener instanceof ConfirmListener) {
                        ((ConfirmListener) listener).onConfirm();
                    }
                })
                .create();
        currentDialog = dialog;
        dialog.show();
    }
}
