// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): the component dialog fragments' common part.
package com.adyen.checkout.dropin.ui.component;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.adyen.checkout.dropin.ui.DropInCalls;

public class Base extends Fragment {
    private final DropInCalls calls = new DropInCalls();
    public Object component;
    public Binding binding = new Binding();

    public DropInCalls g0() {
        return calls;
    }

    /** The component. */
    public Object f0() {
        return component;
    }

    public static class Binding {
        public FrameLayout viewContainer;
    }
}
