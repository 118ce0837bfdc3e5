/*
 * Acts as an RxJava completion Action that hides one progress view, chosen by the kind given at
 * construction: login, account deletion, paint calculator, delivery address or shopping cart. The
 * login case also reports success to its fragment. The target must be the type its branch casts
 * to.
 */
package com.norsazo.utils;

import android.view.View;

import com.norsazo.viewmodels.fragmentviewmodel.LoginResultHandler;
import com.norsazo.views.fragments.login.LoginCallback;
import com.norsazo.views.fragments.login.DeleteAccountFragment;
import com.norsazo.views.fragments.paintcalculator.PaintCalculatorFragment;
import com.norsazo.views.fragments.shoppingcart.DeliveryAddressFragment;
import com.norsazo.views.fragments.shoppingcart.ShoppingCartFragment;

import io.reactivex.functions.Action;

// Shared completion action; kind selects which progress view is hidden.
public final class ViewActionRunnable implements Action {
    /**
     * Values 0 to 3 pick explicit branches; 4 and above hide the shopping cart indicator.
     */
    public final int kind;
    public final Object target;

    public ViewActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The target must be a LoginResultHandler whose callback holds a LoginCallback;
                // the login fragment is reached through that callback.
                LoginCallback loginCallback = (LoginCallback) ((LoginResultHandler) this.target).callback;
                // The progress bar is hidden before onLoginFinished(true) runs.
                loginCallback.fragment.binding.progressBar.setVisibility(View.GONE);
                loginCallback.fragment.onLoginFinished(true);
                return;
            case 1:
                ((DeleteAccountFragment) this.target).binding.progressBar.setVisibility(View.GONE);
                return;
            case 2:
                ((PaintCalculatorFragment) this.target).binding.progressLayout.progressBar.setVisibility(View.GONE);
                return;
            case 3:
                DeliveryAddressFragment deliveryAddressFragment = (DeliveryAddressFragment) this.target;
                deliveryAddressFragment.binding.progressLayout.progressBar.setVisibility(View.GONE);
                return;
            default:
                ((ShoppingCartFragment) this.target).binding.loadingLayout.loadingIndicator.setVisibility(View.GONE);
                return;
        }
    }
}
