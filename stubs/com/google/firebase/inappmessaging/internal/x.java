// Stand-in for Firebase In-App Messaging (not served; minified names as the code uses them): ImpressionStorageClient (impressions).
package com.google.firebase.inappmessaging.internal;

public class x {
    public Object a;
    public io.reactivex.Maybe b = io.reactivex.Maybe.empty();
}
