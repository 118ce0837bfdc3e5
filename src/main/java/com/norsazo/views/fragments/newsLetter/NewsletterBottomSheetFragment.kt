/*
 * Hosts the newsletter form in a bottom sheet. Its own arguments are passed unchanged to
 * NewsletterFragment, and the close button is wired through ClickHandler.
 */
package com.norsazo.views.fragments.newsLetter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.callbacks.ClickHandler
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norsazo.databinding.FragmentNewsletterBottomSheetBinding

/** Bottom sheet with the newsletter form (argument "newsletter_from": where it was opened) and a close button. */
class NewsletterBottomSheetFragment : BottomSheetDialogFragment() {
    lateinit var binding: FragmentNewsletterBottomSheetBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNewsletterBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener(ClickHandler(this, 12))
        // The form is added only when the container is empty, so after recreation the restored
        // child is kept instead of a second form being stacked on it.
        if (childFragmentManager.findFragmentById(binding.newsletterContainer.id) == null) {
            val form = NewsletterFragment()
            // The same Bundle is handed over, so "newsletter_from" reaches the form.
            form.arguments = arguments
            childFragmentManager.beginTransaction().replace(binding.newsletterContainer.id, form).commit()
        }
    }
}
