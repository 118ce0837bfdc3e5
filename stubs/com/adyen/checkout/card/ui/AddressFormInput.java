// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): AddressFormInput.
package com.adyen.checkout.card.ui;

import android.content.Context;
import android.text.Editable;
import android.widget.LinearLayout;

public class AddressFormInput extends LinearLayout {
    public String street;
    public String postalCode;

    public AddressFormInput(Context context) {
        super(context);
    }

    /** Street changed. */
    public static void i(AddressFormInput input, Editable editable) {
        input.street = editable.toString();
    }

    /** Postal code changed. */
    public static void k(AddressFormInput input, Editable editable) {
        input.postalCode = editable.toString();
    }
}
