// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): the direct-debit (SEPA) component.
package com.adyen.checkout.sepa;

public class b_2 {
    public f_2.Output last;

    public void n(f_2.Output output) {
        last = output;
    }
}
