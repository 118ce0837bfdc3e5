package com.norsazo.utils;

import java.util.concurrent.Callable;

/**
 * Deferred write of the in-app messaging storage: 2 = the value (second) is the new content of
 * the storage (first). The last value written per storage is kept.
 */
public final class DispatchingAction implements Callable<Object> {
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
    public Object call() {
        if (kind == 2 && first != null) {
            synchronized (written) {
                written.put(first, second);
            }
        }
        return second;
    }
}
