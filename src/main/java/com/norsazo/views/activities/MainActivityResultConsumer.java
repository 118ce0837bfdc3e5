/*
 * Consumes a value emitted by an RxJava stream; caseIndex decides what the target is cast to and
 * how the value is used. The cases cover a deep-linked product, Trends sub-collections, renaming
 * an idea, opening the visualizer from a product page, filter surfaces, loaded catalog products, a
 * checkout progress bar and a formatted impression message. Some indexes hand the value to other
 * targets, and one ignores it. If the target, index and value type do not match, the cast throws a
 * ClassCastException.
 */
package com.norsazo.views.activities;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.activity.q;

import app.common.CaseUtils;
import app.localization.Localizer;

import com.norsazo.entity.brands.Products;
import com.norsazo.entity.colors.TrendsSubCollection;
import com.norsazo.viewmodels.fragmentviewmodel.MyIdeasViewModel;
import com.norsazo.viewmodels.fragmentviewmodel.UpdateIdeaCallable;
import com.norsazo.views.ColourCollectionView;
import com.norsazo.views.fragments.TrendsFragment;
import com.norsazo.views.fragments.VisualizerFragment;
import com.norsazo.views.fragments.myideas.MyIdeasConsumer;
import com.norsazo.views.fragments.myideas.MyIdeasFragment;
import com.norsazo.views.fragments.products.ProductCatalogFragment;
import com.norsazo.views.fragments.products.ProductDetailFragment;
import com.norsazo.views.fragments.products.ProductFilterFragment;
import com.norsazo.views.fragments.shoppingcart.CheckoutFragment;
import com.google.firebase.inappmessaging.internal.x;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableFromCallable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public final class MainActivityResultConsumer implements Consumer {
    public final int caseIndex;
    public final Object target;

    public MainActivityResultConsumer(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    // caseIndex selects which handler consumes the emitted value
    @Override
    public final void accept(Object obj) {
        switch (caseIndex) {
            case 0: {
                MainActivity mainActivity = (MainActivity) target;
                Products products = (Products) obj;
                // A product with no id counts as not found and gets the same fallback as an empty
                // lookup in MainActivityAction case 0: the product list plus an error message.
                String productId = products.getProductId();
                if (productId != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("product_key", productId);
                    mainActivity.showFragment(ProductDetailFragment.newInstance(bundle));
                    return;
                }
                mainActivity.setSelectedSection(1);
                mainActivity.navigateTo(3, null);
                mainActivity.showMessageDialog(Localizer.getString(mainActivity, "errormessages_deeplink_product"));
                return;
            }
            case 1: {
                TrendsFragment trendsFragment = (TrendsFragment) target;
                List<TrendsSubCollection> list = (List) obj;

                // Null entries and sub-collections without colours are skipped. Each remaining one
                // becomes a five-column ColourCollectionView, appended to collectionsContainer in
                // list order.
                for (TrendsSubCollection subCollection : list) {
                    if (subCollection != null && subCollection.getColours() != null) {
                        ColourCollectionView collectionView = new ColourCollectionView(trendsFragment.getContext());
                        collectionView.setColumnSpanCount(5);
                        collectionView.bind(trendsFragment, subCollection.getName(), subCollection.getColours());
                        // A null or empty name hides the title row rather than showing a blank
                        // heading.
                        if (subCollection.getName() == null || subCollection.getName().isEmpty()) {
                            collectionView.binding.titleView.setVisibility(View.GONE);
                        }
                        trendsFragment.binding.collectionsContainer.addView(collectionView);
                    }
                }
                return;
            }
            case 2: {
                MyIdeasFragment myIdeasFragment = (MyIdeasFragment) target;
                String ideaName = (String) obj;
                MyIdeasViewModel viewModel = myIdeasFragment.viewModel;
                int ideaId = myIdeasFragment.ideaId;
                // The rename runs UpdateIdeaCallable on the io scheduler with the fragment's
                // current ideaId, and its result reaches MyIdeasConsumer 1 on the main thread.
                // onErrorReturnItem sits below the doOnEach, so an error becomes FALSE without
                // reaching that consumer, and subscribe() never receives the error.
                UpdateIdeaCallable callable = new UpdateIdeaCallable(viewModel, ideaId, ideaName);
                Observable observable = new ObservableFromCallable<>(callable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                MyIdeasConsumer consumer = new MyIdeasConsumer(myIdeasFragment, 1);
                Consumer<Object> onError = Functions.emptyConsumer();
                io.reactivex.functions.Action onComplete = Functions.EMPTY_ACTION;
                Disposable disposable = new io.reactivex.internal.operators.observable.ObservableDoOnEach<>(observable, consumer, onError,
                        onComplete, Functions.EMPTY_ACTION).onErrorReturnItem(Boolean.FALSE).subscribe();
                myIdeasFragment.disposables.add(disposable);
                return;
            }
            case 3: {
                ProductDetailFragment productDetailFragment = (ProductDetailFragment) target;
                Pair pair = (Pair) obj;
                Integer colourPosition = (Integer) pair.first;
                List visualizerColours = (List) pair.second;
                // The progress bar is hidden on every result, including a not-found one.
                productDetailFragment.binding.progressLayout.progressBar.setVisibility(View.GONE);
                // -1 means no colour position. With -1 or a null list the visualizer is not
                // opened; a pair of 2 and a list opens it with selectedPosition 2 and the idea and
                // collection details of this page.
                if (colourPosition.intValue() != -1 && visualizerColours != null) {
                    VisualizerFragment visualizerFragment = new VisualizerFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("selectedPosition", colourPosition.intValue());
                    bundle2.putParcelableArrayList("colorList", (ArrayList) visualizerColours);
                    bundle2.putInt("idea_id_key", productDetailFragment.ideaId);
                    bundle2.putString("idea_name_key", productDetailFragment.ideaName);
                    bundle2.putString("idea_space_key", productDetailFragment.ideaSpace);
                    bundle2.putString("collectionId", productDetailFragment.collectionId);
                    bundle2.putBoolean("IsMoreColorButtonEnabled", false);
                    bundle2.putBoolean("IsRecentColorButtonEnabled", false);
                    visualizerFragment.setArguments(bundle2);
                    ((MainActivity) productDetailFragment.getActivity()).showFragment(visualizerFragment);
                }
                return;
            }
            case 4: {
                ProductFilterFragment filterFragment = (ProductFilterFragment) target;
                List surfaces = (List) obj;
                filterFragment.setFilterOptions("surfaces", surfaces);
                return;
            }
            case 5:
                ProductCatalogFragment.onProductsLoaded((ProductCatalogFragment) target, (List) obj);
                return;
            case 6: {
                CheckoutFragment cartFragment = (CheckoutFragment) target;
                // This shows the progress bar rather than hiding it. The emitted value is ignored,
                // and only its arrival matters.
                cartFragment.binding.progressLayout.progressBar.setVisibility(View.VISIBLE);
                return;
            }
            case 7:
                // No action for this source
                return;
            case 8:
                ((com.google.android.gms.tasks.k) target).b(obj);
                return;
            case 9: {
                x listener = (x) target;
                listener.b = (io.reactivex.Maybe) io.reactivex.internal.operators.maybe.MaybeEmpty.INSTANCE;
                return;
            }
            default: {
                com.google.internal.firebase.inappmessaging.v1.b_2 campaign = (com.google.internal.firebase.inappmessaging.v1.b_2) target;
                Boolean bool = (Boolean) obj;
                // The emitted Boolean only goes into a formatted message passed to q.I. A match on
                // 1 picks the campaign wording, a match on 2 picks the experiment wording, and
                // anything else passes no message.
                if (CaseUtils.matches(campaign.E(), 1)) {
                    q.I(String.format("Already impressed campaign %s ? : %s", campaign.H().C(), bool));
                } else if (CaseUtils.matches(campaign.E(), 2)) {
                    q.I(String.format("Already impressed experiment %s ? : %s", campaign.C().C(), bool));
                }
                return;
            }
        }
    }
}
