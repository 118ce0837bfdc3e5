// Stand-in for Firebase (not served; minified names as the code uses them): ComponentContainer.
package com.google.firebase.components;

public interface t {
    <T> T get(Class<T> type);
}
