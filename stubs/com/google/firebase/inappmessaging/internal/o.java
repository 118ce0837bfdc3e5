// Stand-in for Firebase In-App Messaging (not served; minified names as the code uses them): an Action run after impressions were cleared.
package com.google.firebase.inappmessaging.internal;

public class o implements io.reactivex.functions.Action {
    private final x client;
    private final Object impressions;

    public o(int kind, x client, Object impressions) {
        this.client = client;
        this.impressions = impressions;
    }

    @Override
    public void run() {
        client.b = io.reactivex.Maybe.just(impressions);
    }
}
