// Stand-in for Firebase (not served; minified names as the code uses them): Crashlytics Utils.
package com.google.firebase.crashlytics.internal.common;

public class o0 {
    public static final o0 a = new o0();
}
