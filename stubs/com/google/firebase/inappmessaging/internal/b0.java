// Stand-in for Firebase In-App Messaging (not served; minified names as the code uses them): InAppMessageStreamManager.
package com.google.firebase.inappmessaging.internal;

public class b0 {
    public g c = new g();
}
