// Stand-in for the feedback SDK (not served; minified names as the code uses them): a form field view.
package com.usabilla.sdk.ubform.sdk.field.view;

import android.view.View;

public class e {
    public View lastClicked;

    /** A click on the field. */
    public static void k(e field, View view) {
        field.lastClicked = view;
    }
}
