package com.norsazo.views.fragments.newsLetter

import android.util.Patterns
import androidx.lifecycle.ViewModel
import com.norsazo.framework.marketo.MarketoManager

/** Newsletter subscription: checks the form and hands the subscription to the marketing leads. */
class NewsletterViewModel : ViewModel() {

    /** A valid e-mail and accepted terms are required; the marketing consent is passed on. */
    fun subscribe(email: String, consent: Boolean, termsAccepted: Boolean, callback: NewsletterSubscribeCallback) {
        val address = email.trim()
        if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
            callback.onFailed("newsletter_Invalid_email")
        } else if (!termsAccepted) {
            callback.onFailed("newsletter_required_msg")
        } else {
            MarketoManager.getInstance().subscribeNewsletter(address, consent)
            callback.onSubscribed()
        }
    }
}
