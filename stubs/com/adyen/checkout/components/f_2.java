// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): ComponentError.
package com.adyen.checkout.components;

import com.adyen.checkout.core.exception.CheckoutException;

public class f_2 {
    public final CheckoutException a;

    public f_2(CheckoutException exception) {
        this.a = exception;
    }

    /** The error message. */
    public String a() {
        return a.getMessage();
    }
}
