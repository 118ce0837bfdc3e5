// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): the voucher component.
package com.adyen.checkout.voucher;

public class a_2 {
    /** The download URL, or null. */
    public String g;
}
