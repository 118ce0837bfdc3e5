/*
 * Bundles three callbacks into one object whose owner, key and payload fields are read as
 * different types depending on which interface method runs. As an ObservableOnSubscribe it writes
 * a Retrofit response body into the download directory and emits the file name. As a Function it
 * tags cart line items with product categories and may reload the cart. As an alert listener it
 * forwards to ArFragment, so the constructor arguments must match the method that will later run.
 */
package com.norsazo.ar.views.fragments;

import com.norsazo.entity.brands.Products;
import com.norsazo.model.shoppingcart.cartdetails.LineItem;
import com.norsazo.model.shoppingcart.cartdetails.ShoppingCart;
import com.norsazo.network.FileDownloader;
import com.norsazo.utils.AlertUtils;
import com.norsazo.viewmodels.fragmentviewmodel.CartViewModel;

import io.reactivex.functions.Function;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public final class ArCartPersister implements AlertUtils.OnActionListener, io.reactivex.ObservableOnSubscribe, Function {
    /**
     * Cast to FileDownloader in subscribe, to CartViewModel in apply and to ArFragment in
     * onAction.
     */
    public final Object owner;
    /**
     * The file name in subscribe, the cart number in apply, and the first handler argument in
     * onAction.
     */
    public final String key;
    /**
     * A Retrofit response in subscribe, and a String (token or handler argument) in apply and
     * onAction.
     */
    public final Object payload;

    public ArCartPersister(Object owner, String key, Object payload) {
        this.owner = owner;
        this.key = key;
        this.payload = payload;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        FileDownloader downloader = (FileDownloader) this.owner;
        String fileName = this.key;
        retrofit2.Response response = (retrofit2.Response) this.payload;
        try {
            File file = new File(com.google.android.gms.common.wrappers.DownloadDirectory.path(downloader.context));
            // File.mkdir creates only the final directory level, not missing parents.
            if (!file.exists()) {
                file.mkdir();
            }
            // The output path is the directory path string followed directly by fileName, with no
            // separator added here.
            try (okio.BufferedSink sink = okio.Okio.buffer(okio.Okio.sink(new File(com.google.android.gms.common.wrappers.DownloadDirectory.path(downloader.context)
                    + fileName)))) {
                // A null response or null body skips the write, but the sink is still closed and
                // the name still emitted. A failed write closes the sink and the body as well.
                if (response != null) {
                    Object body = response.body();
                    if (body != null) {
                        try (ResponseBody responseBody = (ResponseBody) body) {
                            sink.writeAll(responseBody.source());
                        }
                    }
                }
            }
            // Runs only after the sink is closed, so the file is fully written when the name
            // arrives.
            emitter.onNext(fileName);
            // Completes the emitter and disposes it afterwards
            if (!emitter.isDisposed()) {
                try {
                    emitter.onComplete();
                } finally {
                    ((io.reactivex.disposables.Disposable) emitter).dispose();
                }
            }
        } catch (Exception e) {
            // Errors from creating, writing or closing the file, or from the emit calls, are
            // dropped once the emitter is disposed.
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }

    @Override
    public final Object apply(Object value) {
        CartViewModel cartViewModel = (CartViewModel) this.owner;
        String cartNumber = this.key;
        String token = (String) this.payload;
        ShoppingCart cart = (ShoppingCart) value;
        List list = new ArrayList<>();
        try {
            // Blocks the calling thread for the product lookup; if it throws, list stays empty and
            // no line item is tagged.
            io.reactivex.Single productInteriororExterior = cartViewModel.productsRepository.getProductInteriororExterior(cart.getLineItems());
            io.reactivex.internal.observers.BlockingMultiObserver observer = new io.reactivex.internal.observers.BlockingMultiObserver<>();
            productInteriororExterior.subscribe(observer);
            list = (List) observer.blockingGet();
        } catch (Exception e) {
            e.getMessage();
        }
        // Maps product id to category name; with duplicate ids the later product wins.
        HashMap map = new HashMap<>();
        for (Products products : (List<Products>) list) {
            map.put(products.getProductId(), products.getCategoryName());
        }
        // Example: of three line items, two whose variant ids are in the map get those categories
        // and the third keeps its value.
        for (int i = 0; i < cart.getLineItems().size(); i++) {
            String santaMariaProductId = ((LineItem) cart.getLineItems().get(i)).getProductVariant()
                    .getSanta_maria_product_id();
            if (map.containsKey(santaMariaProductId)) {
                ((LineItem) cart.getLineItems().get(i)).setInteriorOrExterior((String) map.get(santaMariaProductId));
            }
        }
        io.reactivex.Single result;
        // For a confirm cart, compared ignoring case, the emitted value comes from loadCart and
        // MultiTaskCallback mode 2, not from the cart tagged above.
        if (cart.getState().equalsIgnoreCase("confirm")) {
            io.reactivex.Single cartSingle = cartViewModel.cartRepository.loadCart(cartNumber, token);
            MultiTaskCallback multiTaskCallback = new MultiTaskCallback(2, cartViewModel, cartNumber, token);
            result = new io.reactivex.internal.operators.single.SingleFlatMap<>(cartSingle, multiTaskCallback);
        } else {
            result = new io.reactivex.internal.operators.single.SingleJust<>(cart);
        }
        return result;
    }

    @Override
    public final void onAction() {
        ArFragment.onAlertAction((ArFragment) owner, key, (String) payload);
    }
}
