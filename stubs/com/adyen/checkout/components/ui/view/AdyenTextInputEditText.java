// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): AdyenTextInputEditText: a text field.
package com.adyen.checkout.components.ui.view;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

public class AdyenTextInputEditText extends EditText {
    /** Listener told of each change. */
    public interface b_2 {
        void c(Editable editable);
    }

    public AdyenTextInputEditText(Context context) {
        super(context);
    }

    public String getRawValue() {
        return String.valueOf(getText());
    }
}
