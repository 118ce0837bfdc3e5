/*
 * Runs the first sign-up screen, where watchers on the name, e-mail and password fields copy the
 * text into a shared SignupUserData and call back into updateSignInButton. onCreateView inflates
 * the binding. onViewCreated then creates userData, fills the localized texts, sets the initial
 * button state and only then attaches the listeners, so userData exists before any watcher writes
 * to it. Error texts are hidden on each edit, and the e-mail error is shown by its focus listener
 * when the field is left with a rejected address.
 */
package com.norsazo.views.fragments.login;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.localization.Localizer;

import app.ui.callbacks.ClickDispatcher;
import com.norsazo.databinding.FragmentSignUpBinding;
import com.norsazo.framework.base.BaseFragment;
import com.norsazo.letscolourDulux_PolandPL.R;
import com.norsazo.model.profile.SignupUserData;

public class SignUpFragment2 extends BaseFragment {
    public FragmentSignUpBinding binding;
    public SignupUserData userData;
    public String getLocalizedString(String key) {
        return Localizer.getString(getActivity(), key);
    }
    /**
     * Enables the continue button only when name, e-mail and password are all non-empty; their
     * format is not checked here. Enabled state, clickability and background are switched together
     * so that the button's look matches whether it reacts.
     */
    public void updateSignInButton() {
        boolean canContinue;
        if (!userData.isNameEmpty() && !userData.isEmailEmpty() && !userData.isPasswordEmpty()) {
            canContinue = true;
        } else {
            canContinue = false;
        }
        binding.continueButton.setEnabled(canContinue);
        binding.continueButton.setClickable(canContinue);
        binding.continueButton.setBackgroundResource((canContinue ? R.drawable.bg_sign_in_enable : R.drawable.bg_sign_in_disable));
    }
    @Override
    public boolean onBackPressed() {
        // Pops the top back stack entry synchronously when a fragment manager is attached, and
        // reports the press as handled in every case.
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStackImmediate();
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = androidx.databinding.c_2.c(inflater, R.layout.fragment_sign_up, container, null);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before updateSignInButton and the watchers run, since both read or write it.
        userData = new SignupUserData();
        binding.emailInput.setHint(getLocalizedString("login_email_text"));
        binding.signUpTitle.setText(getLocalizedString("login_signup_text"));
        binding.nameInput.setHint(getLocalizedString("login_name_text"));
        binding.passwordInput.setHint(getLocalizedString("account_enterpasswordhint"));
        binding.alreadyAccountText.setText(getLocalizedString("login_already_account"));
        binding.nameErrorText.setText(getLocalizedString("Login_error_invalid_name"));
        binding.emailErrorText.setText(getLocalizedString("newsletter_Invalid_email"));
        binding.passwordErrorText.setText(getLocalizedString("login_Invalid_password"));
        binding.orSignUpText.setText(getLocalizedString("login_or_signup_text"));
        binding.continueButton.setText(getLocalizedString("workspace_projects_new_continue"));
        binding.alreadyAccountText.setPaintFlags(binding.alreadyAccountText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.passwordCriteria.criteria2Text.setText(getLocalizedString("login_password_criteria2"));
        binding.passwordCriteria.criteria3Text.setText(getLocalizedString("login_password_criteria3"));
        binding.passwordCriteria.criteria1Text.setText(getLocalizedString("login_password_criteria1"));
        binding.passwordCriteria.passwordRequireText.setText(getLocalizedString("login_password_require"));
        // Called once before any text exists, so the button starts disabled.
        updateSignInButton();
        binding.nameInput.addTextChangedListener(new NameTextWatcher(this));
        binding.nameInput.setOnFocusChangeListener(new FieldBlurListener(this, 3));
        binding.emailInput.addTextChangedListener(new EmailTextWatcher(this));
        // Gaining focus hides the error. Losing focus hides it for an empty address, shows it for
        // a non-empty address that fails checkEmailPattern, and leaves it unchanged for a valid
        // one.
        binding.emailInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (!userData.isEmailEmpty()) {
                    if (!userData.checkEmailPattern()) {
                        binding.emailErrorText.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.emailErrorText.setVisibility(View.GONE);
                }
            } else {
                binding.emailErrorText.setVisibility(View.GONE);
            }
        });
        binding.passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
        // Enter on the password field clears its focus, which also fires the password focus
        // listener set on the next line.
        binding.passwordInput.setOnKeyListener(new EnterKeyListener(this));
        binding.passwordInput.setOnFocusChangeListener(new FieldBlurListener(this, 2));
        binding.alreadyAccountText.setOnClickListener(new ClickDispatcher(this, 13));
        binding.continueButton.setOnClickListener(new app.ui.callbacks.ClickListener(this, 16));
    }
}
