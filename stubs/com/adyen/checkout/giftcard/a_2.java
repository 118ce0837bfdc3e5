// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): the gift-card component.
package com.adyen.checkout.giftcard;

public class a_2 {
    public i_2.Output last;

    public void n(i_2.Output output) {
        last = output;
    }
}
