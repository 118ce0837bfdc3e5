package com.norsazo.framework.deeplink

import com.norsazo.analytics.AnalyticsTracker
import com.norsazo.views.activities.MainActivity

/**
 * Deep links are handled once tracking has started: initialize hands a link that started the
 * app to the main screen.
 */
class DeepLinkManager private constructor() {
    var initialized = false

    fun initialize() {
        val context = AnalyticsTracker.getInstance().context
        initialized = true
        if (context is MainActivity) {
            context.sendDeepLinkMessage()
        }
    }

    companion object {
        private val instance = DeepLinkManager()

        @JvmStatic
        fun getInstance(): DeepLinkManager = instance
    }
}
