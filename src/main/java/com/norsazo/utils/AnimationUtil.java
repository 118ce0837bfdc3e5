package com.norsazo.utils;

/** Holder of the animation-finished callback. */
public final class AnimationUtil {

    public interface Callback {
        void onDone();
    }

    private AnimationUtil() {
    }
}
