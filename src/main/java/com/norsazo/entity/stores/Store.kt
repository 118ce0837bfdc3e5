/*
 * Holds one store parsed from a JSON object by fromJson, which gives every field a default when
 * its key is missing.
 */
package com.norsazo.entity.stores

import org.json.JSONObject

/** A store that sells the paints, from the market data section "stores". */
class Store(
    val id: String,
    val companyName: String,
    val address: String,
    val zipcode: String,
    val city: String,
    val latitude: Double,
    val longitude: Double,
    val phone: String,
    val openingHours: List<String>,
    val services: List<String>,
) {
    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): Store {
            // A missing array gives the range 0 until 0, so the !! below never runs on null.
            val hours = json.optJSONArray("openingHours")
            val services = json.optJSONArray("services")
            // The JSON key "name" fills companyName; missing strings become empty and missing
            // coordinates become 0.0.
            return Store(
                json.optString("id"),
                json.optString("name"),
                json.optString("address"),
                json.optString("zipcode"),
                json.optString("city"),
                json.optDouble("latitude", 0.0),
                json.optDouble("longitude", 0.0),
                json.optString("phone"),
                (0 until (hours?.length() ?: 0)).map { hours!!.getString(it) },
                (0 until (services?.length() ?: 0)).map { services!!.getString(it) },
            )
        }
    }
}
