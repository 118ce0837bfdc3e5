// Stand-in for Google Play services (not served; minified names as the code uses them): Continuation under its real name.
package com.google.android.gms.tasks;

public interface Continuation<T, U> {
    U then(Task<T> task) throws Exception;
}
