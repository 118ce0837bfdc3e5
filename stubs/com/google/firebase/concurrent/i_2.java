// Stand-in for Firebase (not served; minified names as the code uses them): a delegating future: keeps its result or error.
package com.google.firebase.concurrent;

public class i_2 {
    public Object result;
    public Throwable error;
    public boolean done;

    /** Completes with a result. */
    public boolean v(Object value) {
        if (done) return false;
        done = true;
        result = value;
        return true;
    }

    /** Completes with an error. */
    public boolean w(Throwable throwable) {
        if (done) return false;
        done = true;
        error = throwable;
        return true;
    }

    /** The completer handed to scheduled work. */
    public interface b_2 {
    }
}
