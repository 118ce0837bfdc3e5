// Stand-in for Firebase In-App Messaging (not served; minified names as the code uses them): CampaignAnalytics and its builder.
package com.google.firebase.inappmessaging;

import java.nio.charset.StandardCharsets;

public class a_2 {
    public String campaignId;
    public String projectNumber;
    public y dismissType;

    /** Sets the dismiss type. */
    public static void D(a_2 analytics, y type) {
        analytics.dismissType = type;
    }

    /** The message bytes. */
    public byte[] f() {
        return ("campaign=" + campaignId + ";dismiss=" + dismissType).getBytes(StandardCharsets.UTF_8);
    }

    /** Builder: m() prepares a change, b is the message being built, j() builds it. */
    public static class b_2 {
        public a_2 b = new a_2();

        public void m() {
        }

        public a_2 j() {
            return b;
        }
    }
}
