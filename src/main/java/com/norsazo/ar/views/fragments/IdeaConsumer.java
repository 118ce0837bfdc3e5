/*
 * Handles the result of saving to an idea for three fragment types, with kind choosing both the
 * fragment's type and what the emitted value means. Kind 0 hands a Long to ArFragment, and kind 1
 * counts saves on a ColourScannerPlusFragment. Any other kind takes a Boolean and, when the
 * product is not yet added, sends an add-assets request through the product page's view model. The
 * idea supplies the name shown to the user and the target space.
 */
package com.norsazo.ar.views.fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norsazo.entity.myidea.MyIdeaName;
import com.norsazo.model.spacemodel.AddAssetsModel;
import com.norsazo.utils.ApiHelper;
import com.norsazo.utils.ApiSingleObserver;
import com.norsazo.utils.LinkUtils;
import com.norsazo.utils.SpaceRepository;
import com.norsazo.viewmodels.fragmentviewmodel.AddAssetsCallback;
import com.norsazo.viewmodels.fragmentviewmodel.ProductDetailViewModel;
import com.norsazo.views.fragments.colourscannerplus.ColourScannerPlusFragment;
import com.norsazo.views.fragments.products.AddToSpaceCallback;
import com.norsazo.views.fragments.products.ProductDetailFragment;

import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;

public final class IdeaConsumer implements Consumer<Object> {
    public final Fragment fragment;
    public final int kind;
    public final MyIdeaName idea;

    public IdeaConsumer(Fragment fragment, MyIdeaName idea, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.idea = idea;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                ArFragment.onIdeaSaved((ArFragment) this.fragment, idea, (Long) obj);
                break;
            case 1: {
                ColourScannerPlusFragment scannerFragment = (ColourScannerPlusFragment) this.fragment;
                MyIdeaName ideaName = this.idea;
                // The counter lives on the fragment, so it grows across every consumer built for
                // that fragment; the message appears only on the call that makes it exactly 5, not
                // on the sixth or later.
                ++scannerFragment.savedColourCount;
                if (scannerFragment.savedColourCount == 5) {
                    scannerFragment.showSavedMessage(ideaName.getIdeaName());
                }
                break;
            }
            default: {
                ProductDetailFragment productFragment = (ProductDetailFragment) this.fragment;
                MyIdeaName ideaName = this.idea;
                // A null value would throw NullPointerException when unboxed in the test below.
                Boolean isAdded = (Boolean) obj;
                // When the product is already added, the result is shown at once with false as the
                // third argument and no request is made.
                if (isAdded) {
                    productFragment.showIdeaResult(ideaName.getIdeaName(), productFragment.productId, !isAdded);
                } else {
                    String spaceId = ideaName.getSpaceId();
                    String productCode = productFragment.productCode;
                    String name = productFragment.product.getName();
                    String productId = productFragment.productId;
                    // The chosen space id is stored on the fragment before the request starts.
                    productFragment.selectedSpaceId = spaceId;
                    ProductDetailViewModel viewModel = productFragment.viewModel;
                    FragmentActivity activity = productFragment.requireActivity();
                    AddToSpaceCallback spaceCallback = new AddToSpaceCallback(productFragment, spaceId);
                    ApiHelper apiHelper = viewModel.apiHelper;
                    AddAssetsCallback assetsCallback = new AddAssetsCallback(spaceCallback);
                    ApiSingleObserver observer;
                    // With no network, no request is sent and observer stays null, so this path
                    // then does nothing.
                    if (com.norsazo.utils.AlertUtils.isNetworkAvailable(activity)) {
                        SpaceRepository repository = apiHelper.spaceRepository;
                        AddAssetsModel model = SpaceRepository.createAddAssetsModel(productCode, name, "product", productId, "color");
                        // The call is subscribed on the io scheduler, and the SingleObserveOn
                        // below delivers its result on the Android main thread, where the
                        // callbacks run.
                        io.reactivex.Single request = repository.api.addAssets(repository.getAuthToken(), repository.getUserId(), "epldlx",
                                LinkUtils.getLanguageCode(), spaceId, true, model).subscribeOn(io.reactivex.schedulers.Schedulers.io());
                        Scheduler mainScheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
                        io.reactivex.Single single = new io.reactivex.internal.operators.single.SingleObserveOn<>(request, mainScheduler);
                        observer = new ApiSingleObserver(assetsCallback);
                        single.subscribe(observer);
                    } else {
                        observer = null;
                    }
                    if (observer != null) {
                        // Registering the observer with the view model's disposables lets it be
                        // disposed together with the others held there.
                        viewModel.disposables.add(observer);
                    }
                }
                break;
            }
        }
    }
}
