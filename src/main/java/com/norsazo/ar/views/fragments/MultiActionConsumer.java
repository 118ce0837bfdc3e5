/*
 * One RxJava Consumer serves many screens: kind picks both the target's type and the emitted
 * value's type, and each branch casts both before acting. Kinds 0 to 2 and 11 pass loaded lists to
 * static fragment handlers; kinds 3, 4 and 9 handle failures; kinds 5, 6 and 8 navigate; kinds 7
 * and 10 fill lists on screen. Any kind above 11, or any negative kind, reaches the
 * StoreListFragment code at the end.
 */
package com.norsazo.ar.views.fragments;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.norsazo.adapters.HelpCenterAdapter;
import com.norsazo.analytics.AnalyticsTracker;
import com.norsazo.entity.colors.Color;
import com.norsazo.utils.AlertUtils;
import com.norsazo.utils.ApiHelper;
import com.norsazo.utils.LinkUtils;
import com.norsazo.utils.LoginManager;
import com.norsazo.views.fragments.login.ForgotPasswordCallback;
import com.norsazo.views.activities.MainActivity;
import com.norsazo.views.fragments.ColourPagerFragment;
import com.norsazo.views.fragments.colours.ColourFavouriteFragment;
import com.norsazo.views.fragments.helpcenter.HelpCenterFragment;
import com.norsazo.views.fragments.login.ForgotPasswordFragment;
import com.norsazo.views.fragments.login.ForgotPasswordListener;
import com.norsazo.views.fragments.paintcalculator.AreaCalculatorFragment;
import com.norsazo.views.fragments.paintcalculator.PaintCalculatorFragment;
import com.norsazo.views.fragments.products.ProductCategoriesFragment;
import com.norsazo.views.fragments.products.ProductComparisonFragment;
import com.norsazo.views.fragments.stores.StoreListFragment;

import app.localization.Localizer;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import retrofit2.HttpException;

