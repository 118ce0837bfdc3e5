// Stand-in for the Facebook SDK app events (not served; minified names as the code uses them): CodelessManager.
package com.facebook.appevents.codeless;

import java.util.concurrent.atomic.AtomicBoolean;

public class c_2 {
    public static final c_2 a = new c_2();
    /** Whether codeless events are on. */
    public static final AtomicBoolean f = new AtomicBoolean(false);
    /** Whether the codeless session was started. */
    public static volatile boolean h;
}
