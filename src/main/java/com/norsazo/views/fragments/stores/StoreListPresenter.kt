package com.norsazo.views.fragments.stores

import android.content.Context

/** The stores of the store locator: all loaded, and those shown after a search. */
class StoreListPresenter(var activityContext: Context?) {
    var allStores: MutableList<Any?>? = null
    var visibleStores: MutableList<Any?> = ArrayList()

    /** Shows the loaded stores whose text contains [query] (all for a blank query). */
    fun filter(query: String) {
        visibleStores.clear()
        val all = allStores ?: return
        visibleStores.addAll(all.filter {
            val store = it as com.norsazo.entity.stores.Store
            query.isBlank() || listOf(store.companyName, store.address, store.zipcode, store.city).any { text -> text.contains(query.trim(), true) }
        })
    }
}
