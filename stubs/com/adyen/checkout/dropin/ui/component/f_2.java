// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): a component dialog fragment.
package com.adyen.checkout.dropin.ui.component;

public class f_2 extends Base {

}
