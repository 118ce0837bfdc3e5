/*
 * Logs analytics events after a cart request succeeds and passes the request's result through.
 * Both entry points share one body: apply calls accept and then returns its input unchanged, so
 * one object can serve in an Rx chain as a map step or as a side-effect consumer. Only kind 4 does
 * anything; the target is then read as the paint calculator screen, whose list of pending events
 * is walked.
 */
package com.norsazo.utils;

import android.os.Bundle;
import android.util.Pair;

import com.norsazo.analytics.AnalyticsTracker;
import com.norsazo.analytics.FacebookEventHelper;
import com.norsazo.model.fbevent.AddToCartFBEvent;
import com.norsazo.views.fragments.paintcalculator.PaintCalculatorFragment;

import java.util.HashMap;
import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Step on a successful cart request; 4 = packs of the paint estimate were added to the cart: one
 * "add_to_cart" event per priced pack row of the estimate (the screen's fbEvents). The result
 * goes on unchanged.
 */
public final class PriceMapFunction implements Consumer<Object>, Function<Object, Object> {
    public final int kind;
    public final Object target;
    public final HashMap<Double, Pair<String, Integer>> packs;

    public PriceMapFunction(int kind, Object target, HashMap<Double, Pair<String, Integer>> packs) {
        this.kind = kind;
        this.target = target;
        this.packs = packs;
    }

    @Override
    public void accept(Object result) {
        // Any other kind returns at once, so the target is never cast for it.
        if (kind != 4) return;
        List<Object> events = ((PaintCalculatorFragment) target).getFbEvents();
        // A screen with no events list logs nothing.
        if (events == null) return;
        for (Object item : events) {
            // Entries of other types in the list are skipped without logging.
            if (!(item instanceof AddToCartFBEvent)) continue;
            AddToCartFBEvent event = (AddToCartFBEvent) item;
            // A fresh bundle per event keeps one event's fields out of the next.
            Bundle params = new Bundle();
            for (FacebookEventHelper.ContentItem content : event.getFbContentList()) {
                params.putString("item_id", content.id);
                params.putInt("quantity", content.quantity);
            }
            params.putString("item_name", event.getProductName());
            params.putDouble("price", event.getPrice());
            params.putString("friendly_price", event.getFriendlyPrice());
            AnalyticsTracker.getInstance().logEvent(params, "add_to_cart");
        }
    }

    @Override
    public Object apply(Object result) {
        accept(result);
        // The same object goes on downstream, whatever was logged.
        return result;
    }
}
