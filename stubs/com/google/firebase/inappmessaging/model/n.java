// Stand-in for Firebase In-App Messaging (not served; minified names as the code uses them): TriggeredInAppMessage (minified, as a list entry).
package com.google.firebase.inappmessaging.model;

public class n {
    public String eventName;

    /** The trigger event name. */
    public String b() {
        return eventName;
    }
}
