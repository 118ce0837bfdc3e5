/*
 * Rx consumer that routes an emitted value to an ArFragment handler by type: 0 expects a Long for
 * the idea-updated handler, 1 a List of ideas, and any other type a List of colours.
 */
package com.norsazo.ar.views.fragments;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class ArResultConsumer implements Consumer {
    public final int type;
    public final ArFragment fragment;

    public ArResultConsumer(ArFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) {
        switch (type) {
            case 0:
                ArFragment.onIdeaUpdated(fragment, (Long) o);
                return;
            case 1:
                ArFragment.onIdeasLoaded(fragment, (List) o);
                return;
            default:
                ArFragment.onColoursLoaded(fragment, (List) o);
                return;
        }
    }
}
