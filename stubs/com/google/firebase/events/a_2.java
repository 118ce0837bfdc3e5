// Stand-in for Firebase (not served; minified names as the code uses them): Event.
package com.google.firebase.events;

public class a_2 {
    public final Object payload;

    public a_2(Object payload) {
        this.payload = payload;
    }
}
