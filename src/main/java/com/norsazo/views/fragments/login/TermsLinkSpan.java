/*
 * Turns the terms phrase in TermsConsentFragment's consent text into a link drawn in the accent
 * color with no underline. A tap opens the URL stored in the helper's preferences under
 * "termsAndConditionsURL".
 */
package com.norsazo.views.fragments.login;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.norsazo.letscolourDulux_PolandPL.R;
import com.norsazo.utils.LinkUtils;

public final class TermsLinkSpan extends ClickableSpan {
    public final TermsConsentFragment fragment;

    public TermsLinkSpan(TermsConsentFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View widget) {
        // If the key is absent, null is passed on as the URL.
        LinkUtils.openLink(fragment.requireContext(), fragment.consentHelper.preferences.getString("termsAndConditionsURL", null));
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        ds.setColor(fragment.getResources().getColor(R.color.colorAccent));
    }
}
