// Stand-in for Google Play services (not served; minified names as the code uses them): Task (minified): a result or an error, set once.
package com.google.android.gms.tasks;

public class j<T> extends Task<T> {
    boolean complete;
    T result;
    Exception exception;

    /** Whether it completed with a result. */
    public boolean p() {
        return complete && exception == null;
    }

    /** The result. */
    public T l() {
        return result;
    }

    /** The error, or null. */
    public Exception k() {
        return exception;
    }

    @Override
    public boolean isSuccessful() {
        return p();
    }

    @Override
    public T getResult() {
        return l();
    }

    @Override
    public Exception getException() {
        return k();
    }
}
