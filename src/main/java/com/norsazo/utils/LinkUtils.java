/*
 * Static helpers for null-or-empty checks, opening a URL in a viewing app, short toasts and the
 * device language. The isEmpty and isNullOrEmpty overloads give the same answer: true for null or
 * for no elements or characters.
 */
package com.norsazo.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.util.List;
import java.util.Locale;

/** Empty checks, opening links and short messages. */
public final class LinkUtils {

    private LinkUtils() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** Opens the URL in the browser; a blank URL does nothing. */
    public static void openLink(Context context, String url) {
        if (isNullOrEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // When no installed app can view the URL, the resulting ActivityNotFoundException is not
        // caught here.
        context.startActivity(intent);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Language of the device, as a two-letter code. */
    public static String getLanguageCode() {
        // Returns the lowercase ISO 639 code of the default locale, for example "en" when the
        // device is set to English.
        return Locale.getDefault().getLanguage();
    }
}
