// Stand-in for Firebase In-App Messaging (not served; minified names as the code uses them): DisplayCallbacksImpl.
package com.google.firebase.inappmessaging.internal;

import com.google.firebase.inappmessaging.model.i_2;

public class r {
    public final i_2 message;
    public final String campaignId;

    public r(Object a, Object b, Object c, Object d, Object e, Object f, Object g, i_2 message, String campaignId) {
        this.message = message;
        this.campaignId = campaignId;
    }
}
