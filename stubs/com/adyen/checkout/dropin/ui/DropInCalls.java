// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): the drop-in host a screen reports to; calls are recorded.
package com.adyen.checkout.dropin.ui;

import java.util.ArrayList;
import java.util.List;

public class DropInCalls {
    public final List<String> calls = new ArrayList<>();

    /** Shows an error. */
    public void j(String title, String message, boolean dismiss) {
        calls.add("error:" + title + ":" + message);
    }

    /** Back / cancel / finish / remove steps. */
    public void p() {
        calls.add("p");
    }

    public void n() {
        calls.add("n");
    }

    public void k() {
        calls.add("k");
    }

    public void m() {
        calls.add("m");
    }

    /** Requests a payment: it is not made here, the result is unpaid. */
    public void b(Object state) {
        calls.add("pay:unpaid");
    }

    /** Removes a stored payment method. */
    public void o(Object storedMethod, boolean confirmed) {
        calls.add("remove");
    }

    /** Whether the gift-card step is done. */
    public boolean t() {
        return false;
    }
}
