package com.norsazo.entity.stores

import org.json.JSONObject

/** A store service that stores can be filtered by; a sub-filter names its [parent] filter. */
class StoreFilter(val id: String, val name: String, val parent: String?) {
    var selected: Boolean = false

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): StoreFilter =
            StoreFilter(json.optString("id"), json.optString("name"), if (json.has("parent")) json.optString("parent") else null)
    }
}
