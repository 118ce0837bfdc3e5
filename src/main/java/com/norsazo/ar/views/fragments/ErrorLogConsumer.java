/*
 * Consumer whose type code chooses a handler. Most codes route a Throwable to ArFragment,
 * CameraFragment or MarketDataProcessor handlers or print its stack trace. Code 3 alone casts to
 * Boolean and passes the value to CameraFragment.onPermissionResult, so it fits a success callback
 * rather than onError.
 */
package com.norsazo.ar.views.fragments;

import com.norsazo.datamigrators.MarketDataProcessor;

import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer implements Consumer {
    public final int type;

    public ErrorLogConsumer(int type) {
        this.type = type;
    }

    @Override
    public final void accept(Object o) {
        switch (type) {
            case 0:
                ArFragment.onIdeaSaveError((Throwable) o);
                return;
            case 1:
                ((Throwable) o).printStackTrace();
                return;
            case 2:
                CameraFragment.onIdeaSaveError((Throwable) o);
                return;
            case 3:
                CameraFragment.onPermissionResult((Boolean) o);
                return;
            case 4:
                ((Throwable) o).printStackTrace();
                return;
            case 5:
                // Codes 5 to 8 each send the error to a different MarketDataProcessor handler.
                MarketDataProcessor.handleBrandsError((Throwable) o);
                return;
            case 6:
                MarketDataProcessor.handleColoursError((Throwable) o);
                return;
            case 7:
                MarketDataProcessor.handleProductsError((Throwable) o);
                return;
            case 8:
                MarketDataProcessor.handleCollectionsError((Throwable) o);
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
                    e.getMessage();
                    return;
                }
            default:
                ((Throwable) o).printStackTrace();
                return;
        }
    }
}
