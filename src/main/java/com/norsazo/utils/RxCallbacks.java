package com.norsazo.utils;

/** Holder of the Rx subscription callbacks. */
public final class RxCallbacks {

    /** Told when a request starts (its subscription is made). */
    public interface SubscribeListener {
        void onSubscribe();
    }

    /** Marker of the completion handlers. */
    public interface CompleteListener {
    }

    private RxCallbacks() {
    }
}
