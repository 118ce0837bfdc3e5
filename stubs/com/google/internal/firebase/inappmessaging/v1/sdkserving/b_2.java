// Stand-in for Firebase In-App Messaging (not served; minified names as the code uses them): CampaignImpressionList and its builder.
package com.google.internal.firebase.inappmessaging.v1.sdkserving;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    public final List<a_2> impressions = new ArrayList<>();

    public List<a_2> B() {
        return impressions;
    }

    public static Builder D() {
        return new Builder();
    }

    /** Adds the impression to the list. */
    public static void A(a_2 impression, b_2 list) {
        list.impressions.add(impression);
    }

    /** Builder: m() prepares a change, b is the list being built, j() builds it. */
    public static class Builder {
        public b_2 b = new b_2();

        public void m() {
        }

        public b_2 j() {
            return b;
        }
    }

    @Override
    public String toString() {
        return "impressions=" + impressions.size();
    }
}
