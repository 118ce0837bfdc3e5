// Stand-in for the feedback SDK (not served; minified names as the code uses them): a form page view.
package com.usabilla.sdk.ubform.sdk.page.view;

import android.widget.ScrollView;

public class d_2 {
    public final Presenter a_5 = new Presenter();
    public ScrollView scrollView;

    public static class Presenter {
        public int continueClicks;

        /** The continue button was pressed. */
        public void k() {
            continueClicks++;
        }
    }
}
