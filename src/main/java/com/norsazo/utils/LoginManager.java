package com.norsazo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.norsazo.model.profile.ProfileRegistrationData;
import com.norsazo.utils.onetrust.OneTrustUtils;
import com.norsazo.views.fragments.login.LoginDialogFragment;

import app.localization.Localizer;

/**
 * The signed-in account on this device, kept in the app's preferences.
 */
public final class LoginManager {
    /** Told how an account request ended. */
    public interface Callback {
        void onSuccess();
    }

    /** Told when the user closes the sign-in prompt without signing in. */
    public interface DialogCallback {
        void onDeclined();
    }

    private static final String PREFS = "norsazo_preferences";
    private static LoginManager instance;
    private final SharedPreferences preferences;
    private final Context appContext;

    private LoginManager(Context context) {
        appContext = context.getApplicationContext();
        preferences = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized LoginManager getInstance(Context context) {
        if (instance == null) {
            instance = new LoginManager(context);
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return preferences.getString("user_id", null) != null;
    }

    /** Accounts come back from the service confirmed, so a stored account is verified. */
    public boolean isVerified() {
        return isLoggedIn() && preferences.getBoolean("user_verified", false);
    }

    /** Account screens need the network: false and an alert when offline. */
    public boolean checkAccess(Activity activity, String referrer) {
        if (AlertUtils.isNetworkAvailable(activity)) {
            return true;
        }
        AlertUtils.showAlert(activity, Localizer.getString(activity, "login_error_network_status"), null);
        return false;
    }

    /** Accounts are offered when the market configuration has "loginEnabled" on. */
    public boolean isEnabled() {
        return new AppConfig(appContext).preferences.getBoolean("loginEnabled", false);
    }

    /** Online check with the caller's message for the offline alert. */
    public boolean check(Activity activity, String message) {
        if (AlertUtils.isNetworkAvailable(activity)) {
            return true;
        }
        AlertUtils.showAlert(activity, message, null);
        return false;
    }

    /** The text for the user's case: description where functional cookies are refused, message
     *  offline, else none (""). */
    public static String caseText(Context context, String message, String description) {
        if (!OneTrustUtils.isCategoryAllowed(context, "C0003")) {
            return description;
        }
        return AlertUtils.isNetworkAvailable(context) ? "" : message;
    }

    /** Asks the user to sign in (source: where the prompt came from, e.g. "favourites") with the
     *  text of the user's case. */
    public void show(Context context, String title, String message, String description, String source, DialogCallback callback) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        LoginDialogFragment dialog = new LoginDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", caseText(context, message, description));
        args.putString("source", source);
        dialog.setArguments(args);
        dialog.negativeCallback = callback;
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "login_dialog");
    }

    public ProfileRegistrationData getUser() {
        if (!isLoggedIn()) {
            return null;
        }
        return new ProfileRegistrationData(preferences.getString("user_id", null),
                preferences.getString("user_name", null),
                preferences.getString("user_email_id", null),
                preferences.getString("user_access_token", null));
    }

    public void login(ProfileRegistrationData user) {
        preferences.edit()
                .putString("user_id", user.userId)
                .putString("user_name", user.name)
                .putString("user_email_id", user.email)
                .putString("user_access_token", user.accessToken)
                .putBoolean("user_verified", true)
                .apply();
    }

    public void logout() {
        preferences.edit()
                .remove("user_id")
                .remove("user_name")
                .remove("user_email_id")
                .remove("user_access_token")
                .remove("user_verified")
                .apply();
    }
}
