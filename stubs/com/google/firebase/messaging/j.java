// Stand-in for Firebase (not served; minified names as the code uses them): the messaging metrics holder.
package com.google.firebase.messaging;

public class j {
    public static final j c = new j();
}
