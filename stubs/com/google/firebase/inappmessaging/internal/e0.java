// Stand-in for Firebase In-App Messaging (not served; minified names as the code uses them): MetricsLoggerClient: nothing is sent.
package com.google.firebase.inappmessaging.internal;

import com.google.firebase.inappmessaging.n;
import com.google.firebase.inappmessaging.y;

import java.util.EnumMap;
import java.util.Map;

public class e0 {
    /** Dismiss types of the display callbacks mapped to the analytics ones. */
    public static final Map<n.b_2, y> h = new EnumMap<>(n.b_2.class);

    static {
        h.put(n.b_2.UNKNOWN_DISMISS_TYPE, y.UNKNOWN_DISMISS_TYPE);
        h.put(n.b_2.AUTO, y.AUTO);
        h.put(n.b_2.CLICK, y.CLICK);
        h.put(n.b_2.SWIPE, y.SWIPE);
    }

    /** EngagementMetricsLoggerInterface. */
    public interface b_2 {
        void e(byte[] bytes);
    }

    public b_2 a_5;

    /** The analytics message of the message and installation id. */
    public com.google.firebase.inappmessaging.a_2.b_2 a(com.google.firebase.inappmessaging.model.i_2 message, String installationId) {
        com.google.firebase.inappmessaging.a_2.b_2 builder = new com.google.firebase.inappmessaging.a_2.b_2();
        builder.b.campaignId = message == null ? null : message.campaignId;
        builder.b.projectNumber = installationId;
        return builder;
    }
}
