/*
 * Copies the checkbox state into the consent fragment's view model as newsletterOptIn each time it
 * changes.
 */
package com.norsazo.views.fragments.login;

import android.widget.CompoundButton;

/**
 * Newsletter opt-in on the consent step: kept with the registration.
 */
public final class ConsentCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final TermsConsentFragment fragment;

    public ConsentCheckedListener(TermsConsentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // While the view model is not set, the change is ignored and the flag keeps its earlier
        // value.
        if (fragment.viewModel != null) {
            fragment.viewModel.newsletterOptIn = isChecked;
        }
    }
}
