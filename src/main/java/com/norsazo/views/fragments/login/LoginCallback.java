package com.norsazo.views.fragments.login;

/**
 * Carries the login screen to the sign-in result steps.
 */
public final class LoginCallback {
    public final LoginFragment fragment;

    public LoginCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }
}
