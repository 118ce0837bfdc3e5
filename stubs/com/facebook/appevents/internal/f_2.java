// Stand-in for the Facebook SDK app events (not served; minified names as the code uses them): AppEventsLoggerUtility: builds the event payload.
package com.facebook.appevents.internal;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class f_2 {
    public enum a_2 {
        MOBILE_INSTALL_EVENT, CUSTOM_APP_EVENTS
    }

    public static JSONObject a(a_2 type, Object attribution, String anonymousId, boolean limitTracking, Context context)
            throws JSONException {
        JSONObject payload = new JSONObject();
        payload.put("event", type == a_2.MOBILE_INSTALL_EVENT ? "MOBILE_APP_INSTALL" : "CUSTOM_APP_EVENTS");
        payload.put("anon_id", anonymousId);
        payload.put("application_tracking_enabled", !limitTracking);
        return payload;
    }
}