public final class MultiActionConsumer implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public MultiActionConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        if (i == 0) {
            CameraFragment.onResultListLoaded((CameraFragment) this.target, (List) obj);
            return;
        }
        if (i == 1) {
            ColorPickerARFragment.onColoursLoaded((ColorPickerARFragment) this.target, (List) obj);
            return;
        }
        if (i == 2) {
            SimpleMessageWindowsARVisualizationWallInfoFragment.onWallInfoLoaded((SimpleMessageWindowsARVisualizationWallInfoFragment) this.target, (List) obj);
            return;
        }
        if (i == 3) {
            LoginManager.Callback callback = (LoginManager.Callback) this.target;
            Throwable error = (Throwable) obj;
            // An HTTP 404 shows the not-found text, and any other error (another status, a lost
            // connection, a timeout) shows the alert. Both paths first re-enable submit and hide
            // the progress bar (GONE).
            if (!(error instanceof HttpException) || ((HttpException) error).code() != 404) {
                // The listener is reached through the callback's listener field, so the callback
                // must be a ForgotPasswordCallback whose listener is a ForgotPasswordListener.
                ForgotPasswordListener listener = (ForgotPasswordListener) ((ForgotPasswordCallback) callback).listener;
                ForgotPasswordFragment fragment = listener.fragment;
                fragment.setFormEnabled(true);
                listener.fragment.binding.progressView.setVisibility(View.GONE);
                AlertUtils.showAlert(listener.fragment.requireContext(), listener.fragment.alertMessage, false);
            } else {
                ForgotPasswordListener listener = (ForgotPasswordListener) ((ForgotPasswordCallback) callback).listener;
                ForgotPasswordFragment fragment = listener.fragment;
                fragment.setFormEnabled(true);
                listener.fragment.binding.progressView.setVisibility(View.GONE);
                listener.fragment.binding.notFoundText.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (i == 4) {
            ApiHelper.ResponseHandler handler = (ApiHelper.ResponseHandler) this.target;
            // The emitted value is ignored; only the failure hook is called.
            handler.onFailure();
            return;
        }
        if (i == 5) {
            MainActivity mainActivity = (MainActivity) this.target;
            Color color = (Color) obj;
            String uid = color.getUid();
            // A colour without a uid cannot be opened, so the user is sent to the colours home and
            // shown the localized errormessages_deeplink_color message instead.
            if (uid != null) {
                mainActivity.showColourDetail(new ColourFavouriteFragment(uid));
            } else {
                mainActivity.openColoursHome();
                mainActivity.showMessageDialog(Localizer.getString(mainActivity, "errormessages_deeplink_color"));
            }
            return;
        }
        if (i == 6) {
            ColourFavouriteFragment colourFavouriteFragment = (ColourFavouriteFragment) this.target;
            // The pair holds the selected position as an Integer first and the colour collection
            // second.
            Pair pair = (Pair) obj;
            Fragment fragment = new ColourPagerFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("selectedPosition", ((Integer) pair.first).intValue());
            // The collection is copied into an ArrayList because putParcelableArrayList accepts
            // only that type, and its elements must be Parcelable.
            bundle.putParcelableArrayList("colorList", new ArrayList((Collection) pair.second));
            bundle.putString("collectionId", colourFavouriteFragment.collectionId);
            bundle.putInt("idea_id_key", colourFavouriteFragment.ideaId);
            bundle.putString("idea_name_key", colourFavouriteFragment.ideaName);
            // The arguments are set before the pager is shown through the hosting MainActivity,
            // which this fragment must be attached to.
            fragment.setArguments(bundle);
            ((MainActivity) colourFavouriteFragment.getActivity()).showFragment(fragment);
            return;
        }
        if (i == 7) {
            HelpCenterFragment helpCenterFragment = (HelpCenterFragment) this.target;
            List list = (List) obj;
            // When LinkUtils.isNullOrEmpty reports the list as empty, the recycler view keeps
            // whatever adapter it already had.
            if (!LinkUtils.isNullOrEmpty(list)) {
                HelpCenterAdapter adapter = new HelpCenterAdapter(list, new com.adyen.checkout.mbway.f_2(2, helpCenterFragment, list));
                helpCenterFragment.binding.recyclerView.setAdapter(adapter);
            }
            return;
        }
        if (i == 8) {
            AreaCalculatorFragment areaCalculatorFragment = (AreaCalculatorFragment) this.target;
            String str = (String) obj;
            // A null or blank total area stops here, so no calculator screen opens and no event is
            // logged.
            if (str != null && !str.trim().isEmpty()) {
                PaintCalculatorFragment paintCalculatorFragment = new PaintCalculatorFragment();
                // The area screen's own arguments bundle is written into and then handed to the
                // new fragment, so both share it; it must not be null.
                Bundle arguments = areaCalculatorFragment.getArguments();
                arguments.putString("Total Area", str);
                Bundle params = new Bundle();
                // The item id is the area followed by square metres; for example, "12.5" becomes
                // "12.5m²".
                params.putString("item_id", str + "m\u00b2");
                params.putString("content_type", "Calculator|Calculate");
                // The event is logged through the AnalyticsTracker singleton before navigation,
                // under calculating_data_from_paint_calculator.
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                tracker.logEvent(params, "calculating_data_from_paint_calculator");
                paintCalculatorFragment.setArguments(arguments);
                // Request code 100 ties the calculator back to the area screen as its target
                // fragment.
                paintCalculatorFragment.setTargetFragment(areaCalculatorFragment, 100);
                ((MainActivity) areaCalculatorFragment.getActivity()).showFragmentWithTag(paintCalculatorFragment, PaintCalculatorFragment.class.getName());
            }
            return;
        }
        if (i == 9) {
            PaintCalculatorFragment cartCalculator = (PaintCalculatorFragment) this.target;
            Throwable error = (Throwable) obj;
            // The add-to-cart error goes to the calculator unchanged.
            cartCalculator.showAddToCartError(error);
            return;
        }
        if (i == 10) {
            ProductCategoriesFragment categoryFragment = (ProductCategoriesFragment) this.target;
            List list2 = (List) obj;
            // The list is shown under the fixed subcategory key.
            categoryFragment.updateList("subcategory", list2);
            return;
        }
        if (i == 11) {
            ProductComparisonFragment.onProductsLoaded((ProductComparisonFragment) this.target, (List) obj);
            return;
        }
        StoreListFragment storeListFragment = (StoreListFragment) this.target;
        // The list is stored before the check, so a null list throws NullPointerException at
        // size(), and an empty one hides the stores layout.
        storeListFragment.stores = (List) obj;
        if (storeListFragment.stores.size() > 0) {
            storeListFragment.binding.storesLayout.setVisibility(View.VISIBLE);
        } else {
            storeListFragment.binding.storesLayout.setVisibility(View.GONE);
        }
    }
}
