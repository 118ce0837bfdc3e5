// Stand-in for Firebase In-App Messaging (not served; minified names as the code uses them): ProtoStorageClient.
package com.google.firebase.inappmessaging.internal;

import android.content.Context;

public class g0 {
    public final Context a;
    public final String b;

    public g0(Context context, String fileName) {
        this.a = context;
        this.b = fileName;
    }
}
