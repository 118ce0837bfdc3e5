// Stand-in for Firebase In-App Messaging (not served; minified names as the code uses them): DisplayCallbacksFactory.
package com.google.firebase.inappmessaging.internal;

public class l {
    public Object a, b, c, d, e, f, g;
}
