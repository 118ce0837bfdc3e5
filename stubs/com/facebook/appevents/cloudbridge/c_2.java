// Stand-in for the Facebook SDK app events (not served; minified names as the code uses them): the cloud-bridge settings callback.
package com.facebook.appevents.cloudbridge;

import com.facebook.o;
import com.facebook.t;

public class c_2 implements o.b_2 {
    @Override
    public void b(t response) {
    }
}
