package app.consent.util

import androidx.lifecycle.LiveData
import app.consent.model.VendorItem
import org.json.JSONObject

object ConsentUtils {
    /** The value a LiveData holds; it must have been set. */
    @JvmStatic
    fun <T> requireValue(data: LiveData<T>): T =
        data.value ?: throw IllegalStateException("LiveData has no value")

    /**
     * Vendors of [vendors] matching the mode: "consented", "notConsented", anything else keeps all.
     * General vendors keep their order from [all].
     */
    @JvmStatic
    fun filterVendorList(isGeneral: Boolean, mode: String?, vendors: JSONObject, all: JSONObject): JSONObject {
        val result = JSONObject()
        val source = if (isGeneral) all else vendors
        for (id in source.keys()) {
            val vendor = vendors.optJSONObject(id) ?: continue
            val consent = vendor.optInt("consent", 0) == 1
            val keep = when (mode) {
                "consented" -> consent
                "notConsented" -> !consent
                else -> true
            }
            if (keep) result.put(id, vendor)
        }
        return result
    }

    /** The vendor rows of a vendor-list JSON (id -> {"Name", "consent"}); no consent is state 2. */
    @JvmStatic
    fun parseVendors(vendors: JSONObject, isGeneral: Boolean): List<VendorItem> =
        vendors.keys().asSequence().mapNotNull { id ->
            val vendor = vendors.optJSONObject(id) ?: return@mapNotNull null
            VendorItem(id, vendor.optString("Name", id), if (vendor.optInt("consent", 0) == 1) 1 else 2)
        }.toList()
}
