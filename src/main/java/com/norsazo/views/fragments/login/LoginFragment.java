/*
 * Runs the sign-in screen. onViewCreated gets a fragment-scoped RegistrationViewModel and
 * localizes the hints, button and links. It hands the login, forgot-password and sign-up clicks to
 * ClickActionListenerAlt kind 11, ClickDispatcher kind 12 and ClickHandler kind 10.
 * onLoginFinished ends a sign-in attempt: it re-enables the form and alerts on failure. On success
 * it closes this screen, shows the success message and opens the page chosen by the
 * "FLOW_INITIATOR" argument.
 */
package com.norsazo.views.fragments.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.localization.Localizer;
import app.ui.callbacks.ClickActionListenerAlt;
import app.ui.callbacks.ClickDispatcher;

import com.norsazo.databinding.FragmentLoginBinding;
import com.norsazo.framework.base.BaseChildFragment;
import com.norsazo.utils.AlertUtils;
import com.norsazo.utils.LoginManager;
import com.norsazo.viewmodels.fragmentviewmodel.RegistrationViewModel;
import com.norsazo.views.activities.MainActivity;
import com.norsazo.views.fragments.myorders.MyOrdersFragment;
import com.norsazo.views.fragments.userprofile.UserProfileFragment;

/**
 * Sign-in screen: e-mail and password, "forgot password" and the way to sign up.
 */
public class LoginFragment extends BaseChildFragment {
    public FragmentLoginBinding binding;
    public RegistrationViewModel viewModel;
    /**
     * Both messages are localized in onViewCreated, so they are null until the view exists.
     */
    public String emailErrorMessage;
    public String passwordErrorMessage;

    public String getLocalizedString(String key) {
        return Localizer.getString(getActivity(), key);
    }

    /**
     * Switches the e-mail field, password field and login button together; onLoginFinished turns
     * them back on for either outcome.
     */
    public void setFormEnabled(boolean enabled) {
        binding.emailHolder.setEnabled(enabled);
        binding.userPasswordHolder.setEnabled(enabled);
        binding.loginButton.setEnabled(enabled);
    }

    /** Success: the screen closes and the account opens (or the flow that asked for sign-in). */
    public void onLoginFinished(boolean success) {
        // The form is re-enabled before branching, so both failure and success leave it usable.
        setFormEnabled(true);
        if (!success) {
            // A failed attempt stays on this screen with whatever was typed, showing only the
            // invalid-credentials alert.
            AlertUtils.showAlert(requireContext(), getLocalizedString("login_error_invalid_credentials"), null);
            return;
        }
        MainActivity activity = (MainActivity) getActivity();
        // With no activity, the success path stops after re-enabling the form, and nothing is
        // popped or shown.
        if (activity == null) {
            return;
        }
        // Pops this screen first. The next line reads the stored user's e-mail and relies on
        // getUser being non-null after a successful sign-in.
        getParentFragmentManager().popBackStack();
        activity.showLoginSuccess(LoginManager.getInstance(activity).getUser().email);
        // Example: "my_orders" opens MyOrdersFragment and no argument opens UserProfileFragment.
        // Any other value opens nothing, leaving the user in the flow that asked for sign-in.
        String flow = getArguments() != null ? getArguments().getString("FLOW_INITIATOR") : null;
        if ("my_orders".equals(flow)) {
            activity.showFragmentWithTag(new MyOrdersFragment(), MyOrdersFragment.class.getName());
        } else if (flow == null) {
            activity.showFragmentWithTag(new UserProfileFragment(), UserProfileFragment.class.getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLoginBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(RegistrationViewModel.class);
        emailErrorMessage = getLocalizedString("newsletter_Invalid_email");
        passwordErrorMessage = getLocalizedString("login_Invalid_password");
        binding.emailHolder.setHint(getLocalizedString("login_email_text"));
        binding.userPasswordHolder.setHint(getLocalizedString("account_enterpasswordhint"));
        binding.loginButton.setText(getLocalizedString("account_signinbutton"));
        binding.forgotPasswordText.setText(getLocalizedString("login_forgot_password"));
        binding.signUpText.setText(getLocalizedString("login_signup_text"));
        // Each focus listener hides only its own field's error, so the other field's error stays
        // visible.
        binding.emailHolder.setOnFocusChangeListener((v, hasFocus) -> binding.emailErrorView.setVisibility(View.GONE));
        binding.userPasswordHolder.setOnFocusChangeListener((v, hasFocus) -> binding.passwordErrorView.setVisibility(View.GONE));
        binding.loginButton.setOnClickListener(new ClickActionListenerAlt(this, 11));
        binding.forgotPasswordText.setOnClickListener(new ClickDispatcher(this, 12));
        binding.signUpText.setOnClickListener(new app.ui.callbacks.ClickHandler(this, 10));
    }

    @Override
    public void onDestroy() {
        if (viewModel != null) {
            // Disposing the view model's subscriptions when the fragment is destroyed keeps a
            // pending sign-in result from reaching it afterwards.
            viewModel.disposables.clear();
        }
        super.onDestroy();
    }
}
