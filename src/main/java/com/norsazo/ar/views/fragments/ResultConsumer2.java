/*
 * Dispatches an RxJava emission to one of many screens or services, with the kind fixed at
 * construction deciding how the target and the value are cast. Kinds 0 to 2 and 9 forward results
 * to handlers, kinds 3 to 6 update state or navigate, and kinds 7 and 8 only show a progress bar.
 * Kind 10 and any other kind work with Firebase In-App Messaging types. A target or value of the
 * wrong type for its kind throws ClassCastException.
 */
package com.norsazo.ar.views.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.norsazo.entity.colors.Collection;
import com.norsazo.letscolourDulux_PolandPL.R;
import com.norsazo.model.InspirationModelWithColourList;
import com.norsazo.model.SearchModel;
import com.norsazo.model.shoppingcart.cartdetails.ShoppingCart;
import com.norsazo.viewmodels.fragmentviewmodel.CartViewModel;
import com.norsazo.viewmodels.fragmentviewmodel.InspirationValueMapper;
import com.norsazo.views.fragments.InspirationColoursFragment;
import com.norsazo.views.fragments.LicenseDetailFragment;
import com.norsazo.views.fragments.LicensesFragment;
import com.norsazo.views.fragments.SearchFragment;
import com.norsazo.views.fragments.products.ProductDetailFragment;
import com.norsazo.views.fragments.shoppingcart.ShoppingCartFragment;
import com.norsazo.views.fragments.stores.interfaces.StoreListener;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay;
import com.google.firebase.inappmessaging.internal.r;
import com.google.protobuf.Internal;

import io.reactivex.functions.Consumer;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class ResultConsumer2 implements Consumer<Object> {
    public final int kind;
    public final Object target;

    public ResultConsumer2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0:
                ArFragment.onCollectionLoaded((ArFragment) target, (Collection) o);
                break;
            case 1:
                // Here the target is a String passed to a static handler, not a fragment.
                ArFragment.onRecordSaved((String) target, (Long) o);
                break;
            case 2:
                CameraFragment.onItemListLoaded((CameraFragment) this.target, (List) o);
                break;
            case 3: {
                CartViewModel cartViewModel = (CartViewModel) target;
                // The cart count is the number of line items, not the sum of their quantities, so
                // an empty cart gives 0.
                cartViewModel.updateCartCount(((ShoppingCart) o).getLineItems().size());
                break;
            }
            case 4: {
                InspirationColoursFragment inspirationFragment = (InspirationColoursFragment) target;
                // The map is cleared first so colours from an earlier load do not remain; if
                // building the new map throws, the map stays empty.
                inspirationFragment.colourMap.clear();
                // Keys are trends collection colour ids, and values come from
                // InspirationValueMapper(1); Collectors.toMap throws IllegalStateException if two
                // entries share an id.
                inspirationFragment.colourMap.putAll((Map) ((List) o).stream().collect(Collectors.toMap(InspirationModelWithColourList::getTrendsCollectionColorId, new InspirationValueMapper(1))));
                // The refresh runs only after the map holds the new contents.
                inspirationFragment.refreshColours();
                break;
            }
            case 5: {
                SearchFragment searchFragment = (SearchFragment) target;
                // The model is stored on the fragment before it is shown and the view is updated.
                searchFragment.searchModel = (SearchModel) o;
                searchFragment.showResults(searchFragment.searchModel);
                searchFragment.updateView();
                break;
            }
            case 6: {
                Fragment licensesFragment = (LicensesFragment) target;
                int licenseIndex = (Integer) o;
                Bundle bundle = new Bundle();
                bundle.putInt("license_index", licenseIndex);
                // The detail opens in the parent fragment's child container, so the licences list
                // must be nested inside a parent fragment.
                FragmentManager childFragmentManager = licensesFragment.getParentFragment().getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
                Fragment detailFragment = new LicenseDetailFragment();
                detailFragment.setArguments(bundle);
                transaction.replace(R.id.child_fragment_container, detailFragment, null);
                // Adding to the back stack lets back navigation return to the list.
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            }
            case 7: {
                ProductDetailFragment productFragment = (ProductDetailFragment) target;
                // The emitted value is ignored; kinds 7 and 8 only make a progress bar visible.
                productFragment.binding.progressLayout.progressBar.setVisibility(View.VISIBLE);
                break;
            }
            case 8: {
                ShoppingCartFragment cartFragment = (ShoppingCartFragment) target;
                cartFragment.binding.progressLayout.progressBar.setVisibility(View.VISIBLE);
                break;
            }
            case 9: {
                StoreListener storeListener = (StoreListener) target;
                List list = (List) o;
                storeListener.onStoresLoaded(list);
                break;
            }
            case 10: {
                com.google.firebase.inappmessaging.m inAppMessaging = (com.google.firebase.inappmessaging.m) target;
                com.google.firebase.inappmessaging.model.p triggered = (com.google.firebase.inappmessaging.model.p) o;
                FirebaseInAppMessagingDisplay display = inAppMessaging.e_3;
                // When the target's e_3 display is null, the triggered message is dropped and
                // nothing is shown.
                if (display != null) {
                    com.google.firebase.inappmessaging.model.i_2 message = triggered.a;
                    com.google.firebase.inappmessaging.internal.l factory = inAppMessaging.a;
                    String campaignId = triggered.b;
                    display.displayMessage(message, new r(factory.a, factory.b, factory.c, factory.d, factory.e, factory.f, factory.g, message, campaignId));
                }
                break;
            }
            default: {
                com.google.firebase.inappmessaging.internal.b_2 triggerHandler = (com.google.firebase.inappmessaging.internal.b_2) target;
                com.google.internal.firebase.inappmessaging.v1.sdkserving.e response = (com.google.internal.firebase.inappmessaging.v1.sdkserving.e) o;
                // Collect the analytics event names that trigger the fetched campaigns.
                HashSet hashSet = new HashSet<>();
                Iterator iterator = response.D().iterator();
                while (iterator.hasNext()) {
                    for (com.google.firebase.inappmessaging.g trigger : (Internal.ProtobufList<com.google.firebase.inappmessaging.g>) ((com.google.internal.firebase.inappmessaging.v1.b_2) iterator.next())
                            .G()) {
                        // Empty event names are skipped, and the set drops duplicates, so two
                        // campaigns triggered by the same event add one name.
                        if (!TextUtils.isEmpty(trigger.A().B())) {
                            hashSet.add(trigger.A().B());
                        }
                    }
                }
                // The set is counted after all names are gathered: 51 names give the message, but
                // 50 do not.
                if (hashSet.size() > 50) {
                    androidx.activity.q.I("Too many contextual triggers defined - limiting to 50");
                }
                androidx.activity.q.H("Updating contextual triggers for the following analytics events: " + hashSet);
                // The whole set is then handed on through the target's c field.
                triggerHandler.c.a(hashSet);
            }
        }
    }
}
