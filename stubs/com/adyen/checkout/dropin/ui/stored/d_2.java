// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): the stored payment fragment's tag holder.
package com.adyen.checkout.dropin.ui.stored;

public class d_2 {
    public static final String a = "PreselectedStoredPaymentMethodFragment";
}
