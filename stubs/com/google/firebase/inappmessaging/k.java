// Stand-in for Firebase In-App Messaging (not served; minified names as the code uses them): ExperimentPayload.
package com.google.firebase.inappmessaging;

public class k {
    public String experimentId = "";
    public String variantId = "";
    public String triggerEvent = "";
    public long startTimeMillis;
    public long triggerTimeoutMillis;
    public long timeToLiveMillis;

    public String B() {
        return experimentId;
    }

    public String G() {
        return variantId;
    }

    public String E() {
        return triggerEvent;
    }

    public long C() {
        return startTimeMillis;
    }

    public long F() {
        return triggerTimeoutMillis;
    }

    public long D() {
        return timeToLiveMillis;
    }
}
