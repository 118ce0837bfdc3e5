// Stand-in for Google Play services (not served; minified names as the code uses them): Continuation (minified).
package com.google.android.gms.tasks;

public interface c_2<T, U> {
    U then(j<T> task) throws Exception;
}
