package com.norsazo.framework.base

import com.norsazo.utils.AppConfig

/**
 * A screen that slides up when pushed into a tab. Also answers the static feature flags read by
 * MainActivity, from the market configuration (AppConfig).
 */
abstract class SlideUpFragment : BaseFragment() {
    companion object {
        @JvmStatic
        fun isPushNotificationEnabled(): Boolean {
            val context = appContext ?: return false
            return AppConfig(context).preferences.getBoolean("pushNotificationEnabled", false)
        }

        @JvmStatic
        fun isUsabillaEnabled(): Boolean {
            val context = appContext ?: return false
            return AppConfig(context).isFeedbackEnabled()
        }

        @JvmStatic
        fun isOneTrustEnabled(): Boolean {
            val context = appContext ?: return false
            return AppConfig(context).isOneTrustEnabled()
        }
    }
}
