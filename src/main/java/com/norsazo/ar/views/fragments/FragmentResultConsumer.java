/*
 * Consumer that finishes one of four fragment flows by type code, combining the emitted value with
 * two captured values, first and second, whose types depend on the code. Code 0 forwards an idea
 * name count to CameraFragment. Code 1 starts a favourite-colour update, logs an analytics event
 * and shows a dialog. Code 2 adds quantities to an existing cart, and any other code hands two
 * lists and the emitted list to AllColorsForProducts.
 */
package com.norsazo.ar.views.fragments;

import android.os.Bundle;

import com.norsazo.analytics.AnalyticsTracker;
import com.norsazo.entity.myidea.MyIdeaColourDetails;
import com.norsazo.framework.base.BaseFragment;
import com.norsazo.framework.base.MessageDialog;
import com.norsazo.model.shoppingcart.cartdetails.ShoppingCart;
import com.norsazo.views.fragments.myideas.MyIdeaColourDetailFragment;
import com.norsazo.views.fragments.myideas.UpdateCompleteAction;
import com.norsazo.views.fragments.paintcalculator.PaintCalculatorFragment;
import com.norsazo.views.fragments.producttocolours.AllColorsForProducts;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class FragmentResultConsumer implements Consumer {
    public final int type;
    public final BaseFragment fragment;
    public final Object first;
    public final Object second;

    public FragmentResultConsumer(BaseFragment fragment, Object first, Object second, int type) {
        this.type = type;
        this.fragment = fragment;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object o) {
        switch (type) {
            case 0:
                // Code 0: first is a List, second a String and the emitted value an Integer.
                CameraFragment.onIdeaNameCountReceived((CameraFragment) fragment, (List) first, (String) second, (Integer) o);
                return;
            case 1:
                {
                    MyIdeaColourDetailFragment detailFragment = (MyIdeaColourDetailFragment) fragment;
                    MyIdeaColourDetails colourDetails = (MyIdeaColourDetails) first;
                    MessageDialog dialog = (MessageDialog) second;
                    // Code 1 ignores the emitted value; the loader appears before the update is
                    // subscribed.
                    detailFragment.showLoader();
                    // The update is subscribed on the io scheduler and its events are delivered on
                    // the main thread.
                    io.reactivex.Observable observable = detailFragment.viewModel.repository.updateFavouriteColors()
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                    UpdateCompleteAction onComplete = new UpdateCompleteAction();
                    io.reactivex.functions.Consumer<Object> emptyConsumer = io.reactivex.internal.functions.Functions.emptyConsumer();
                    // Only completion has an action, UpdateCompleteAction; next and error events
                    // go to empty consumers.
                    io.reactivex.disposables.Disposable disposable = new io.reactivex.internal.operators.observable.ObservableDoOnEach<>(observable,
                            emptyConsumer, emptyConsumer, onComplete, io.reactivex.internal.functions.Functions.EMPTY_ACTION).subscribe();
                    detailFragment.disposables.add(disposable);
                    Bundle bundle = new Bundle();
                    bundle.putString("item_id", colourDetails.getColorUid());
                    bundle.putString("content_type", "colour_delete");
                    // The event carries the colour uid as item_id and colour_delete as content
                    // type; it is logged and the dialog shown at once, without waiting for the
                    // update to finish.
                    AnalyticsTracker.getInstance().logEvent(bundle, "delete_color");
                    dialog.show();
                    return;
                }
            case 2:
                {
                    PaintCalculatorFragment calculatorFragment = (PaintCalculatorFragment) fragment;
                    String label = (String) second;
                    HashMap quantities = (HashMap) first;
                    ShoppingCart cart = (ShoppingCart) o;
                    // The cart is identified by the emitted cart's number and token, while the
                    // label and quantity map come from the captured values.
                    calculatorFragment.addToExistingCart(cart.getCartNumber(), cart.getToken(), label, quantities);
                    return;
                }
            default:
                AllColorsForProducts.onColoursLoaded((AllColorsForProducts) fragment, (ArrayList) first, (ArrayList) second, (List) o);
                return;
        }
    }

    /**
     * Fixes type 2, the cart case, with second as the label and first as the quantity map.
     */
    public FragmentResultConsumer(PaintCalculatorFragment fragment, String second, HashMap first) {
        type = 2;
        this.fragment = fragment;
        this.second = second;
        this.first = first;
    }
}
