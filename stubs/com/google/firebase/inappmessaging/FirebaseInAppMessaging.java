// Stand-in for Firebase In-App Messaging (not served): no message is fetched or shown; the
// suppression flag is kept.
package com.google.firebase.inappmessaging;

public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();
    public boolean messagesSuppressed;

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    /** Lets messages show again (the minified no-argument form of setMessagesSuppressed(false)). */
    public void a() {
        messagesSuppressed = false;
    }
}
