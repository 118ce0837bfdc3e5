package com.norsazo.framework.marketo

import android.content.Context
import com.marketo.Marketo
import com.marketo.MarketoLead

/**
 * Marketing leads: started with the app context and the signed-in user's e-mail, if any; keeps
 * the newsletter subscriptions handed to it (e-mail and marketing consent) for the session and
 * passes each to the marketing client as a lead.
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
        Marketo.getInstance(context).associateLead(MarketoLead().apply {
            setCustomField("email", email)
            setCustomField("marketingConsent", marketingConsent.toString())
        })
    }

    companion object {
        private val instance = MarketoManager()

        @JvmStatic
        fun getInstance(): MarketoManager = instance
    }
}
