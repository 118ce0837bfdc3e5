package com.norsazo.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's analytics: events, screens and collection views, sent to Firebase Analytics.
 */
class AnalyticsTracker private constructor() {

    /** An item of a viewed list or of a purchase: its id and quantity. */
    class Item(@JvmField val id: String?, @JvmField val quantity: Int)

    lateinit var context: Context
    var firebaseAnalytics: FirebaseAnalytics? = null

    /** Sends the event with its parameters (none when null). */
    fun logEvent(params: Bundle?, eventName: String) {
        firebaseAnalytics?.logEvent(eventName, params)
    }

    /** Sends a screen view for the screen name, with the class that shows it. */
    fun trackScreen(screenClass: Class<*>, screenName: String) {
        val params = Bundle()
        params.putString("screen_name", screenName)
        params.putString("screen_class", screenClass.simpleName)
        logEvent(params, "screen_view")
    }

    /** Sends a list view: the list name, its items (id and quantity) and the list source. */
    fun logCollectionView(context: Context?, items: List<Item>, listName: String?, source: String) {
        if (context != null) this.context = context
        val itemBundles = ArrayList<Bundle>()
        for (item in items) {
            val itemBundle = Bundle()
            itemBundle.putString("item_id", item.id)
            itemBundle.putInt("quantity", item.quantity)
            itemBundles.add(itemBundle)
        }
        val params = Bundle()
        params.putString("item_list_name", listName)
        params.putString("item_list_id", source)
        params.putParcelableArrayList("items", itemBundles)
        logEvent(params, "view_item_list")
    }

    companion object {
        private val instance = AnalyticsTracker()

        @JvmStatic
        fun getInstance(): AnalyticsTracker = instance

        @JvmStatic
        fun getInstance(context: Context?): AnalyticsTracker {
            if (context != null) instance.context = context
            return instance
        }

        /** Starts analytics once tracking is allowed: Firebase for the given context. */
        @JvmStatic
        fun initialize(context: Context) {
            getInstance(context)
            if (instance.firebaseAnalytics == null) {
                instance.firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            }
        }
    }
}
