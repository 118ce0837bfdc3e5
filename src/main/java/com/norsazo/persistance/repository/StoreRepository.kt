package com.norsazo.persistance.repository

import android.content.Context
import com.norsazo.datamigrators.MarketDataProcessor
import com.norsazo.entity.stores.Store
import com.norsazo.entity.stores.StoreFilter
import io.reactivex.Observable

/** Stores and store filters from the market data (sections "stores", "store_filters", "store_sub_filters"). */
class StoreRepository(context: Context) {

    private val context: Context = context.applicationContext

    /**
     * Stores whose name, address, post code or city contains [query] (ignoring case; all when
     * blank) and that offer every service in [services].
     */
    fun getStores(query: String?, services: Collection<String>): Observable<List<Store>> =
        Observable.fromCallable {
            val text = query?.trim().orEmpty()
            MarketDataProcessor.items(context, "stores").map { Store.fromJson(it) }.filter { store ->
                (text.isEmpty() || listOf(store.companyName, store.address, store.zipcode, store.city).any { it.contains(text, ignoreCase = true) }) &&
                    store.services.containsAll(services)
            }
        }

    fun getStoreFilters(): Observable<List<StoreFilter>> =
        Observable.fromCallable { MarketDataProcessor.items(context, "store_filters").map { StoreFilter.fromJson(it) } }

    fun getStoreSubFilters(): Observable<List<StoreFilter>> =
        Observable.fromCallable { MarketDataProcessor.items(context, "store_sub_filters").map { StoreFilter.fromJson(it) } }
}
