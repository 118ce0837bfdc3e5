/*
 * Error consumer whose type code selects how a Throwable is handled. Some codes pass it to
 * ArFragment, CameraFragment or MarketDataProcessor handlers. Others print its stack trace, read
 * its message, or pass a cache-write message to q.J. Every code casts the received object to
 * Throwable, so the consumer fits only an onError slot.
 */
package com.norsazo.ar.views.fragments;

import androidx.activity.q;

import com.norsazo.datamigrators.MarketDataProcessor;

import io.reactivex.functions.Consumer;

public final class ErrorHandlerConsumer implements Consumer {
    public final int type;

    public ErrorHandlerConsumer(int type) {
        this.type = type;
    }

    @Override
    public final void accept(Object o) {
        switch (type) {
            case 0:
                ArFragment.onIdeaLoadError((Throwable) o);
                return;
            // Codes 1, 2, 9 and 10 only print the stack trace.
            case 1:
                ((Throwable) o).printStackTrace();
                return;
            case 2:
                ((Throwable) o).printStackTrace();
                return;
            case 3:
                CameraFragment.onIdeaLoadError((Throwable) o);
                return;
            case 4:
                // Codes 4 to 8 each send the error to a different MarketDataProcessor handler.
                MarketDataProcessor.handleRetailersError((Throwable) o);
                return;
            case 5:
                MarketDataProcessor.handleCategoriesError((Throwable) o);
                return;
            case 6:
                MarketDataProcessor.handleInspirationError((Throwable) o);
                return;
            case 7:
                MarketDataProcessor.handleTranslationsError((Throwable) o);
                return;
            case 8:
                MarketDataProcessor.handleConfigurationError((Throwable) o);
                return;
            case 9:
                ((Throwable) o).printStackTrace();
                return;
            case 10:
                ((Throwable) o).printStackTrace();
                return;
            case 11:
                {
                    Throwable e = (Throwable) o;
                    // Codes 11 and 12 only read the message.
                    e.getMessage();
                    return;
                }
            case 12:
                {
                    Throwable e = (Throwable) o;
                    e.getMessage();
                    return;
                }
            default:
                // Every code above 12, and any negative code, lands here, with the error message
                // appended to the cache-write prefix.
                q.J("Cache write error: " + ((Throwable) o).getMessage());
                return;
        }
    }
}
