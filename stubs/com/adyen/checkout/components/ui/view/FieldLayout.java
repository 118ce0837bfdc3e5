// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): a form field with an error (TextInputLayout).
package com.adyen.checkout.components.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

public class FieldLayout extends FrameLayout {
    public CharSequence error;

    public FieldLayout(Context context) {
        super(context);
    }

    public void setError(CharSequence error) {
        this.error = error;
    }
}
