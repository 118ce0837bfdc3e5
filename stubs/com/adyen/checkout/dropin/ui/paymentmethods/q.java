// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): the payment-methods view model.
package com.adyen.checkout.dropin.ui.paymentmethods;

public class q {
    public static final String a = "PaymentMethodsListViewModel";
}
