// Stand-in for Firebase In-App Messaging (not served; minified names as the code uses them): a campaign fetch response holder.
package com.google.firebase.inappmessaging.internal;

public class l0 {
    /** The campaigns left after an impression of the campaign id. */
    public Object C(Object campaignId, Object impressions) {
        return impressions;
    }
}
