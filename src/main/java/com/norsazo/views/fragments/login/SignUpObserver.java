/*
 * Receives the single result of an account deletion for DeleteAccountFragment. Success calls
 * onAccountDeleted, and an error shows a generic localized alert.
 */
package com.norsazo.views.fragments.login;

import com.norsazo.utils.AlertUtils;

import app.localization.Localizer;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Result of an account deletion.
 */
public final class SignUpObserver implements SingleObserver<Object> {
    public final DeleteAccountFragment fragment;

    public SignUpObserver(DeleteAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The subscription joins the view model's disposables, so DeleteAccountFragment.onDestroy
        // cancels it; with no view model, it is not tracked.
        if (fragment.accountViewModel != null) {
            fragment.accountViewModel.disposables.add(d);
        }
    }

    @Override
    public void onSuccess(Object result) {
        fragment.onAccountDeleted();
    }

    @Override
    public void onError(Throwable e) {
        // An error arriving after the fragment is detached shows nothing, because requireContext
        // would throw.
        if (fragment.getContext() != null) {
            AlertUtils.showAlert(fragment.requireContext(), Localizer.getString(fragment.getActivity(), "golden_questionnaire_error_msg2"), null);
        }
    }
}
