// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): CardView.
package com.adyen.checkout.card;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class CardView extends LinearLayout {
    public Object component;
    public final Binding c;

    public CardView(Context context) {
        super(context);
        c = new Binding(context);
    }

    public Object getComponent() {
        return component;
    }

    /** Tells the component the input changed. */
    public void k() {
    }

    public static class Binding {
        public final View f;
        public final View g;

        Binding(Context context) {
            f = new View(context);
            g = new View(context);
        }
    }
}
