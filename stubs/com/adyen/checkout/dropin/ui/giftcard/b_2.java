// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): the gift-card fragment.
package com.adyen.checkout.dropin.ui.giftcard;

import androidx.fragment.app.Fragment;

import com.adyen.checkout.dropin.ui.DropInCalls;

public class b_2 extends Fragment {
    private final DropInCalls calls = new DropInCalls();

    public DropInCalls d0() {
        return calls;
    }

    public DropInCalls e0() {
        return calls;
    }
}
