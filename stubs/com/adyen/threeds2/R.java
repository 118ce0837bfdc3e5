// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): the 3-D Secure 2 SDK's resources.
package com.adyen.threeds2;

public final class R {
    public static final class attr {
        /** The platform colorPrimary attribute. */
        public static final int colorPrimary = android.R.attr.colorPrimary;
    }
}
