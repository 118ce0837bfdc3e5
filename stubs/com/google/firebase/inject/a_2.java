// Stand-in for Firebase (not served; minified names as the code uses them): Deferred.
package com.google.firebase.inject;

public interface a_2<T> {
    /** DeferredHandler. */
    interface a_3<T> {
        void f(b_2<T> provider);
    }
}
