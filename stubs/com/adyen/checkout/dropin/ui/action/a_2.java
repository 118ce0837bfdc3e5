// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): the action fragment.
package com.adyen.checkout.dropin.ui.action;

import androidx.fragment.app.Fragment;

import com.adyen.checkout.dropin.ui.DropInCalls;

public class a_2 extends Fragment {
    public static final String m = "ActionComponentDialogFragment";
    private final DropInCalls calls = new DropInCalls();

    public DropInCalls e0() {
        return calls;
    }
}
