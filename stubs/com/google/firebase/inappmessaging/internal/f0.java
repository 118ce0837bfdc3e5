// Stand-in for Firebase In-App Messaging (not served; minified names as the code uses them): a helper class type.
package com.google.firebase.inappmessaging.internal;

public class f0 {
    public interface a_2 {
    }
}
