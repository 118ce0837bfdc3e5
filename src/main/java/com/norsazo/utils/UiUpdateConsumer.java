/*
 * Gives RxJava one consumer class for twelve callbacks, chosen by the kind set at construction.
 * Some branches use the emitted item, for example to build colour groups or pass on a store list.
 * Others only show a progress view when a subscription starts, and the last few update state on
 * in-app messaging helpers. The target is cast to the type its branch expects, so the kind must
 * match the object given.
 */
package com.norsazo.utils;

import android.view.Menu;
import android.view.View;

import com.norsazo.entity.colors.TrendsSubCollection;
import com.norsazo.letscolourDulux_PolandPL.R;
import com.norsazo.views.ColourCollectionView;
import com.norsazo.views.NewIdeaDialog;
import com.norsazo.views.activities.MainActivity;
import com.norsazo.views.fragments.colours.ColoursFragment;
import com.norsazo.views.fragments.colours.TrendCollectionFragment;
import com.norsazo.views.fragments.paintcalculator.PaintCalculatorFragment;
import com.norsazo.views.fragments.products.ProductDetailFragment;
import com.norsazo.views.fragments.products.ProductFilterFragment;
import com.norsazo.views.fragments.shoppingcart.CheckoutFragment;
import com.norsazo.views.fragments.shoppingcart.ShoppingCartFragment;
import com.norsazo.views.fragments.stores.interfaces.StoreListener;

import java.util.Iterator;
import java.util.List;

import io.reactivex.functions.Consumer;

// Shared consumer; kind selects which caller's callback runs.
public final class UiUpdateConsumer implements Consumer {
    /**
     * Values 0 to 10 pick explicit branches; 11 and above run the default.
     */
    public final int kind;
    public final Object target;

    public UiUpdateConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                RxCallbacks.SubscribeListener subscribeListener = (RxCallbacks.SubscribeListener) this.target;
                // The emitted value is ignored; only the listener call matters.
                subscribeListener.onSubscribe();
                return;
            case 1:
                ColoursFragment coloursFragment = (ColoursFragment) this.target;
                List list = (List) obj;
                // The video item is updated only when LinkUtils.isEmpty reports a non-empty list,
                // an activity is attached, and its options menu exists.
                if (!LinkUtils.isEmpty(list) && coloursFragment.getActivity() != null) {
                    MainActivity mainActivity = (MainActivity) coloursFragment.getActivity();
                    Menu menu = mainActivity.optionsMenu;
                    if (menu != null) {
                        // Visibility follows AppConfig's isVideoAvailable for this activity.
                        menu.findItem(R.id.action_home_video).setVisible(new AppConfig(mainActivity).isVideoAvailable());
                    }
                }
                // This runs after the update above, so on tab 2 the video item ends up hidden even
                // if it was just made visible; a detached fragment has no activity to update.
                if (coloursFragment.tabPosition == 2 && coloursFragment.getActivity() != null) {
                    ((MainActivity) coloursFragment.getActivity()).hideVideoMenuItem();
                    return;
                }
                return;
            case 2:
                TrendCollectionFragment trendFragment = (TrendCollectionFragment) this.target;
                List<TrendsSubCollection> subCollections = (List) obj;
                // Each sub-collection adds one view, in list order. Nothing clears the container
                // first, so a repeated emission appends another set.
                for (TrendsSubCollection trendsSubCollection : subCollections) {
                    ColourCollectionView colourGroupView = new ColourCollectionView(trendFragment.getContext());
                    // Every group uses the fragment's shared COLUMN_COUNT span.
                    colourGroupView.setColumnSpanCount(TrendCollectionFragment.COLUMN_COUNT);
                    colourGroupView.bind(trendFragment, trendsSubCollection.getName(), trendsSubCollection.getColours());
                    // A null or empty name hides the label but still adds the
                    // group.
                    if (trendsSubCollection.getName() == null || trendsSubCollection.getName().isEmpty()) {
                        colourGroupView.binding.titleView.setVisibility(View.GONE);
                    }
                    trendFragment.binding.subCollectionContainer.addView(colourGroupView);
                }
                return;
            case 3:
                PaintCalculatorFragment paintCalculatorFragment = (PaintCalculatorFragment) this.target;
                // The progress bar is shown when this subscription starts.
                paintCalculatorFragment.binding.progressLayout.progressBar.setVisibility(View.VISIBLE);
                return;
            case 4:
                ProductDetailFragment productFragment = (ProductDetailFragment) this.target;
                List productList = (List) obj;
                NewIdeaDialog newIdeaDialog = new NewIdeaDialog();
                productFragment.ideaDialog = newIdeaDialog;
                newIdeaDialog.showDialog(productFragment.getFragmentManager(), productFragment, productList);
                AnalyticsHelper.getInstance().onDialogShown(productFragment.ideaDialog);
                return;
            case 5:
                ProductFilterFragment productFilterFragment = (ProductFilterFragment) this.target;
                List filterList = (List) obj;
                productFilterFragment.showFilters(filterList);
                return;
            case 6:
                CheckoutFragment checkoutFragment = (CheckoutFragment) this.target;
                checkoutFragment.binding.progressLayout.progressBar.setVisibility(View.VISIBLE);
                return;
            case 7:
                ShoppingCartFragment shoppingCartFragment = (ShoppingCartFragment) this.target;
                shoppingCartFragment.binding.loadingLayout.loadingOverlay.setVisibility(View.VISIBLE);
                return;
            case 8:
                StoreListener storeListener = (StoreListener) this.target;
                List storeList = (List) obj;
                storeListener.onStoresLoaded(storeList);
                return;
            case 9:
                com.google.firebase.inappmessaging.internal.g cacheHolder = (com.google.firebase.inappmessaging.internal.g) this.target;
                // Clearing this field is the branch's whole effect, and the emitted item is
                // ignored.
                cacheHolder.d = null;
                return;
            case 10:
                com.google.firebase.inappmessaging.internal.s0 helper = (com.google.firebase.inappmessaging.internal.s0) this.target;
                com.google.internal.firebase.inappmessaging.v1.sdkserving.e response = (com.google.internal.firebase.inappmessaging.v1.sdkserving.e) obj;
                // When helper.b is already true the response is ignored. While helper.c is true,
                // helper.d counts responses; when d goes from 4 to 5, c is cleared and
                // "fresh_install" is written as false through helper.a.
                if (!helper.b) {
                    if (helper.c) {
                        helper.d++;
                        if (helper.d >= 5) {
                            helper.c = false;
                            helper.a.b("fresh_install", false);
                        }
                    }
                    // Stops at the first entry whose D() is true. It sets b, writes "test_device"
                    // as true and logs a line, so the check above skips later responses.
                    Iterator iterator = response.D().iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        } else if (((com.google.internal.firebase.inappmessaging.v1.b_2) iterator.next()).D()) {
                            helper.b = true;
                            helper.a.b("test_device", true);
                            androidx.activity.q.I("Setting this device as a test device");
                            break;
                        }
                    }
                }
                return;
            default:
                com.google.firebase.inappmessaging.internal.n0 client = (com.google.firebase.inappmessaging.internal.n0) this.target;
                com.google.firebase.inappmessaging.internal.l0 value = (com.google.firebase.inappmessaging.internal.l0) obj;
                // The emitted value is wrapped in Maybe.just and replaces the field's previous
                // value.
                client.c = io.reactivex.Maybe.just(value);
                return;
        }
    }
}
