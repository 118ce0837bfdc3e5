// Stand-in for Firebase (not served; minified names as the code uses them): FirebaseMessaging: there is no messaging token here.
package com.google.firebase.messaging;

import java.io.IOException;

public class n {
    /** The messaging token (blocking). */
    public String d() throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }
}
