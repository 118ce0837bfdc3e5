// Stand-in for Firebase (not served; minified names as the code uses them): the Crashlytics native component holder.
package com.google.firebase.crashlytics.internal;

import java.util.concurrent.atomic.AtomicReference;

public class c_2 {
    public final AtomicReference<a_2> b = new AtomicReference<>();
}
