// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): the stored payment method fragment.
package com.adyen.checkout.dropin.ui.stored;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.adyen.checkout.dropin.ui.DropInCalls;

public class c_2 extends Fragment {
    private final DropInCalls calls = new DropInCalls();
    private final com.adyen.checkout.dropin.ui.viewmodel.l viewModel = new com.adyen.checkout.dropin.ui.viewmodel.l();
    public Object storedPaymentMethod;
    public Binding binding = new Binding();

    public DropInCalls e0() {
        return calls;
    }

    public com.adyen.checkout.dropin.ui.viewmodel.l f0() {
        return viewModel;
    }

    public static class Binding {
        public View payButton;
        /** Progress view. */
        public View d;
    }
}
