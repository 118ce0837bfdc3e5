/*
 * Copies each edit of the sign-up name field into SignUpFragment2's userData, hides the name error
 * text as soon as the text changes, and asks the fragment to re-evaluate the continue button; the
 * before and after callbacks do nothing.
 */
package com.norsazo.views.fragments.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * TextWatcher for name
 */

public final class NameTextWatcher implements TextWatcher {
    public final SignUpFragment2 fragment;

    public NameTextWatcher(SignUpFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //Empty
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.userData.setName(s.toString());
        fragment.binding.nameErrorText.setVisibility(View.GONE);
        fragment.updateSignInButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
        //Empty
    }
}
