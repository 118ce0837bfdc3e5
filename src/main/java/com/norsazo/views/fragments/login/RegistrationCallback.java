/*
 * Receives the registration view model's completion callback for TermsConsentFragment. It
 * re-enables the create-account button, hides the loading view and shows an alert with the
 * fragment's errorMessage.
 */
package com.norsazo.views.fragments.login;

import android.view.View;

import com.norsazo.utils.AlertUtils;
import com.norsazo.viewmodels.fragmentviewmodel.RegistrationViewModel;

public final class RegistrationCallback implements RegistrationViewModel.RegistrationListener {
    public final TermsConsentFragment fragment;

    public RegistrationCallback(TermsConsentFragment f)
    {
        this.fragment = f;
    }

    @Override
    public void onRegistrationComplete() {
        fragment.setSignInEnabled(true);
        fragment.binding.loadingView.setVisibility(View.GONE);
        AlertUtils.showAlert(fragment.requireContext(), fragment.errorMessage, false);
    }
}
