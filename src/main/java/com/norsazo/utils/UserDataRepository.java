/*
 * Clears the signed-in user's stored data from the app's preferences file. One instance is created
 * lazily under a lock; the no-argument getInstance returns null until the Context overload has run
 * once.
 */
package com.norsazo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The signed-in user's data kept on the device. */
public final class UserDataRepository {

    /**
     * The id, e-mail and cart keys removed on clearing.
     */
    private static final String[] USER_KEYS = {
            "user_id", "user_email_id", "email_id", "cart_token", "cart_number", "CART_COUNT"
    };

    private static UserDataRepository instance;

    private final Context context;

    private UserDataRepository(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized UserDataRepository getInstance(Context context) {
        if (instance == null) {
            instance = new UserDataRepository(context);
        }
        return instance;
    }

    static synchronized UserDataRepository getInstance() {
        return instance;
    }

    /** Removes the user's id, e-mail and cart from the app's preferences. */
    public void clearUserData() {
        SharedPreferences.Editor editor = context.getSharedPreferences("norsazo_preferences", Context.MODE_PRIVATE).edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        // commit writes synchronously, so the keys are gone once this method returns.
        editor.commit();
    }
}
