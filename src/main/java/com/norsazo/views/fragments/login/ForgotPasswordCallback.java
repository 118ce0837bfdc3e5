/*
 * Reports a successful password-reset request back to ForgotPasswordFragment. It re-enables the
 * form, hides the progress view, shows PasswordResetFragment with the e-mail under "email_id", and
 * pops the forgot-password entry.
 */
package com.norsazo.views.fragments.login;

import android.os.Bundle;
import android.view.View;

import com.norsazo.utils.LoginManager;

/**
 * Result of a password-reset request for emailId: on success the screen closes and the
 * confirmation dialog (PasswordResetFragment) shows; failures go through MultiActionConsumer kind 3.
 */
public final class ForgotPasswordCallback implements LoginManager.Callback {
    /**
     * Typed as Object, but it is always the ForgotPasswordListener built in the constructor;
     * onSuccess casts it back to reach the fragment.
     */
    public final Object listener;
    public final String emailId;

    public ForgotPasswordCallback(ForgotPasswordFragment fragment, String emailId) {
        this.listener = new ForgotPasswordListener(fragment);
        this.emailId = emailId;
    }

    @Override
    public void onSuccess() {
        ForgotPasswordFragment fragment = ((ForgotPasswordListener) listener).fragment;
        // A result arriving after the fragment is detached is dropped, since
        // getParentFragmentManager would throw then.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.setFormEnabled(true);
        fragment.binding.progressView.setVisibility(View.GONE);
        PasswordResetFragment dialog = new PasswordResetFragment();
        Bundle args = new Bundle();
        args.putString("email_id", emailId);
        dialog.setArguments(args);
        // show commits its own transaction without a back-stack entry, so the pop that follows
        // removes the forgot-password entry, not the dialog.
        dialog.show(fragment.getParentFragmentManager(), "password_reset_fragment");
        fragment.getParentFragmentManager().popBackStack();
    }
}
