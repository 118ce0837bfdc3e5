// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): the stored payment fragment states.
package com.adyen.checkout.dropin.ui.viewmodel;

public abstract class m {
    /** Loading. */
    public static class a_2 extends m {
        public static final a_2 a = new a_2();
    }

    /** Idle. */
    public static class e extends m {
        public static final e a = new e();
    }

    /** Error. */
    public static class c_2 extends m {
        public final com.adyen.checkout.components.f_2 a;

        public c_2(com.adyen.checkout.components.f_2 error) {
            this.a = error;
        }
    }

    /** Request payment. */
    public static class d_2 extends m {
        public final Object a;

        public d_2(Object state) {
            this.a = state;
        }
    }
}
