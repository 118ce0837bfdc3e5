// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): QRCodeComponent.
package com.adyen.checkout.qrcode;

public class QRCodeComponent {
    /** The code text, or null. */
    public String i;
}
