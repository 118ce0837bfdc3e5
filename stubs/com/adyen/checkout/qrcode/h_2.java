// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): the QR-code view.
package com.adyen.checkout.qrcode;

import android.content.Context;
import android.widget.LinearLayout;

public class h_2 extends LinearLayout {
    public Object component;

    public h_2(Context context) {
        super(context);
    }
}
