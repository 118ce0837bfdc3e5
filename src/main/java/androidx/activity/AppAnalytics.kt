package androidx.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.localization.Localizer
import com.norsazo.analytics.AnalyticsTracker
import com.norsazo.utils.AppConfig

/** App analytics and feature gates (relocated by the minifier into this package). */
object AppAnalytics {

    /** Set when the crash-report analyser is enabled. */
    @JvmField
    var crashAnalyserEnabled: Boolean = false

    /** Analytics event with its action and label. */
    @JvmStatic
    fun trackEvent(event: String, action: String, label: String?) {
        Localizer.trackAnalytics(event, action, label)
    }

    /** Colour action on a swatch: logs the colour and the action number. */
    @JvmStatic
    fun trackColourAction(activity: Activity?, uid: String?, label: String?, action: Int) {
        val bundle = Bundle()
        bundle.putString("colour_id", uid)
        bundle.putString("colour_name", label)
        bundle.putInt("action", action)
        AnalyticsTracker.getInstance().logEvent(bundle, "colour_swatch_action")
    }

    /** Feature gate: 0 = accounts (log-in) are enabled in this market. */
    @JvmStatic
    fun isFeatureEnabled(context: Context?, feature: Int): Boolean =
        feature == 0 && AppConfig(context).preferences.getBoolean("loginEnabled", false)
}
