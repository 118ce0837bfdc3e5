// Stand-in for Google datatransport (not served; minified names as the code uses them): Event.
package com.google.android.datatransport;

public class a_2 {
    public final Object payload;
    public final e priority;
    public final Object productData;

    public a_2(Object payload, e priority, Object productData) {
        this.payload = payload;
        this.priority = priority;
        this.productData = productData;
    }
}
