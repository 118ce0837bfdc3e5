/*
 * Runs one of two deferred actions on a target chosen by caseIndex, wherever RxJava expects an
 * Action. Case 0 treats the target as MainActivity and sends it to the product section with an
 * error message. Every other index treats it as a StoreFinderFragment and may send a feedback
 * event.
 */
package com.norsazo.views.activities;

import app.localization.Localizer;

import com.norsazo.views.fragments.stores.StoreFinderFragment;

import io.reactivex.functions.Action;

public final class MainActivityAction implements Action {
    public final int caseIndex;
    public final Object target;

    public MainActivityAction(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            // This case is the doOnComplete hook of the product deep link in
            // MainActivityDeepLinkHandler, so it fires only when the product Maybe completes
            // without emitting a product.
            case 0:
                MainActivity mainActivity = (MainActivity) target;
                mainActivity.setSelectedSection(1);
                mainActivity.navigateTo(3, null);
                mainActivity.showMessageDialog(Localizer.getString(mainActivity, "errormessages_deeplink_product"));

                break;
            default:
                StoreFinderFragment storeFinderFragment = (StoreFinderFragment) target;
                // The activity is null once the fragment is detached, so a detached fragment, or
                // disabled feedback, sends nothing.
                if ((MainActivity) storeFinderFragment.getActivity() != null && storeFinderFragment.appConfiguration.isFeedbackEnabled()) {
                    ((MainActivity) storeFinderFragment.getActivity()).usabillaUtils.sendEvent("storeSearch");
                }
                break;
        }
    }
}
