// Stand-in for Firebase In-App Messaging (not served; minified names as the code uses them): a no-op completion Action.
package com.google.firebase.inappmessaging.internal;

public class a0 implements io.reactivex.functions.Action {
    @Override
    public void run() {
    }
}
