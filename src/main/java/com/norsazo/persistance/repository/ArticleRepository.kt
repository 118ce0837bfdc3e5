/*
 * Reads the market data's articles section into Article objects on every call and answers
 * per-product queries from it. The queries are wrapped in Observable.fromCallable, so the reading
 * happens only on subscription, on the subscriber's thread. Each result holds one product's packs
 * with a positive size, sorted by litres in ascending order. One instance per process is kept
 * through getInstance.
 */
package com.norsazo.persistance.repository

import android.app.Application
import com.norsazo.entity.sku.Article
import io.reactivex.Observable

/** The packs each product is sold in ("articles" of the market data), smallest pack first. */
class ArticleRepository private constructor(private val application: Application) {

    private fun articles(): List<Article> =
        MarketDataReader.objects(MarketDataReader.section(application, "articles")).map { json ->
            Article().apply {
                articleNumber = json.optString("articleNumber")
                productId = json.optString("productId")
                // A missing size becomes 0.0, and forProduct drops such packs.
                packSizeInLitres = json.optDouble("packSizeInLitres", 0.0)
                friendlyPackSize = json.optString("friendlyPackSize")
                price = json.optString("price")
                friendlyPrice = json.optString("friendlyPrice")
                colourUids = MarketDataReader.strings(json.optJSONArray("colours"))
            }
        }

    /**
     * E.g. packs of 2.5, 0 and 1 litres come back as 1 then 2.5; the 0-litre pack is dropped.
     */
    private fun forProduct(productId: String?): List<Article> =
        articles().filter { it.productId == productId && it.packSizeInLitres > 0.0 }.sortedBy { it.packSizeInLitres }

    /** The product's packs sold in the colour (packs without a colour list are sold in every colour). */
    fun getArticlesForGivenProductAndColor(colourUid: String, productId: String): Observable<List<Article>> =
        Observable.fromCallable { forProduct(productId).filter { it.colourUids.isEmpty() || colourUid in it.colourUids } }

    fun getArticlesForGivenProduct(productId: String): Observable<List<Article>> =
        Observable.fromCallable { forProduct(productId) }

    companion object {
        @Volatile
        private var instance: ArticleRepository? = null

        /**
         * The volatile field and the second null check inside synchronized keep two threads from
         * each creating an instance.
         */
        @JvmStatic
        fun getInstance(application: Application): ArticleRepository =
            instance ?: synchronized(this) { instance ?: ArticleRepository(application).also { instance = it } }
    }
}
