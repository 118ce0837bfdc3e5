/*
 * Builds the forgot-password form. onViewCreated gets a fragment-scoped RegistrationViewModel,
 * fills every label from Localizer, applies the two arguments and wires the listeners. Submitting
 * goes to ClickActionListener with kind 11. setFormEnabled and the binding are what
 * ForgotPasswordCallback uses when the request comes back. Focusing the e-mail field hides both
 * error texts, and the sign-up link opens SignUpFragment2 through MainActivity.
 */
package com.norsazo.views.fragments.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.localization.Localizer;
import app.ui.callbacks.ClickActionListener;

import com.norsazo.databinding.FragmentForgotPasswordBinding;
import com.norsazo.viewmodels.fragmentviewmodel.RegistrationViewModel;
import com.norsazo.views.activities.MainActivity;

/**
 * Asks for the e-mail address to which a password-reset link is sent. Arguments:
 * "emailAddress" prefills the field, "signUpVisibilityOnForgotPassword" shows the sign-up link.
 */
public class ForgotPasswordFragment extends Fragment {
    public FragmentForgotPasswordBinding binding;
    public RegistrationViewModel viewModel;
    /**
     * Set once per view creation from the same generic error key that SignUpObserver shows for a
     * failed deletion.
     */
    public String alertMessage;

    /**
     * Switches the e-mail field and submit button together; ForgotPasswordCallback turns them back
     * on when a reset request succeeds.
     */
    public void setFormEnabled(boolean enabled) {
        binding.emailIdHolder.setEnabled(enabled);
        binding.submitButton.setEnabled(enabled);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentForgotPasswordBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(RegistrationViewModel.class);
        alertMessage = Localizer.getString(getActivity(), "golden_questionnaire_error_msg2");
        Bundle args = getArguments();
        // A missing Bundle or key defaults to a hidden sign-up link.
        boolean signUpVisible = args != null && args.getBoolean("signUpVisibilityOnForgotPassword", false);
        // Prefill happens only for a non-null address; otherwise the field is left as inflated.
        if (args != null && args.getString("emailAddress") != null) {
            binding.emailIdHolder.setText(args.getString("emailAddress"));
        }
        binding.emailIdHolder.setHint(Localizer.getString(getActivity(), "login_email_text"));
        binding.submitButton.setText(Localizer.getString(getActivity(), "workspace_projects_new_continue"));
        binding.emailErrorView.setText(Localizer.getString(getActivity(), "newsletter_Invalid_email"));
        binding.notFoundText.setText(Localizer.getString(getActivity(), "login_email_not_found"));
        binding.signUpText.setText(Localizer.getString(getActivity(), "login_signup_text"));
        binding.signUpText.setVisibility(signUpVisible ? View.VISIBLE : View.GONE);
        // Any focus change, gained or lost, hides both the format error and the not-found message,
        // so an old error does not stay beside text being edited.
        binding.emailIdHolder.setOnFocusChangeListener((v, hasFocus) -> {
            binding.emailErrorView.setVisibility(View.GONE);
            binding.notFoundText.setVisibility(View.GONE);
        });
        binding.submitButton.setOnClickListener(new ClickActionListener(this, 11));
        // The host activity must be MainActivity for this cast to hold, and requireActivity throws
        // if the fragment is detached when the link is tapped.
        binding.signUpText.setOnClickListener(v -> ((MainActivity) requireActivity())
                .showFragmentWithTag(new SignUpFragment2(), SignUpFragment2.class.getName()));
    }

    @Override
    public void onDestroy() {
        if (viewModel != null) {
            // Disposing the view model's subscriptions when the fragment itself is destroyed keeps
            // their results from reaching it afterwards.
            viewModel.disposables.clear();
        }
        super.onDestroy();
    }
}
