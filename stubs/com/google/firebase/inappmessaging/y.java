// Stand-in for Firebase In-App Messaging (not served; minified names as the code uses them): DismissType.
package com.google.firebase.inappmessaging;

public enum y {
    UNKNOWN_DISMISS_TYPE, AUTO, CLICK, SWIPE
}
