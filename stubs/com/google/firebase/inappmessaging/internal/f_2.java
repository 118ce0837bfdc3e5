// Stand-in for Firebase In-App Messaging (not served; minified names as the code uses them): an Action run after the campaigns were written.
package com.google.firebase.inappmessaging.internal;

public class f_2 implements io.reactivex.functions.Action {
    private final int kind;
    private final g cache;
    private final Object response;

    public f_2(int kind, g cache, Object response) {
        this.kind = kind;
        this.cache = cache;
        this.response = response;
    }

    @Override
    public void run() {
        cache.d = response;
    }
}
