// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): the direct-debit (SEPA) view.
package com.adyen.checkout.sepa;

import android.content.Context;
import android.widget.LinearLayout;

import com.adyen.checkout.components.ui.view.AdyenTextInputEditText;
import com.adyen.checkout.components.ui.view.FieldLayout;

public class f_2 extends LinearLayout {
    public Object component;
    public final Output c = new Output();
    public final AdyenTextInputEditText g;
    public final FieldLayout e;

    public f_2(Context context) {
        super(context);
        g = new AdyenTextInputEditText(context);
        e = new FieldLayout(context);
    }

    public static class Output {
        public String b;
    }
}
