// Stand-in for the Facebook SDK (not served; minified names as the code uses them): the thread-check handler.
package com.facebook.internal.instrument.threadcheck;

public class a_2 {
    public static final a_2 a = new a_2();
}
