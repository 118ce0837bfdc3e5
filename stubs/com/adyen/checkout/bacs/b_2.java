// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): the direct-debit output state.
package com.adyen.checkout.bacs;

public class b_2 {
    /** Whether it is valid. */
    public boolean b;
    /** Step index. */
    public int d;
}
