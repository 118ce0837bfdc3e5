// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): a dialog button listener (confirm).
package com.adyen.checkout.dropin.ui.paymentmethods;

import android.content.DialogInterface;

import com.adyen.checkout.dropin.ui.stored.c_2;

public class l implements DialogInterface.OnClickListener {
    private final Object fragment;
    private final int kind;

    public l(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment instanceof c_2) ((c_2) fragment).e0().o(((c_2) fragment).storedPaymentMethod, true);
    }
}
