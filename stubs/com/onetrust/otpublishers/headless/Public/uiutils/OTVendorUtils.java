// Stand-in for the consent SDK's vendor-list helper (not served): filters vendors by purpose and
// keeps the filtered list of each vendor mode; tells its listener whether all are selected.
package com.onetrust.otpublishers.headless.Public.uiutils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OTVendorUtils {
    public interface ItemListener {
        void onItemClick(String vendorMode, boolean isSelected);
    }

    private final Map<String, JSONObject> filtered = new HashMap<>();
    private ItemListener listener;

    public OTVendorUtils() {
    }

    public OTVendorUtils(ItemListener listener) {
        this.listener = listener;
    }

    public void setItemListener(ItemListener listener) {
        this.listener = listener;
    }

    /** The vendors whose "purposes" contain one of the purpose ids that are keys of the map. */
    public JSONObject getVendorsByPurpose(Map<?, ?> purposes, JSONObject vendors) {
        JSONObject result = new JSONObject();
        if (vendors == null) return result;
        for (Iterator<String> ids = vendors.keys(); ids.hasNext(); ) {
            String id = ids.next();
            JSONObject vendor = vendors.optJSONObject(id);
            JSONArray list = vendor == null ? null : vendor.optJSONArray("purposes");
            for (int i = 0; list != null && i < list.length(); i++) {
                if (purposes.containsKey(list.optString(i))) {
                    try {
                        result.put(id, vendor);
                    } catch (JSONException ignored) {
                    }
                    break;
                }
            }
        }
        return result;
    }

    /** Keeps the list of the mode; with notify, tells the listener whether every vendor has consent. */
    public void setFilteredList(String vendorMode, JSONObject vendors, boolean notify) {
        filtered.put(vendorMode, vendors);
        if (notify && listener != null) {
            boolean all = true;
            for (Iterator<String> ids = vendors.keys(); ids.hasNext(); ) {
                JSONObject vendor = vendors.optJSONObject(ids.next());
                if (vendor == null || vendor.optInt("consent", -1) != 1) all = false;
            }
            listener.onItemClick(vendorMode, all);
        }
    }

    public JSONObject getFilteredList(String vendorMode) {
        return filtered.get(vendorMode);
    }
}
