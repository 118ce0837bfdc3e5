// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): CardComponent.
package com.adyen.checkout.card;

public class CardComponent {
    public final State k_3 = new State();

    public static class State {
        /** Selected card index. */
        public int k;
    }
}
