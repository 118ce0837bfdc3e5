package com.norsazo.utils;

/** Holder of the plain event listener. */
public final class EventHelper {

    public interface Listener {
        void onEvent();
    }

    private EventHelper() {
    }
}
