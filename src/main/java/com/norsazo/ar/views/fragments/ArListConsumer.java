/*
 * Rx consumer that passes a received List to one of two ArFragment handlers: type 0 goes to the
 * recent-colours handler and any other type to the products handler.
 */
package com.norsazo.ar.views.fragments;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class ArListConsumer implements Consumer {
    public final int type;
    public final ArFragment fragment;

    public ArListConsumer(ArFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) {
        switch (type) {
            case 0:
                ArFragment.onRecentColoursLoaded(fragment, (List) o);
                return;
            default:
                ArFragment.onProductsLoaded(fragment, (List) o);
                return;
        }
    }
}
