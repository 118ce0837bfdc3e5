// Stand-in for Firebase (not served; minified names as the code uses them): ComponentFactory.
package com.google.firebase.components;

public interface f_2<T> {
    T a(t container);
}
