package com.norsazo.views.fragments.login;

import android.view.View;

import com.norsazo.views.activities.MainActivity;

/**
 * "Create account" on the consent step: registers through the view model; success signs the
 * user in and shows the confirmation, failure goes to RegistrationCallback.
 */
public final class CreateAccountListener implements View.OnClickListener {
    public final TermsConsentFragment fragment;

    public CreateAccountListener(TermsConsentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setSignInEnabled(false);
        fragment.binding.loadingView.setVisibility(View.VISIBLE);
        fragment.disposables.add(fragment.viewModel.register().subscribe(user -> {
            fragment.binding.loadingView.setVisibility(View.GONE);
            MainActivity activity = (MainActivity) fragment.getActivity();
            if (activity != null) {
                fragment.getParentFragmentManager().popBackStack();
                fragment.getParentFragmentManager().popBackStack();
                activity.showLoginSuccess(user.email);
            }
        }, error -> new RegistrationCallback(fragment).onRegistrationComplete()));
    }
}
