package com.norsazo.views.fragments.login;

/**
 * Holds the forgot-password screen for the reset-request result.
 */
public final class ForgotPasswordListener {
    public final ForgotPasswordFragment fragment;

    public ForgotPasswordListener(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }
}
