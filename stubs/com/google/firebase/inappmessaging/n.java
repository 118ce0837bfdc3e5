// Stand-in for Firebase In-App Messaging (not served; minified names as the code uses them): the display callbacks' types.
package com.google.firebase.inappmessaging;

public class n {
    /** InAppMessagingDismissType. */
    public enum b_2 {
        UNKNOWN_DISMISS_TYPE, AUTO, CLICK, SWIPE
    }
}
