// Stand-in for Firebase (not served; minified names as the code uses them): InstallationTokenResult.
package com.google.firebase.installations;

public class i_2 {
    public final String token;

    public i_2(String token) {
        this.token = token;
    }
}
