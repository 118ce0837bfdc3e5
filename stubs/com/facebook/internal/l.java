// Stand-in for the Facebook SDK (not served; minified names as the code uses them): FeatureManager.
// Every feature is off here.
package com.facebook.internal;

public class l {
    public static final l a = new l();

    public interface a_2 {
        void e(boolean enabled);
    }

    public enum b_2 {
        CrashShield, ThreadCheck, ErrorReport, AnrReport, CodelessEvents
    }

    /** Whether the feature is on. */
    public static boolean c(b_2 feature) {
        return false;
    }
}
