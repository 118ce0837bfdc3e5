// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): the direct-debit confirmation view.
package com.adyen.checkout.bacs;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;

public class d_2 extends LinearLayout {
    public a_2 component;

    public d_2(Context context) {
        super(context);
    }

    /** Attaches the component. */
    public void d(a_2 component, LifecycleOwner owner) {
        this.component = component;
    }
}
