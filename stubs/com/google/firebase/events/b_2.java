// Stand-in for Firebase (not served; minified names as the code uses them): EventHandler.
package com.google.firebase.events;

public interface b_2 {
    void a(a_2 event);
}
