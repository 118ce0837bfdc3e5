package com.norsazo.framework.marketo

import android.content.Context

/**
 * Marketing leads: started with the app context and the signed-in user's e-mail, if any; keeps
 * the newsletter subscriptions handed to it (e-mail and marketing consent) for the session.
 */
class MarketoManager private constructor() {
    var context: Context? = null
    var leadEmail: String? = null
    val newsletterSubscriptions = LinkedHashMap<String, Boolean>()

    fun initialize(context: Context, email: String?) {
        this.context = context
        leadEmail = email
    }

    fun subscribeNewsletter(email: String, marketingConsent: Boolean) {
        newsletterSubscriptions[email] = marketingConsent
    }

    companion object {
        private val instance = MarketoManager()

        @JvmStatic
        fun getInstance(): MarketoManager = instance
    }
}
