package app.consent.data

import org.json.JSONObject

/** Vendor lists (vendor id -> vendor JSON with a "purposes" array of purpose ids). */
object VendorFilterUtils {
    /** The vendors that serve at least one of the purposes whose ids are the map's keys. */
    @JvmStatic
    fun filterByPurpose(purposes: Map<String, String>, vendors: JSONObject?): JSONObject? {
        if (vendors == null) return null
        val result = JSONObject()
        for (id in vendors.keys()) {
            val vendor = vendors.optJSONObject(id) ?: continue
            val ids = vendor.optJSONArray("purposes") ?: continue
            if ((0 until ids.length()).any { purposes.containsKey(ids.optString(it)) }) result.put(id, vendor)
        }
        return result
    }
}
