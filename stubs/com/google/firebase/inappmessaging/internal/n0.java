// Stand-in for Firebase In-App Messaging (not served; minified names as the code uses them): ImpressionStorageClient.
package com.google.firebase.inappmessaging.internal;

public class n0 {
    public static final l0 d = new l0();
    public Object a;
    public io.reactivex.Maybe<l0> c = io.reactivex.Maybe.empty();

    /** The stored impressions. */
    public Object b() {
        return d;
    }
}
