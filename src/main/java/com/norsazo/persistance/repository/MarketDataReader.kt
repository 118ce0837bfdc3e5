package com.norsazo.persistance.repository

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads one top-level section of the shipped market-data file. The colour and product
 * repositories read their content through here; the file is parsed once per process.
 */
object MarketDataReader {
    const val FILE_NAME = "market_data.json"
    private var data: JSONObject? = null

    @JvmStatic
    @Synchronized
    fun section(context: Context, name: String): JSONArray {
        val root = data ?: JSONObject(
            context.applicationContext.assets.open(FILE_NAME).bufferedReader().use { it.readText() }
        ).also { data = it }
        return root.optJSONArray(name) ?: JSONArray()
    }

    @JvmStatic
    fun strings(array: JSONArray?): List<String> =
        if (array == null) emptyList() else (0 until array.length()).map { array.getString(it) }

    @JvmStatic
    fun objects(array: JSONArray): List<JSONObject> = (0 until array.length()).map { array.getJSONObject(it) }
}
