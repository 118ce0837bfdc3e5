// Stand-in for Firebase In-App Messaging (not served; minified names as the code uses them): CampaignImpression.
package com.google.internal.firebase.inappmessaging.v1.sdkserving;

public class a_2 {
    public String campaignId = "";

    public String C() {
        return campaignId;
    }
}
