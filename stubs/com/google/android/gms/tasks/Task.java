// Stand-in for Google Play services (not served; minified names as the code uses them): Task under its real name.
package com.google.android.gms.tasks;

public abstract class Task<T> {
    public abstract boolean isSuccessful();

    public abstract T getResult();

    public abstract Exception getException();
}
