// Stand-in for Google Play services (not served; minified names as the code uses them): OnSuccessListener (minified).
package com.google.android.gms.tasks;

public interface g<T> {
    void a(T result);
}
