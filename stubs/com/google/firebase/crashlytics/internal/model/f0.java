// Stand-in for Firebase (not served; minified names as the code uses them): CrashlyticsReport.
package com.google.firebase.crashlytics.internal.model;

public class f0 {
}
