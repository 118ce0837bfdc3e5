package com.norsazo.views.fragments.newsLetter

import android.view.View
import app.localization.Localizer

/** Result of a newsletter subscription: success closes the sheet, a failure shows its message. */
class NewsletterSubscribeCallback(private val fragment: NewsletterFragment) {

    fun onSubscribed() {
        fragment.binding.progressBar.visibility = View.GONE
        (fragment.parentFragment as? NewsletterBottomSheetFragment)?.dismiss()
    }

    fun onFailed(messageKey: String) {
        fragment.binding.progressBar.visibility = View.GONE
        fragment.binding.errorText.text = Localizer.getString(fragment.context, messageKey)
        fragment.binding.errorText.visibility = View.VISIBLE
    }
}
