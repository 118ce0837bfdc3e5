// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): the direct-debit component.
package com.adyen.checkout.bacs;

public class a_2 {
    public final Input i = new Input();
    public b_2 state;

    public static class Input {
        public String a_5;
        public String d;
    }
}
