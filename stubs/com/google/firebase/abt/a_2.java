// Stand-in for Firebase (not served; minified names as the code uses them): AbtExperimentInfo.
package com.google.firebase.abt;

import java.util.Date;

/**
 * Keeps the six constructor values as public final fields.
 */
public class a_2 {
    public final String experimentId;
    public final String variantId;
    public final String triggerEventName;
    public final Date startTime;
    public final long triggerTimeoutMillis;
    public final long timeToLiveMillis;

    public a_2(String experimentId, String variantId, String triggerEventName, Date startTime,
               long triggerTimeoutMillis, long timeToLiveMillis) {
        this.experimentId = experimentId;
        this.variantId = variantId;
        this.triggerEventName = triggerEventName;
        this.startTime = startTime;
        this.triggerTimeoutMillis = triggerTimeoutMillis;
        this.timeToLiveMillis = timeToLiveMillis;
    }
}
