package com.facebook.internal.security;

import com.marketo.Marketo;
import com.marketo.MarketoLead;
import com.norsazo.utils.LoginManager;

/**
 * Marketing-lead helper of the app (relocated by the minifier): the lead client and the lead of
 * the signed-in user, set when marketing is initialised.
 */
public final class b_2 {

    public static Marketo N;
    public static MarketoLead R;

    private b_2() {
    }

    /** Sets a custom field on the current lead. */
    public static void d(String key, String value) {
        if (R != null) {
            R.setCustomField(key, value);
        }
    }

    /** Puts the signed-in user's identity on the lead. */
    public static void e(MarketoLead lead, LoginManager loginManager, String userId) {
        lead.setCustomField("email", userId);
        lead.setCustomField("verifiedAccount", String.valueOf(loginManager.isVerified()));
    }
}
