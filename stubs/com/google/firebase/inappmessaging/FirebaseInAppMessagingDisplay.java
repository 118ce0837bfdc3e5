// Stand-in for Firebase In-App Messaging (not served; minified names as the code uses them): the display
// interface under its real name.
package com.google.firebase.inappmessaging;

public interface FirebaseInAppMessagingDisplay {
    void displayMessage(com.google.firebase.inappmessaging.model.i_2 message, Object callbacks);
}
