package com.norsazo.persistance.repository

import android.content.Context
import com.norsazo.entity.brands.Products
import com.norsazo.entity.productstocolor.ProductsToColorFamily
import io.reactivex.Maybe
import io.reactivex.Observable
import org.json.JSONObject

/** Products, their categories and their colour families, from the market data. */
class ProductRepository(context: Context) {
    private val context: Context = context.applicationContext

    private fun productJson(): List<JSONObject> = MarketDataReader.objects(MarketDataReader.section(context, "products"))

    private fun toProduct(json: JSONObject) = Products().apply {
        productId = json.optString("productId")
        name = json.optString("name")
        categoryName = json.optString("categoryName")
        packshotFilepath = json.optString("packshotFilepath")
        spreadingRate = json.optDouble("spreadingRate", 1.0)
        numberOfCoats = json.optInt("numberOfCoats", 1)
        colours = json.optJSONArray("colourFamilies")?.let { families ->
            MarketDataReader.objects(families).flatMap { MarketDataReader.strings(it.optJSONArray("colours")) }
        } ?: emptyList()
    }

    fun getProducts(): List<Products> = productJson().map { toProduct(it) }

    /** Products having, for each filter key, one of its values ("both" counts as any location). */
    fun getProducts(filters: Map<String, List<String>>): List<Products> = productJson().filter { json ->
        filters.all { (key, values) -> values.isEmpty() || MarketDataReader.strings(json.optJSONArray(key)).any { it in values || it == "both" } }
    }.map { toProduct(it) }

    fun findProduct(productId: String?): Products? = getProducts().firstOrNull { it.productId == productId }

    /** The product, or empty when there is none with that id. */
    fun getProduct(productId: String?): Maybe<Products> = Maybe.fromCallable { findProduct(productId) }

    /** The product, or nothing when there is none with that id. */
    fun loadById(productId: String?): Observable<Products> = getProduct(productId).toObservable()

    /** Category names in market-data order. */
    /** The categories under [parent] ("parent"); null gives the top level. */
    fun getCategories(parent: String? = null): List<String> =
        MarketDataReader.objects(MarketDataReader.section(context, "categories"))
            .filter { it.optString("parent") == parent.orEmpty() }.map { it.optString("name") }

    fun getProductsOfCategory(category: String?): List<Products> =
        getProducts().filter { category == null || it.categoryName == category }

    /** Products sold in the colour with this uid. */
    fun getProductsForColour(uid: String?): List<Products> = getProducts().filter { uid in it.colours }

    fun getColourFamilies(productId: String?): ArrayList<ProductsToColorFamily> {
        val json = productJson().firstOrNull { it.optString("productId") == productId } ?: return ArrayList()
        val families = json.optJSONArray("colourFamilies") ?: return ArrayList()
        return ArrayList(MarketDataReader.objects(families).map {
            ProductsToColorFamily().apply {
                name = it.optString("name")
                colours = MarketDataReader.strings(it.optJSONArray("colours"))
            }
        })
    }
}
