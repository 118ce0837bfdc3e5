// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): the voucher view.
package com.adyen.checkout.voucher;

import android.content.Context;
import android.widget.LinearLayout;

public class f_2 extends LinearLayout {
    public Object component;

    public f_2(Context context) {
        super(context);
    }
}
