package com.norsazo.utils;

import java.util.List;

/** Holder of the list-loaded callback. */
public final class ListLoader {

    public interface Callback {
        void onListLoaded(List<?> list);
    }

    private ListLoader() {
    }
}
