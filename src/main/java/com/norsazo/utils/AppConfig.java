package com.norsazo.utils;

import android.content.Context;

import com.norsazo.datamigrators.MarketDataProcessor;
import com.norsazo.persistance.SharedPreferenceManager;

import org.json.JSONObject;

/**
 * Feature flags of the app: read from the "norsazo_configurations" preferences, defaulting to the
 * value the market data's configuration section gives for the key.
 */
public class AppConfig {

    public final SharedPreferenceManager preferences;
    private final Context context;

    public AppConfig(Context context) {
        this.context = context;
        this.preferences = new SharedPreferenceManager(context, "norsazo_configurations", Context.MODE_PRIVATE);
    }

    private boolean flag(String key) {
        JSONObject item = MarketDataProcessor.item(context.getApplicationContext(), "configuration", key);
        return preferences.getBoolean(key, item != null && item.optBoolean("value", false));
    }

    public boolean isFeedbackEnabled() {
        return flag("feedbackEnabled");
    }

    public boolean isOneTrustEnabled() {
        return flag("oneTrustEnabled");
    }

    public boolean isNewsletterEnabled() {
        return flag("newsletterEnabled");
    }

    public boolean isHelpCenterEnabled() {
        return flag("helpCenterEnabled");
    }

    public boolean isVideoAvailable() {
        return flag("videoSectionEnabled");
    }

    /** Address of the market's web shop, or null. */
    public String getEcommerceUrl() {
        return preferences.getString("ecommerceURL", null);
    }

    public boolean isConsentRequired() {
        return flag("consentRequired");
    }
}
