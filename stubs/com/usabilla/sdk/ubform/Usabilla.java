// Stand-in for the Usabilla feedback SDK (not served): form requests, events and variables are
// recorded in memory; no form is fetched or shown.
package com.usabilla.sdk.ubform;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Usabilla {
    public static final Usabilla INSTANCE = new Usabilla();

    public String appId;
    /** Form ids asked for through loadFeedbackForm, in order. */
    public final List<String> formRequests = new ArrayList<>();
    public final List<String> preloadedForms = new ArrayList<>();
    public final List<String> events = new ArrayList<>();
    public Map<String, Object> customVariables = new HashMap<>();

    public void initialize(Context context, String appId) {
        this.appId = appId;
    }

    /** Closes a shown form: recorded. */
    public void dismiss(Context context) {
        formRequests.add("dismiss");
    }

    public void loadFeedbackForm(String formId) {
        formRequests.add(formId);
    }

    public void preloadFeedbackForms(List<String> formIds) {
        preloadedForms.addAll(formIds);
    }

    public void sendEvent(Context context, String event) {
        events.add(event);
    }

    public void setCustomVariables(Map<String, ?> variables) {
        customVariables = new HashMap<>(variables);
    }

    public Map<String, Object> getCustomVariables() {
        return customVariables;
    }
}
