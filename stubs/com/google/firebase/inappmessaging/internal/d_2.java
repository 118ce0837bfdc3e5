// Stand-in for Firebase In-App Messaging (not served; minified names as the code uses them): InstallationIdResult.
package com.google.firebase.inappmessaging.internal;

public class d_2 {
    public final String installationId;
    public final com.google.firebase.installations.i_2 token;

    public d_2(String installationId, com.google.firebase.installations.i_2 token) {
        this.installationId = installationId;
        this.token = token;
    }
}
