// Stand-in for Firebase In-App Messaging (not served; minified names as the code uses them): FetchEligibleCampaignsResponse.
package com.google.internal.firebase.inappmessaging.v1.sdkserving;

import java.util.ArrayList;
import java.util.List;

public class e {
    public final List<com.google.internal.firebase.inappmessaging.v1.b_2> campaigns = new ArrayList<>();
    public long cacheExpiration;

    public List<com.google.internal.firebase.inappmessaging.v1.b_2> D() {
        return campaigns;
    }

    public long C() {
        return cacheExpiration;
    }
}
