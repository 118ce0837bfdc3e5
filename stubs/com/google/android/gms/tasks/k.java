// Stand-in for Google Play services (not served; minified names as the code uses them): TaskCompletionSource (minified).
package com.google.android.gms.tasks;

public class k<T> {
    public final j<T> task = new j<>();

    /** Sets the result. */
    public void b(T result) {
        task.complete = true;
        task.result = result;
    }

    /** Sets the error. */
    public void a(Exception error) {
        task.complete = true;
        task.exception = error;
    }

    public j<T> getTask() {
        return task;
    }
}
