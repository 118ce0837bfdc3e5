// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): the gift-card view.
package com.adyen.checkout.giftcard;

import android.content.Context;
import android.widget.LinearLayout;

import com.adyen.checkout.components.ui.view.AdyenTextInputEditText;
import com.adyen.checkout.components.ui.view.FieldLayout;

public class i_2 extends LinearLayout {
    public Object component;
    public final Output d = new Output();
    public final Binding c;

    public i_2(Context context) {
        super(context);
        c = new Binding(context);
    }

    public static class Output {
        public String a_5;
    }

    public static class Binding {
        public final AdyenTextInputEditText b;
        public final FieldLayout d;

        Binding(Context context) {
            b = new AdyenTextInputEditText(context);
            d = new FieldLayout(context);
        }
    }
}
