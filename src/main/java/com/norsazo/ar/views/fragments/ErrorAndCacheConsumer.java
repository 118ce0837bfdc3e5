/*
 * Acts on an RxJava emission according to the kind given at construction. It either prints a stack
 * trace, hands the Throwable to a MarketDataProcessor error hook, or passes a fixed text to q.H.
 */
package com.norsazo.ar.views.fragments;

import androidx.activity.q;

import com.norsazo.datamigrators.MarketDataProcessor;

import io.reactivex.functions.Consumer;

// Kinds 0-5 receive a Throwable; any other kind receives a cached in-app messaging response.
public final class ErrorAndCacheConsumer implements Consumer<Object> {
    public final int kind;

    public ErrorAndCacheConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0: ((Throwable) value).printStackTrace(); return;
            case 1: ((Throwable) value).printStackTrace(); return;
            case 2: MarketDataProcessor.onReadError((Throwable) value); return;
            case 3: MarketDataProcessor.onWriteError((Throwable) value); return;
            case 4: MarketDataProcessor.onDeleteError((Throwable) value); return;
            case 5: MarketDataProcessor.onUpdateError((Throwable) value); return;
            // The emitted value is never read on this path; only the fixed text is passed on.
            default: {
                q.H("Fetched from cache");
            }
        }
    }
}
