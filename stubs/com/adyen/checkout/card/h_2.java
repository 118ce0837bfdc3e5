// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): CardComponent (minified).
package com.adyen.checkout.card;

public class h_2 extends CardComponent {
}
