package com.norsazo.utils;

import io.reactivex.functions.Action;

/**
 * Deferred write of the in-app messaging storage: 2 = the value (second) is the new content of
 * the storage (first). The last value written per storage is kept.
 */
public final class DispatchingAction implements Action {
    public static final java.util.Map<Object, Object> written = new java.util.WeakHashMap<>();

    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchingAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 2 && first != null) {
            synchronized (written) {
                written.put(first, second);
            }
        }
    }
}
