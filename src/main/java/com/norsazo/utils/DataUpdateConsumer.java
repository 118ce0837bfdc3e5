/*
 * Sends items emitted by RxJava streams to one of nine destinations, chosen by the kind given to
 * the constructor: feedback form preloading, the trend and trend-collection screens, an idea
 * dialog, paint calculator errors, and product and store lists and filters. Several branches start
 * follow-up subscriptions and add their Disposables to the target fragment's container, so those
 * loads are disposed with the fragment's other subscriptions. The target is cast per kind, so the
 * kind must match the object passed in.
 */
package com.norsazo.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.norsazo.analytics.AnalyticsTracker;
import com.norsazo.ar.views.fragments.ErrorLogConsumer;
import com.norsazo.ar.views.fragments.TrendsResultConsumer;
import com.norsazo.entity.colors.TrendsCollection;
import com.norsazo.entity.feedback.Feedback;
import com.norsazo.persistance.SharedPreferenceManager;
import com.norsazo.viewmodels.fragmentviewmodel.TrendsViewModel;
import com.norsazo.views.NewIdeaDialog;
import com.norsazo.views.fragments.TrendsFragment;
import com.norsazo.views.fragments.colours.ColourDetailFragment;
import com.norsazo.views.fragments.colours.TrendCollectionFragment;
import com.norsazo.views.fragments.paintcalculator.PaintCalculatorFragment;
import com.norsazo.views.fragments.products.ProductDetailFragment;
import com.norsazo.views.fragments.products.ProductFilterFragment;
import com.norsazo.views.fragments.products.ProductListFragment;
import com.norsazo.views.fragments.stores.StoreFilterFragment;
import com.usabilla.sdk.ubform.Usabilla;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.shared.core.internal.rx.callbacks.ColourDetailsObserver;
import app.ui.callbacks.MultiCallbackListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

// Shared consumer for loaded data; kind selects the caller's callback.
public final class DataUpdateConsumer implements Consumer {
    /**
     * Values 0 to 7 pick explicit branches; 8 and above run the store-filter default.
     */
    public final int kind;
    public final Object target;

