// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): a payment-methods list header.
package com.adyen.checkout.dropin.ui.paymentmethods;

public class h_2 {
    public final int type;

    public h_2(int type) {
        this.type = type;
    }
}
