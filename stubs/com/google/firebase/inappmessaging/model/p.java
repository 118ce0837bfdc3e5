// Stand-in for Firebase In-App Messaging (not served; minified names as the code uses them): TriggeredInAppMessage.
package com.google.firebase.inappmessaging.model;

public class p {
    public i_2 a;
    /** Triggering event. */
    public String b;
}
