// Stand-in for Firebase In-App Messaging (not served; minified names as the code uses them): the FIAM injection module types.
package com.google.firebase.inappmessaging.internal;

public class k {
    public static class b_2 {
    }

    public static class e {
    }
}
