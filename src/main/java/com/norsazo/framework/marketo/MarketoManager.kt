package com.norsazo.framework.marketo

import android.content.Context

/** Marketing leads: started with the app context and the signed-in user's e-mail, if any. */
class MarketoManager private constructor() {
    var context: Context? = null
    var leadEmail: String? = null

    fun initialize(context: Context, email: String?) {
        this.context = context
        leadEmail = email
    }

    companion object {
        private val instance = MarketoManager()

        @JvmStatic
        fun getInstance(): MarketoManager = instance
    }
}
