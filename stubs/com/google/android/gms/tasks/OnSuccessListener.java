// Stand-in for Google Play services (not served; minified names as the code uses them): OnSuccessListener under its real name.
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
