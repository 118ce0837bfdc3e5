// Stand-in for Firebase (not served; minified names as the code uses them): Provider.
package com.google.firebase.inject;

public interface b_2<T> {
    T get();
}
