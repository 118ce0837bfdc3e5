package com.facebook.internal.security;

import com.marketo.Marketo;
import com.marketo.MarketoLead;
import com.norsazo.utils.LoginManager;

/**
 * Marketing-lead helper of the app (relocated by the minifier): the lead client and the lead of
 * the signed-in user, set when marketing is initialised.
 */
public final class MarketingLead {

    public static Marketo client;
    public static MarketoLead lead;

    private MarketingLead() {
    }

    /** Sets a custom field on the current lead. */
    public static void setField(String key, String value) {
        if (lead != null) {
            lead.setCustomField(key, value);
        }
    }

    /** Puts the signed-in user's identity on the lead. */
    public static void setUserFields(MarketoLead lead, LoginManager loginManager, String userId) {
        lead.setCustomField("email", userId);
        lead.setCustomField("verifiedAccount", String.valueOf(loginManager.isVerified()));
    }
}
