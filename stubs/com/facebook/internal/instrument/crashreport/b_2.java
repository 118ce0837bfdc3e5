// Stand-in for the Facebook SDK (not served; minified names as the code uses them): the crash handler: passes every crash on to the previous handler.
package com.facebook.internal.instrument.crashreport;

public class b_2 implements Thread.UncaughtExceptionHandler {
    public static final Object b = new Object();
    public static final String c = "CrashHandler";
    public static b_2 d;

    private final Thread.UncaughtExceptionHandler previous;

    public b_2(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        if (previous != null) previous.uncaughtException(thread, error);
    }

    public static class a_2 {
        /** Sends stored crash reports: nothing is sent here. */
        public static void a() {
        }
    }
}
