// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): the logo download task (nothing is downloaded).
package com.adyen.checkout.components.api;

public class f_2 {
    public final Object c = new Object();
    public final String d;

    public f_2(String url) {
        this.d = url;
    }
}
