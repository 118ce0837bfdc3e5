// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): the card view of a local scheme.
package com.adyen.checkout.bcmc;

import android.content.Context;
import android.widget.LinearLayout;

import com.adyen.checkout.components.ui.view.FieldLayout;

public class i_2 extends LinearLayout {
    public Object component;
    public final Output k = new Output();
    public final ExpiryInput e = new ExpiryInput();
    public final FieldLayout g;

    public i_2(Context context) {
        super(context);
        g = new FieldLayout(context);
    }

    public static class Output {
        public Object b;
    }

    public static class ExpiryInput {
        public Object date;
    }
}
