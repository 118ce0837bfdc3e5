// Stand-in for Firebase In-App Messaging (not served; minified names as the code uses them): CampaignCacheClient.
package com.google.firebase.inappmessaging.internal;

public class g {
    public g0 a = new g0(null, "fiam_eligible_campaigns_cache_file");
    /** The cached response, or null. */
    public Object d;
}
