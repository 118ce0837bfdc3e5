/*
 * Keeps SignUpFragment2's password in sync with its input field on every edit. Besides hiding the
 * password error and recomputing the continue button, it updates the three password-criteria
 * icons.
 */
package com.norsazo.views.fragments.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * TextWatcher for password
 */

public final class PasswordTextWatcher implements TextWatcher {
    public final SignUpFragment2 fragment;

    public PasswordTextWatcher(SignUpFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //Empty
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.userData.setPassword(s.toString());
        fragment.binding.passwordErrorText.setVisibility(View.GONE);
        fragment.updateSignInButton();
        SignUpFragment2 f = fragment;
        // All three icons are hidden first so that an icon disappears once its criterion stops
        // holding; INVISIBLE keeps their layout space.
        f.binding.passwordCriteria.capitalLetterIcon.setVisibility(View.INVISIBLE);
        f.binding.passwordCriteria.specialCharIcon.setVisibility(View.INVISIBLE);
        f.binding.passwordCriteria.minCharIcon.setVisibility(View.INVISIBLE);
        // An empty password shows no icon; otherwise each icon is shown only when the matching
        // userData check passes, independently of the other two.
        if (!f.userData.isPasswordEmpty()) {
            if (f.userData.passwordCapitalLetterCheck()) {
                f.binding.passwordCriteria.capitalLetterIcon.setVisibility(View.VISIBLE);
            }
            if (f.userData.passwordSpecialCharCheck()) {
                f.binding.passwordCriteria.specialCharIcon.setVisibility(View.VISIBLE);
            }
            if (f.userData.passwordMinCharCheck()) {
                f.binding.passwordCriteria.minCharIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
