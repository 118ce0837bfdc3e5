// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): a dialog button listener (cancel).
package com.adyen.checkout.dropin.ui.stored;

import android.content.DialogInterface;

public class a_2 implements DialogInterface.OnClickListener {
    public a_2(c_2 fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
