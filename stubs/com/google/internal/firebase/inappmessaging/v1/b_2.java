// Stand-in for Firebase In-App Messaging (not served; minified names as the code uses them): CampaignProto.ThickContent.
package com.google.internal.firebase.inappmessaging.v1;

import java.util.ArrayList;
import java.util.List;

/**
 * A new instance reports payload case 1 (vanilla), whereas a new protobuf ThickContent has no
 * payload set, case 0.
 */
public class b_2 {
    /** 1 vanilla payload, 2 experimental payload. */
    public int payloadCase = 1;
    public final Vanilla vanilla = new Vanilla();
    public final com.google.firebase.inappmessaging.k experimental = new com.google.firebase.inappmessaging.k();
    public boolean testCampaign;
    public final List<com.google.firebase.inappmessaging.g> triggers = new ArrayList<>();

    public int E() {
        return payloadCase;
    }

    public Vanilla H() {
        return vanilla;
    }

    public com.google.firebase.inappmessaging.k C() {
        return experimental;
    }

    public boolean D() {
        return testCampaign;
    }

    public List<com.google.firebase.inappmessaging.g> G() {
        return triggers;
    }

    public static class Vanilla {
        public String campaignId = "";

        public String C() {
            return campaignId;
        }
    }
}
