// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): the animation listener that removes the old step view.
package com.adyen.checkout.dropin.ui.component;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public class b_2 implements Animation.AnimationListener {
    private final View view;
    private final ViewGroup container;

    public b_2(View view, ViewGroup container) {
        this.view = view;
        this.container = container;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (view != null) container.removeView(view);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
