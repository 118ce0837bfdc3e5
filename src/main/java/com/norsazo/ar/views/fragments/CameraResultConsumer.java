/*
 * Rx consumer that routes an emitted value to a CameraFragment handler by type: 0 expects a List
 * of ideas, 1 a List of colours, and any other type a Long for the idea-updated handler.
 */
package com.norsazo.ar.views.fragments;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class CameraResultConsumer implements Consumer {
    public final int type;
    public final CameraFragment fragment;

    public CameraResultConsumer(CameraFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) {
        switch (type) {
            case 0:
                CameraFragment.onIdeasLoaded(fragment, (List) o);
                return;
            case 1:
                CameraFragment.onColoursLoaded(fragment, (List) o);
                return;
            default:
                CameraFragment.onIdeaUpdated(fragment, (Long) o);
                return;
        }
    }
}
