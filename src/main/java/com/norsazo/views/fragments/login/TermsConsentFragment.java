/*
 * Runs the last sign-up step. It copies the name, e-mail and password passed as arguments into a
 * RegistrationViewModel, shows the terms and privacy consent text with two clickable links, and
 * keeps the create-account button disabled until the terms box is ticked. The link spans read
 * consentHelper, and RegistrationCallback reads errorMessage and binding, so these fields are
 * shared with the other classes of this package. onViewCreated must have run with arguments before
 * any of these listeners fire, and onDestroy clears both reactive subscription containers.
 */
package com.norsazo.views.fragments.login;

import app.helpers.ConsentHelper;
import app.localization.Localizer;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.norsazo.databinding.FragmentSignUpTermsConsentBinding;
import com.norsazo.framework.base.BaseFragment;
import com.norsazo.letscolourDulux_PolandPL.R;
import com.norsazo.utils.AppConfig;
import com.norsazo.viewmodels.fragmentviewmodel.RegistrationViewModel;

/**
 * Sign-up step that shows the terms and privacy consent before the account is created.
 */

public class TermsConsentFragment extends BaseFragment {
    public FragmentSignUpTermsConsentBinding binding;
    public RegistrationViewModel viewModel;
    public String showLessText;
    public ConsentHelper consentHelper;
    public String showMoreText;
    /**
     * Localized message that RegistrationCallback shows when registration completes.
     */
    public String errorMessage;
    /**
     * Holds the fragment's own RxJava subscriptions; it is final and created with the instance, so
     * it exists even when onViewCreated returned early.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public String getLocalizedString(String key) {
        return Localizer.getString(getActivity(), key);
    }

    /**
     * Keeps the create-account button's enabled state, clickability and background drawable in
     * step; the terms checkbox and RegistrationCallback drive it.
     */
    public void setSignInEnabled(boolean enabled) {
        if (enabled) {
            binding.createAccountButton.setEnabled(true);
            binding.createAccountButton.setClickable(true);
            binding.createAccountButton.setBackgroundResource(R.drawable.bg_sign_in_enable);
        } else {
            binding.createAccountButton.setEnabled(false);
            binding.createAccountButton.setClickable(false);
            binding.createAccountButton.setBackgroundResource(R.drawable.bg_sign_in_disable);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = androidx.databinding.c_2.c(inflater, R.layout.fragment_sign_up_terms_consent, container, null);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // viewModel is null when the fragment had no arguments, hence the check. Both containers
        // are cleared before super.onDestroy; the view model's stays usable, as the view model
        // outlives a configuration change.
        if (disposables != null)
            disposables.clear();
        if (viewModel != null)
            viewModel.disposables.clear();
        super.onDestroy();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before the argument check, so the link spans can rely on it whenever the view
        // exists.
        this.consentHelper = new ConsentHelper(requireContext());
        Bundle userData = getArguments();
        // Without arguments there is no user data to register, so the hosting activity is finished
        // and the rest of the setup is skipped.
        if (userData == null) {
            this.getActivity().finish();
        } else {
            // Scoped to this fragment, so the same view model instance comes back after a
            // configuration change; the three argument keys are case-sensitive.
            viewModel = new ViewModelProvider(this).get(RegistrationViewModel.class);
            viewModel.name = userData.getString("Name");
            viewModel.email = userData.getString("Email");
            viewModel.password = userData.getString("Password");
            // The format appends a marker to the localized label: a label L gives "L -" here and
            // "L +" for showMoreText.
            showLessText = String.format("%1$s -", getLocalizedString("akzo_products_productdetails_showlessbutton"));
            showMoreText = String.format("%1$s +", getLocalizedString("akzo_products_productdetails_showmorebutton"));
            errorMessage = getLocalizedString("golden_questionnaire_error_msg2");
            // Assembles, in order, the colored privacy intro, the terms link, the colored word for
            // and, and the privacy link, separated by single spaces and ended with a period.
            SpannableStringBuilder htmlTextBuilder = new SpannableStringBuilder();
            SpannableString privacyPolicy = new SpannableString(getLocalizedString("newsletter_privacy_policy"));
            privacyPolicy.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_detail_combination_text_color)), 0, privacyPolicy.length(), 0);
            htmlTextBuilder.append(privacyPolicy);
            htmlTextBuilder.append(" ");
            SpannableString termsAndConditions = new SpannableString(getLocalizedString("account_register_acceptterms_terms"));
            // The whole localized phrase carries one TermsLinkSpan, so a tap anywhere within it
            // opens the terms URL.
            termsAndConditions.setSpan(new TermsLinkSpan(this), 0, termsAndConditions.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            htmlTextBuilder.append(termsAndConditions);
            htmlTextBuilder.append(" ");
            SpannableString and = new SpannableString(Localizer.getString(getContext(), "account_register_acceptterms_and"));
            and.setSpan(new ForegroundColorSpan(getResources().getColor
                            (R.color.color_detail_combination_text_color)), 0, and.length(),
                    0);
            htmlTextBuilder.append(and);
            htmlTextBuilder.append(" ");
            SpannableString privacyText = new SpannableString(getLocalizedString("account_register_acceptterms_privacy"));
            privacyText.setSpan(new PrivacyLinkSpan(this), 0, privacyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            htmlTextBuilder.append(privacyText);
            htmlTextBuilder.append(".");
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so
            // both links would stay inert.
            binding.termsText.setMovementMethod(LinkMovementMethod.getInstance());
            binding.termsText.setText(htmlTextBuilder, TextView.BufferType.SPANNABLE);
            binding.showMoreButton.setTag(showMoreText);
            binding.showMoreButton.setText(showMoreText);
            binding.signUpTitle.setText(getLocalizedString("login_signup_text"));
            binding.alreadyAccountText.setText(getLocalizedString("login_already_account"));
            binding.createAccountButton.setText(getLocalizedString("login_create_account_text"));
            binding.requiredMessageText.setText(getLocalizedString("newsletter_required_msg"));
            binding.subscribeConsentText.setText(getLocalizedString("newsletter_subscribe_consent"));
            binding.alreadyAccountText.setPaintFlags(binding.alreadyAccountText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // The button starts disabled until the terms checkbox listener set below reports a
            // tick.
            setSignInEnabled(false);
            // When the newsletter is disabled in AppConfig, the subscribe text, checkbox and
            // show-more button are hidden but keep their layout space.
            if (!new AppConfig(this.getContext()).isNewsletterEnabled()) {
                binding.subscribeConsentText.setVisibility(View.INVISIBLE);
                binding.subscribeCheckBox.setVisibility(View.INVISIBLE);
                binding.showMoreButton.setVisibility(View.INVISIBLE);
            }
            binding.alreadyAccountText.setOnClickListener(new app.ui.callbacks.ActionClickListener(this, 10));
            // The button's state follows the checkbox directly: ticking enables it and unticking
            // disables it again.
            binding.termsCheckBox.setOnCheckedChangeListener((button, checked) -> setSignInEnabled(checked));
            binding.subscribeCheckBox.setOnCheckedChangeListener(new ConsentCheckedListener(this));
            binding.showMoreButton.setOnClickListener(new app.ui.callbacks.SecondaryClickListener(this, 11));
            binding.createAccountButton.setOnClickListener(new CreateAccountListener(this));
        }
    }
}
