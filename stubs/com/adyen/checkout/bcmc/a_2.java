// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): the card component of a local scheme.
package com.adyen.checkout.bcmc;

public class a_2 {
    public i_2.Output last;

    /** Input changed. */
    public void n(i_2.Output output) {
        last = output;
    }
}
