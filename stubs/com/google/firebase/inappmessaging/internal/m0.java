// Stand-in for Firebase In-App Messaging (not served; minified names as the code uses them): an Action run after a response was cached.
package com.google.firebase.inappmessaging.internal;

public class m0 implements io.reactivex.functions.Action {
    private final n0 client;
    private final l0 response;

    public m0(n0 client, l0 response) {
        this.client = client;
        this.response = response;
    }

    @Override
    public void run() {
        client.c = io.reactivex.Maybe.just(response);
    }
}
