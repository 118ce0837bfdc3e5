/*
 * Routes an RxJava emission to one of two CameraFragment static handlers, chosen by the kind fixed
 * at construction. The emitted value is cast to the type that handler needs.
 */
package com.norsazo.ar.views.fragments;

import java.util.List;

import io.reactivex.functions.Consumer;

public final class CameraFragmentConsumer implements Consumer<Object> {
    public final int kind;
    public final CameraFragment fragment;

    public CameraFragmentConsumer(CameraFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0: CameraFragment.onColourListLoaded(this.fragment, (List) value); return;
            default: CameraFragment.onSaveCompleted(this.fragment, (Long) value);
        }
    }
}
