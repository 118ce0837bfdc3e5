// Stand-in for Firebase (not served; minified names as the code uses them): the Crashlytics native component.
package com.google.firebase.crashlytics.internal;

public class a_2 {
}
