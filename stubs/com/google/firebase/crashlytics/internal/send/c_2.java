// Stand-in for Firebase (not served; minified names as the code uses them): ReportQueue.
package com.google.firebase.crashlytics.internal.send;

public class c_2 {
    /** The transport. */
    public Object h;
}
