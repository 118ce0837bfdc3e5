package com.norsazo.views.fragments.login;

import android.view.View;

/**
 * Sign-up field focus: on leaving a filled field that fails its rule the error shows; gaining
 * focus hides it. Kind 3 is the name field, kind 2 the password field.
 */
public final class FieldBlurListener implements View.OnFocusChangeListener {
    public final SignUpFragment2 fragment;
    public final int kind;

    public FieldBlurListener(SignUpFragment2 fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        View error = kind == 3 ? fragment.binding.nameErrorText : fragment.binding.passwordErrorText;
        boolean empty = kind == 3 ? fragment.userData.isNameEmpty() : fragment.userData.isPasswordEmpty();
        boolean valid = kind == 3 ? fragment.userData.isValidName() : fragment.userData.isValidPassword();
        error.setVisibility(!hasFocus && !empty && !valid ? View.VISIBLE : View.GONE);
    }
}
