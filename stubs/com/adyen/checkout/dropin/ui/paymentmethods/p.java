// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): the payment-methods list fragment.
package com.adyen.checkout.dropin.ui.paymentmethods;

import androidx.fragment.app.Fragment;

public class p extends Fragment {
    public final g paymentMethodAdapter = new g();
}
