package app.localization

import android.content.Context
import android.os.Bundle
import com.norsazo.analytics.AnalyticsTracker

/** The app's texts by key, and its analytics calls for navigation. */
object Localizer {

    /** Colour last picked in the paint calculator (RGB and name). */
    @JvmStatic
    var storedColour: Int = 0
        private set

    @JvmStatic
    var storedColourName: String? = null
        private set

    /** Name of the product picked for comparison. */
    @JvmStatic
    var comparedProductName: String? = null
        private set

    /** The string resource named by the key, or the key itself when there is none. */
    @JvmStatic
    fun getString(context: Context?, key: String): String {
        if (context == null) return key
        val id = context.resources.getIdentifier(key, "string", context.packageName)
        return if (id != 0) context.getString(id) else key
    }

    /** Navigation event with its label, e.g. ("TopNavigationStores", "TopBar|Stores"). */
    @JvmStatic
    fun trackEvent(event: String, label: String) {
        val bundle = Bundle()
        bundle.putString("label", label)
        AnalyticsTracker.getInstance().logEvent(bundle, event)
    }

    /** Event with category-style action and label. */
    @JvmStatic
    fun trackAnalytics(event: String, action: String, label: String?) {
        val bundle = Bundle()
        bundle.putString("action", action)
        bundle.putString("label", label)
        AnalyticsTracker.getInstance().logEvent(bundle, event)
    }

    /** Screen event: the action is logged under the screen's section name. */
    @JvmStatic
    fun trackFirebase(section: String, action: String, label: String?) {
        val bundle = Bundle()
        bundle.putString("section", section)
        bundle.putString("label", label)
        AnalyticsTracker.getInstance().logEvent(bundle, action)
    }

    @JvmStatic
    fun storeColour(rgb: Int, name: String?) {
        storedColour = rgb
        storedColourName = name
    }

    @JvmStatic
    fun setComparedProductName(name: String?) {
        comparedProductName = name
    }
}
