/*
 * One RxJava Consumer class serves many unrelated subscriptions. On every accept, the index given
 * at construction decides how target and the emitted item are cast and what happens, from
 * forwarding to fragment handlers, through updating views and navigating, to assembling and
 * starting a Completable chain in the default branch. Indexes 0 to 12 each have their own case and
 * any other value takes the default. A target or emission of the wrong type for its index fails
 * with ClassCastException at the first emission. Cases ending in break end the call just as return
 * does.
 */
package com.norsazo.ar.views.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.core.util.Texts;

import com.norsazo.analytics.AnalyticsTracker;
import com.norsazo.entity.brands.Brand;
import com.norsazo.entity.colors.Collection;
import com.norsazo.entity.myidea.MyIdeaName;
import com.norsazo.framework.base.BaseTabFragment;
import com.norsazo.framework.base.SlideUpFragment;
import com.norsazo.letscolourDulux_PolandPL.R;
import com.norsazo.model.SearchModel;
import com.norsazo.model.SearchResult;
import com.norsazo.model.shoppingcart.cartdetails.ShoppingCart;
import com.norsazo.persistance.SharedPreferenceManager;
import com.norsazo.utils.AnalyticsHelper;
import com.norsazo.utils.BackgroundTaskCallable;
import com.norsazo.utils.UsabillaUtils;
import com.norsazo.utils.RxCallbacks;
import com.norsazo.viewmodels.fragmentviewmodel.CartViewModel;
import com.norsazo.views.activities.MainActivity;
import com.norsazo.views.fragments.colours.ColourListFragment;
import com.norsazo.views.fragments.colours.ColoursSearchFragment;
import com.norsazo.views.fragments.colours.SearchResultsFragment;
import com.norsazo.views.fragments.myideas.CreateIdeaFragment;
import com.norsazo.views.fragments.myideas.IdeaDetailFragment;
import com.norsazo.views.fragments.products.ProductFilterFragment;
import com.norsazo.views.fragments.products.ProductListFragment;
import com.norsazo.views.fragments.shoppingcart.CartListFragment;
import com.norsazo.views.fragments.shoppingcart.CartSummaryFragment;
import com.norsazo.views.fragments.stores.utils.StoreEventBus;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TaskDispatchConsumer implements Consumer {
    public final int caseIndex;
    public final Object target;

    public TaskDispatchConsumer(Object item, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = item;
    }

    @Override
    public final void accept(Object item) {
        switch (caseIndex) {
            // Cases 0, 1 and 9 only forward the item, with the target, to a static handler.
            case 0: {
                ArFragment.handleListResult((ArFragment) this.target, (List) item);
                return;
            }
            case 1: {
                CameraFragment.handleCollection((CameraFragment) this.target, (Collection) item);
                return;
            }
            case 2: {
                // The emitted item is ignored; only onSubscribe is called on the listener.
                RxCallbacks.SubscribeListener listener = (RxCallbacks.SubscribeListener) this.target;
                listener.onSubscribe();
                return;
            }
            case 3: {
                UsabillaUtils usabillaUtils = (UsabillaUtils) this.target;
                List list = (List) item;
                usabillaUtils.getClass();
                // Only the first brand of the list is read. setCustomVariables receives a map with
                // the single key marketCode, built by Texts.concat from that name, " Visualizer "
                // and "PL".
                HashMap customVariables = new HashMap<>();
                String name;
                // Falls back to an empty brand name when no brand is available
                if (list == null || list.size() <= 0 || (name = ((Brand) list.get(0)).getName()) == null) {
                    name = "";
                }
                customVariables.put("marketCode", Texts.concat(name, " Visualizer ", "pl".toUpperCase()));
                usabillaUtils.usabilla.setCustomVariables(customVariables);
                return;
            }
            case 4: {
                final CartViewModel cartViewModel = (CartViewModel) this.target;
                final ShoppingCart shoppingCart = (ShoppingCart) item;
                // The view model is updated before the cart is posted on cartUpdates, and the same
                // ShoppingCart instance reaches both.
                cartViewModel.updateCart(shoppingCart);
                StoreEventBus.getInstance().cartUpdates.post(shoppingCart);
                return;
            }
            case 5: {
                final ColourListFragment colourListFragment = (ColourListFragment) this.target;
                final List list2 = (List) item;
                // A fragment that is no longer attached has no context; the list is then dropped,
                // neither stored nor shown.
                if (colourListFragment.getContext() != null) {
                    colourListFragment.colours = list2;
                    colourListFragment.showColours(list2);
                    return;
                }
                break;
            }
            case 6: {
                final ColoursSearchFragment.SearchObserver observer = (ColoursSearchFragment.SearchObserver) this.target;
                final SearchModel searchModel = (SearchModel) item;
                final FragmentActivity activity = observer.fragment.getActivity();
                Fragment fragment;
                // The colourSearchFilterEnabled preference, defaulting to false, only selects
                // which list goes under searchResults: the filtered list when set, the full list
                // otherwise. Both paths build the same kind of SearchResultsFragment.
                if (Boolean.valueOf(new SharedPreferenceManager(activity, "norsazo_configurations", Context.MODE_PRIVATE).getBoolean("colourSearchFilterEnabled", false))) {
                    final ArrayList<SearchResult> allColorsFilterList = searchModel.getAllColorsFilterList();
                    fragment = new SearchResultsFragment();
                    final Bundle arguments = new Bundle();
                    arguments.putParcelableArrayList("searchResults", allColorsFilterList);
                    fragment.setArguments(arguments);
                } else {
                    final ArrayList<SearchResult> list3 = searchModel.getAllColorsList();
                    fragment = new SearchResultsFragment();
                    final Bundle arguments2 = new Bundle();
                    arguments2.putParcelableArrayList("searchResults", list3);
                    fragment.setArguments(arguments2);
                }
                final FragmentManager childFragmentManager = observer.fragment.getChildFragmentManager();
                childFragmentManager.getClass();
                // The result fragment replaces whatever is in base_container of the search
                // fragment's child manager. commit() throws IllegalStateException if that
                // fragment's state has already been saved.
                final FragmentTransaction transaction = childFragmentManager.beginTransaction();
                transaction.replace(R.id.base_container, fragment, null);
                transaction.commit();
                return;
            }
            case 7: {
                final IdeaDetailFragment ideaDetailFragment = (IdeaDetailFragment) this.target;
                // The dialog is dismissed and the dismissal reported before the idea is reloaded.
                ideaDetailFragment.loadingDialog.dismiss();
                AnalyticsHelper.getInstance().onDialogDismissed(ideaDetailFragment.loadingDialog);
                ideaDetailFragment.reloadIdea();
                return;
            }
            case 8: {
                final CreateIdeaFragment createIdeaFragment = (CreateIdeaFragment) this.target;
                final MyIdeaName myIdeaName = (MyIdeaName) item;
                // Three outcomes are checked in order. With target request code 101, the idea goes
                // back to the target fragment as a RESULT_OK intent under idea_key and this
                // fragment is popped. Otherwise, with a submitListener, the idea is published on
                // ideaNames and the listener notified. Otherwise a non-null idea is logged and
                // opened in an IdeaDetailFragment.
                if (createIdeaFragment.getTargetRequestCode() == 101) {
                    final Bundle bundle = new Bundle();
                    bundle.putParcelable("idea_key", myIdeaName);
                    createIdeaFragment.getTargetFragment().onActivityResult(createIdeaFragment.getTargetRequestCode(), Activity.RESULT_OK, new Intent().putExtras(bundle));
                    // If the fragment manager is already gone, the result is still delivered but
                    // nothing is popped.
                    if (createIdeaFragment.getFragmentManager() != null) {
                        createIdeaFragment.getFragmentManager().popBackStack();
                        return;
                    }
                    break;
                }
                else if (createIdeaFragment.submitListener != null) {
                    StoreEventBus.getInstance().ideaNames.onNext(myIdeaName);
                    createIdeaFragment.submitListener.onSubmitButtonClicked();
                    return;
                }
                else if (myIdeaName != null) {
                    final Bundle bundle2 = new Bundle();
                    // The select_content event is logged before the activity check, so it is
                    // recorded even when no activity is attached and no navigation follows.
                    bundle2.putString("item_id", String.valueOf(myIdeaName.getIdeaId()));
                    bundle2.putString("content_type", "project_create");
                    AnalyticsTracker.getInstance().logEvent(bundle2, "select_content");
                    final Bundle bundle3 = new Bundle();
                    bundle3.putInt("idea_id_key", myIdeaName.getIdeaId());
                    bundle3.putString("idea_name_key", myIdeaName.getIdeaName());
                    bundle3.putString("idea_desc_key", myIdeaName.getIdeaDesc());
                    bundle3.putString("idea_space_key", myIdeaName.getSpaceId());
                    bundle3.putLong("idea_date_key", myIdeaName.getTimeStamp());
                    if (createIdeaFragment.getActivity() != null) {
                        // The hosting activity must be a MainActivity. The new screen goes into
                        // the child container of its currently shown tab fragment, not into this
                        // fragment's own manager.
                        final MainActivity activity = (MainActivity) createIdeaFragment.getActivity();
                        final Fragment fragment = new IdeaDetailFragment();
                        fragment.setArguments(bundle3);
                        final BaseTabFragment container = activity.currentFragment;
                        final FragmentManager childFragmentManager = container.getChildFragmentManager();
                        final androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
                        // Slide-up fragments animate in unless one is already shown in the container
                        if (fragment instanceof SlideUpFragment && !(container.getChildFragmentManager()
                                .findFragmentById(container.binding.childContainer.getId()) instanceof SlideUpFragment)) {
                            transaction.setCustomAnimations(R.anim.slide_in_up, 0, 0, R.anim.slide_in_down);
                        } else {
                            ((MainActivity) container.getActivity()).binding.bottomBar.setVisibility(View.VISIBLE);
                        }
                        transaction.replace(container.binding.childContainer.getId(), fragment, fragment.getClass().getName());
                        transaction.commit();
                        // executePendingTransactions runs the replace at once instead of on a
                        // later main-loop pass; the fragment is tagged with its class name.
                        container.getChildFragmentManager().executePendingTransactions();
                        return;
                    }
                }
                break;
            }
            case 9: {
                ProductListFragment.handleProducts((ProductListFragment) this.target, (List) item);
                return;
            }
            case 10: {
                final ProductFilterFragment productFilterFragment = (ProductFilterFragment) this.target;
                final List list4 = (List) item;
                productFilterFragment.getClass();
                // Only the first "both" entry is removed, and the list is changed in place, so it
                // must be mutable: [a, both, b] becomes [a, b] before being set as the location
                // options.
                list4.remove("both");
                productFilterFragment.setFilterOptions("location", list4);
                return;
            }
            case 11: {
                final CartListFragment cartListFragment = (CartListFragment) this.target;
                // The loading view appears as soon as the cart request
                // subscribes, and the Disposable is not kept.
                cartListFragment.binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
                return;
            }
            case 12: {
                final CartSummaryFragment cartSummaryFragment = (CartSummaryFragment) this.target;
                // The loading view appears on subscribe, and the Disposable is
                // unused.
                cartSummaryFragment.binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                // Builds a Completable that runs the write task for the response and subscribes to
                // it right away. No scheduler is applied, so the task runs on the calling thread.
                // The Disposable is discarded, so the chain cannot be cancelled from here.
                final com.google.firebase.inappmessaging.internal.b0 owner = (com.google.firebase.inappmessaging.internal.b0) this.target;
                final com.google.internal.firebase.inappmessaging.v1.sdkserving.e response = (com.google.internal.firebase.inappmessaging.v1.sdkserving.e) item;
                final com.google.firebase.inappmessaging.internal.g client = owner.c;
                final com.google.firebase.inappmessaging.internal.g0 store = client.a;
                store.getClass();
                final BackgroundTaskCallable writeTask = new BackgroundTaskCallable(2, store, response);
                final io.reactivex.internal.operators.completable.CompletableFromCallable writeCompletable = new io.reactivex.internal.operators.completable.CompletableFromCallable(writeTask);
                // onWritten sits in the onComplete slot of CompletablePeek, so it runs only after
                // the write finishes without error; a failing write skips both it and the next
                // completion step.
                final com.google.firebase.inappmessaging.internal.f_2 onWritten = new com.google.firebase.inappmessaging.internal.f_2(0, client, response);
                final io.reactivex.functions.Consumer<Object> emptyConsumer = io.reactivex.internal.functions.Functions.emptyConsumer();
                final io.reactivex.internal.operators.completable.CompletablePeek afterWrite = new io.reactivex.internal.operators.completable.CompletablePeek(writeCompletable,
                        emptyConsumer, emptyConsumer, onWritten, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.EMPTY_ACTION);
                final com.google.firebase.inappmessaging.internal.a0 completeAction = new com.google.firebase.inappmessaging.internal.a0();
                final io.reactivex.internal.operators.completable.CompletablePeek afterComplete = new io.reactivex.internal.operators.completable.CompletablePeek(afterWrite,
                        emptyConsumer, emptyConsumer, completeAction, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.EMPTY_ACTION);
                // Errors reach this error consumer first. CompletableOnErrorComplete then turns
                // those its predicate accepts into completion, while the rest reach subscribe(),
                // which has no error handler and hands them to RxJavaPlugins.onError.
                final ErrorHandlerConsumer errorHandler = new ErrorHandlerConsumer(13);
                final io.reactivex.functions.Action emptyAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
                final io.reactivex.internal.operators.completable.CompletablePeek withErrorHandler = new io.reactivex.internal.operators.completable.CompletablePeek(afterComplete,
                        emptyConsumer, errorHandler, emptyAction, emptyAction, emptyAction, emptyAction);
                final androidx.room.h_2 errorPredicate = new androidx.room.h_2(7);
                new io.reactivex.internal.operators.completable.CompletableOnErrorComplete(withErrorHandler, errorPredicate).subscribe();
                return;
            }
        }
    }
}
