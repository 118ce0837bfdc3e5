/*
 * Fills the newsletter form with localized texts and wires its two controls. The read-more labels
 * and icons are loaded once into fields, so the toggle's click handler can switch between them.
 * The view model is created here in onViewCreated, and the binding stays public for
 * NewsletterSubscribeCallback, which shows progress and errors through it.
 */
package com.norsazo.views.fragments.newsLetter

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.localization.Localizer
import app.ui.callbacks.ActionClickListener
import app.ui.callbacks.ClickDispatcher2
import com.norsazo.databinding.FragmentNewsletterBinding
import com.norsazo.framework.base.BaseFragment
import com.norsazo.letscolourDulux_PolandPL.R

/**
 * Newsletter form: description (read more / read less), e-mail, marketing consent, terms, and
 * the subscribe button.
 */
class NewsletterFragment : BaseFragment() {
    lateinit var binding: FragmentNewsletterBinding
    lateinit var viewModel: NewsletterViewModel
    /**
     * These labels and icons are filled in onViewCreated and stay empty or null until then.
     */
    var showMoreLabel: String = ""
    var showLessLabel: String = ""
    var showMoreIcon: Drawable? = null
    var showLessIcon: Drawable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNewsletterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(NewsletterViewModel::class.java)
        showMoreLabel = Localizer.getString(context, "akzo_products_productdetails_showmorebutton")
        showLessLabel = Localizer.getString(context, "akzo_products_productdetails_showlessbutton")
        showMoreIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_expand_more)
        showLessIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_expand_less)
        binding.titleText.text = Localizer.getString(context, "newsletter_join")
        binding.descriptionText.text = Localizer.getString(context, "newsletter_subscribe_info")
        // The description starts collapsed to two lines, which matches the "show more" state set
        // below.
        binding.descriptionText.maxLines = 2
        // The tag holds the label for the current state, so the toggle's state can be read back
        // from the view.
        binding.readMoreToggle.tag = showMoreLabel
        binding.readMoreToggle.text = showMoreLabel
        binding.readMoreToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, showMoreIcon, null)
        binding.readMoreToggle.setOnClickListener(ActionClickListener(this, 12))
        binding.emailInput.hint = Localizer.getString(context, "login_email_text")
        binding.consentCheckbox.text = Localizer.getString(context, "newsletter_subscribe_consent")
        binding.termsCheckbox.text = Localizer.getString(context, "newsletter_privacy_policy")
        binding.subscribeButton.text = Localizer.getString(context, "newsletter_join")
        // Subscribing is left to ClickDispatcher2; nothing in this method reads the inputs.
        binding.subscribeButton.setOnClickListener(ClickDispatcher2(this, 10))
    }
}
