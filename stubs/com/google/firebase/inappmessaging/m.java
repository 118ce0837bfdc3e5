// Stand-in for Firebase In-App Messaging (not served; minified names as the code uses them): FirebaseInAppMessaging.
package com.google.firebase.inappmessaging;

public class m {
    /** The registered display, or null. */
    public FirebaseInAppMessagingDisplay e_3;
    public com.google.firebase.inappmessaging.internal.l a = new com.google.firebase.inappmessaging.internal.l();
}