    public DataUpdateConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                UsabillaUtils usabillaUtils = (UsabillaUtils) this.target;
                List<Feedback> list = (List) obj;
                // A null or empty feedback list, or a null Usabilla instance, preloads nothing.
                if (list != null && list.size() > 0) {
                    ArrayList<String> arrayList = new ArrayList<>();
                    for (Feedback feedback : list) {
                        // One passive form id is collected per feedback entry, in list order, and
                        // duplicates are kept.
                        arrayList.add(feedback.getPassiveFormId());
                    }
                    Usabilla usabilla = usabillaUtils.usabilla;
                    if (usabilla != null) {
                        usabilla.preloadFeedbackForms(arrayList);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                TrendsFragment trendsFragment = (TrendsFragment) this.target;
                // The emitted list is stored on the fragment before the trend load below starts.
                trendsFragment.items = (List) obj;
                TrendsViewModel trendsViewModel = trendsFragment.viewModel;
                // Each trend from the repository is mapped through MultiCallbackListener with kind
                // 6, and TrendsResultConsumer with kind 4 receives each result.
                io.reactivex.internal.operators.observable.ObservableDoOnEach trendsSource = new io.reactivex.internal.operators.observable.ObservableDoOnEach<>(
                        trendsViewModel.repository.getAllTrends().flatMap((io.reactivex.functions.Function) new MultiCallbackListener(trendsViewModel, 6)),
                        new TrendsResultConsumer(trendsFragment, 4), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                // The outer wrapper adds only an error handler, ErrorLogConsumer with kind 10. No
                // scheduler is set here, so threading follows the repository stream.
                trendsFragment.disposables.add(new io.reactivex.internal.operators.observable.ObservableDoOnEach<>(trendsSource, Functions.emptyConsumer(),
                        new ErrorLogConsumer(10), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe());
                return;
            case 2:
                ColourDetailFragment colourFragment = (ColourDetailFragment) this.target;
                List colourList = (List) obj;
                NewIdeaDialog newIdeaDialog = new NewIdeaDialog();
                // The dialog is stored on the fragment before it is shown, and the analytics call
                // reads it back from that field.
                colourFragment.ideaDialog = newIdeaDialog;
                newIdeaDialog.showDialog(colourFragment.getFragmentManager(), colourFragment, colourList);
                AnalyticsHelper.getInstance().onDialogShown(colourFragment.ideaDialog);
                return;
            case 3:
                TrendCollectionFragment trendFragment = (TrendCollectionFragment) this.target;
                TrendsCollection trendsCollection = (TrendsCollection) obj;
                // A null collection changes nothing and starts no loads.
                if (trendsCollection != null) {
                    String imageDetailFilepath = trendsCollection.getImageDetailFilepath();
                    if (imageDetailFilepath != null) {
                        // Slashes become dashes before the lookup, so images/trends/a.jpg is
                        // looked up as images-trends-a.jpg. If no drawable is found, the current
                        // header image stays.
                        BitmapDrawable drawable = ImageUtils.loadDrawable(trendFragment.getContext(), imageDetailFilepath.replaceAll("/", "-"));
                        if (drawable != null) {
                            trendFragment.binding.headerImage.setImageDrawable(drawable);
                        }
                    }
                    String colorCollectionId = trendsCollection.getColorCollectionId();
                    // The view is logged with a one-item list built from the collection id.
                    List singletonList = Collections.singletonList(new AnalyticsTracker.Item(colorCollectionId, 1));
                    AnalyticsTracker.getInstance(trendFragment.getContext()).logCollectionView(trendFragment.getContext(), singletonList, trendsCollection.getDisplayName(), "");
                    trendFragment.binding.titleText.setText(trendsCollection.getDisplayName());
                    trendFragment.binding.descriptionText.setText(trendsCollection.getDisplayDescription());
                    trendFragment.updateView();
                    // Banner colour is read from the "norsazo_configurations" preferences; null
                    // or empty skips the colour lookup.
                    trendFragment.bannerColour = new SharedPreferenceManager(trendFragment.getContext(), "norsazo_configurations", Context.MODE_PRIVATE).getString("bannerColour", null);
                    if (trendFragment.bannerColour != null && !trendFragment.bannerColour.isEmpty()) {
                        trendFragment.viewModel.repository.getColorDetails(trendFragment.bannerColour).observe(trendFragment.getViewLifecycleOwner(), new ColourDetailsObserver(trendFragment, 6));
                    }
                    // Sub-collections load by the trend collection id, and UiUpdateConsumer kind 2
                    // builds their views. onErrorReturnItem turns a failure into an empty list, so
                    // the stream completes instead of erroring.
                    Disposable subCollectionsDisposable = new io.reactivex.internal.operators.observable.ObservableDoOnEach<>(
                            trendFragment.viewModel.loadById(trendsCollection.getTrendCollectionId()),
                            new UiUpdateConsumer(trendFragment, 2), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).onErrorReturnItem(new ArrayList<>()).subscribe();
                    trendFragment.disposables.add(subCollectionsDisposable);
                    return;
                }
                return;
            case 4:
                PaintCalculatorFragment paintCalculatorFragment = (PaintCalculatorFragment) this.target;
                Throwable th = (Throwable) obj;
                paintCalculatorFragment.showAddToCartError(th);
                return;
            case 5:
                ProductListFragment.handleProducts((ProductListFragment) this.target, (List) obj);
                return;
            case 6:
                ProductDetailFragment productFragment = (ProductDetailFragment) this.target;
                // The bar is shown when the product subscription starts.
                productFragment.binding.progressLayout.progressBar.setVisibility(View.VISIBLE);
                return;
            case 7:
                ProductFilterFragment productFilterFragment = (ProductFilterFragment) this.target;
                List productTypes = (List) obj;
                // The emitted list becomes the options for the productType filter.
                productFilterFragment.setFilterOptions("productType", productTypes);
                return;
            default:
                StoreFilterFragment storeFilterFragment = (StoreFilterFragment) this.target;
                storeFilterFragment.storeFilters = (List) obj;
                // Sub-filters are requested only when at least one store filter loaded. An empty
                // list is still stored, and the branch stops here.
                if (storeFilterFragment.storeFilters.size() > 0) {
                    // Sub-filters load on the io scheduler and arrive on the main thread, where
                    // each emission goes to the consumer built from the fragment and 10.
                    Disposable storeDisposable = new io.reactivex.internal.operators.observable.ObservableDoOnEach<>(
                            storeFilterFragment.viewModel.repository.getStoreSubFilters().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                            new com.adyen.checkout.blik.e(storeFilterFragment, 10), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
                    storeFilterFragment.disposables.add(storeDisposable);
                    return;
                }
                return;
        }
    }
}
