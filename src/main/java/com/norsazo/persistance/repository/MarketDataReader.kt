package com.norsazo.persistance.repository

import android.content.Context
import com.norsazo.datamigrators.MarketDataProcessor
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads one section of the market data from the local store that MarketDataProcessor fills
 * from the shipped market-data file. The colour and product repositories read through here.
 */
object MarketDataReader {
    @JvmStatic
    fun section(context: Context, name: String): JSONArray =
        JSONArray(MarketDataProcessor.items(context, name))

    @JvmStatic
    fun strings(array: JSONArray?): List<String> =
        if (array == null) emptyList() else (0 until array.length()).map { array.getString(it) }

    @JvmStatic
    fun objects(array: JSONArray): List<JSONObject> = (0 until array.length()).map { array.getJSONObject(it) }
}
