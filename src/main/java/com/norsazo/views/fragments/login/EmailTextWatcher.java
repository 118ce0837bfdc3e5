/*
 * Mirrors every edit of the sign-up e-mail field into the owning SignUpFragment2's userData. It
 * also hides that field's error text while the user types and recomputes whether the continue
 * button is enabled; only onTextChanged does work.
 */
package com.norsazo.views.fragments.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * TextWatcher for email
 */

public final class EmailTextWatcher implements TextWatcher {
    public final SignUpFragment2 fragment;

    public EmailTextWatcher(SignUpFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //Empty
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.userData.setEmail(s.toString());
        fragment.binding.emailErrorText.setVisibility(View.GONE);
        fragment.updateSignInButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
        //Empty
    }
}
