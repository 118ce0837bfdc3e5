/*
 * Routes a Throwable from an RxJava error path to a handler chosen by kind, using a nested chain
 * of tests. Kind 0 goes to CameraFragment, and kinds 1 to 4 go to MarketDataProcessor hooks. Kind
 * 5 goes to the StoreEventBus errors stream, kind 6 prints a stack trace, and kind 8 and any
 * unlisted kind pass a prefixed message to q.J.
 */
package com.norsazo.ar.views.fragments;

import androidx.activity.q;

import com.norsazo.datamigrators.MarketDataProcessor;
import com.norsazo.views.fragments.stores.utils.StoreEventBus;

import io.reactivex.functions.Consumer;

public final class ThrowableHandler implements Consumer<Throwable> {
    public final int kind;

    public ThrowableHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Throwable th) {
        int i = this.kind;
        if (i == 0) {
            CameraFragment.onLoadError(th);
        } else if (i != 1) {
            if (i == 2) {
                MarketDataProcessor.onClearError(th);
            } else if (i != 3) {
                if (i == 4) {
                    MarketDataProcessor.onParseError(th);
                } else if (i != 5) {
                    if (i != 6) {
                        if (i == 7) {
                            th.getMessage();
                        } else if (i == 8) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("Impressions store read fail: ");
                            sb.append(th.getMessage());
                            q.J(sb.toString());
                        } else {
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append("Service fetch error: ");
                            sb2.append(th.getMessage());
                            q.J(sb2.toString());
                        }
                    } else {
                        th.printStackTrace();
                    }
                } else {
                    StoreEventBus.getInstance().errors.onNext(th);
                }
            } else {
                MarketDataProcessor.onFetchError(th);
            }
        } else {
            MarketDataProcessor.onInsertError(th);
        }
    }
}
