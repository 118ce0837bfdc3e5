/*
 * Makes the privacy words in TermsConsentFragment's consent text clickable. A tap opens the
 * privacy policy URL given by the fragment's ConsentHelper, and the text is drawn in the accent
 * color with no underline.
 */
package com.norsazo.views.fragments.login;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.norsazo.letscolourDulux_PolandPL.R;
import com.norsazo.utils.LinkUtils;

/**
 * Same as TermsLinkSpan, except the URL comes from consentHelper.getPrivacyPolicyUrl().
 */
public final class PrivacyLinkSpan extends ClickableSpan {
    public final TermsConsentFragment fragment;

    public PrivacyLinkSpan(TermsConsentFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View widget) {
        // requireContext throws if the fragment is no longer attached when the tap arrives.
        LinkUtils.openLink(fragment.requireContext(), fragment.consentHelper.getPrivacyPolicyUrl());
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        ds.setColor(fragment.getResources().getColor(R.color.colorAccent));
    }
}
