package com.norsazo.ar.views.fragments;

import com.norsazo.utils.AlertUtils;
import com.norsazo.viewmodels.fragmentviewmodel.CartViewModel;

import io.reactivex.functions.Function;

// The owner is a CartViewModel when used as a Function and a CameraFragment when used as a dialog listener.
public final class CartItemFunction implements AlertUtils.ConfirmListener, Function<Object, Object> {
    public final Object owner;
    public final String first;
    public final String second;

    public CartItemFunction(Object owner, String first, String second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(Object obj) {
        // The emitted value is ignored: each emission calls fetchCart with the same two stored
        // strings. On this path the owner must be a CartViewModel.
        return ((CartViewModel) this.owner).fetchCart(this.first, this.second);
    }

    @Override
    public final void onConfirm() {
        // On this path the owner must be a CameraFragment. Both strings are passed through
        // unchanged.
        CameraFragment.onDialogConfirmed((CameraFragment) this.owner, this.first, this.second);
    }
}
