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
     * blank) and that offer every service in [services]; nearest first when a position [near]
     * (latitude, longitude) is given, else in market-data order.
     */
    fun getStores(query: String?, services: Collection<String>, near: DoubleArray? = null): Observable<List<Store>> =
        Observable.fromCallable {
            val text = query?.trim().orEmpty()
            val stores = MarketDataProcessor.items(context, "stores").map { Store.fromJson(it) }.filter { store ->
                (text.isEmpty() || listOf(store.companyName, store.address, store.zipcode, store.city).any { it.contains(text, ignoreCase = true) }) &&
                    store.services.containsAll(services)
            }
            if (near == null) stores else stores.sortedBy { distanceInKm(near[0], near[1], it.latitude, it.longitude) }
        }

    fun getStoreFilters(): Observable<List<StoreFilter>> =
        Observable.fromCallable { MarketDataProcessor.items(context, "store_filters").map { StoreFilter.fromJson(it) } }

    fun getStoreSubFilters(): Observable<List<StoreFilter>> =
        Observable.fromCallable { MarketDataProcessor.items(context, "store_sub_filters").map { StoreFilter.fromJson(it) } }

    companion object {
        /** Great-circle distance between two positions, in kilometres. */
        @JvmStatic
        fun distanceInKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
            val dLat = Math.toRadians(lat2 - lat1)
            val dLng = Math.toRadians(lng2 - lng1)
            val a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2)
            return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
        }
    }
}
