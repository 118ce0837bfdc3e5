package com.norsazo.utils;

/** Holder of the listener told when an animation's drawable is ready to play. */
public final class AnimationUtils {
    private AnimationUtils() {
    }

    public interface Listener {
        void onReady();
    }
}
