// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): the direct-debit input view.
package com.adyen.checkout.bacs;

import android.content.Context;
import android.widget.LinearLayout;

import com.adyen.checkout.components.ui.view.FieldLayout;

public class k extends LinearLayout {
    public static final String d = "BacsDirectDebitInputView";
    public Object component;
    public final Binding c;

    public k(Context context) {
        super(context);
        c = new Binding(context);
    }

    /** Tells the component the input changed. */
    public void h() {
    }

    public static class Binding {
        public final FieldLayout i;
        public final FieldLayout j;

        Binding(Context context) {
            i = new FieldLayout(context);
            j = new FieldLayout(context);
        }
    }
}
