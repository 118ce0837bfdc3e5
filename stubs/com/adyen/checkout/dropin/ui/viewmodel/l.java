// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): the stored payment view model.
package com.adyen.checkout.dropin.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.adyen.checkout.components.f_2;

public class l {
    public static final String g = "PreselectedStoredPaymentViewModel";
    /** Whether a payment was requested. */
    public boolean a;
    public final MutableLiveData<m> c = new MutableLiveData<>();
    /** The component state, or null. */
    public ComponentState e;
    /** The component error, or null. */
    public f_2 f;

    public static class ComponentState {
        /** Whether it is ready (never, as no payment can be made). */
        public boolean c;
    }
}
