// Stand-in for the consent SDK's headless client (not served): a small working replacement.
// Consent per purpose group, vendor and SDK is kept in the app's SharedPreferences; the banner
// shows until consent was saved once; the vendor lists come from the data file shipped with the
// stand-in (assets/consent/vendors.json: {"groups": [purpose groups with "SubGroups"],
// "iab": {id: vendor}, "general": {...}, "google": {...}}).
package com.onetrust.otpublishers.headless.Public;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

public class OTPublishersHeadlessSDK {
    public static final String PREFS = "consent_stand_in";
    public static final String DATA_FILE = "consent/vendors.json";

    private final Context context;
    private final SharedPreferences prefs;

    public OTPublishersHeadlessSDK(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** True until consent was saved once. */
    public boolean shouldShowBanner() {
        return !prefs.getBoolean("consent_saved", false);
    }

    /** Saves the consent; "Allow All" grants and "Reject All" withdraws every listed group, SDK and vendor. */
    public void saveConsent(String interactionType) {
        SharedPreferences.Editor editor = prefs.edit();
        if (interactionType != null && (interactionType.contains("Allow All") || interactionType.contains("Reject All"))) {
            boolean granted = interactionType.contains("Allow All");
            JSONObject data = readData();
            putGroups(editor, data.optJSONArray("groups"), granted);
            for (String mode : new String[]{"iab", "general", "google"}) {
                JSONObject vendors = data.optJSONObject(mode);
                if (vendors == null) continue;
                for (Iterator<String> ids = vendors.keys(); ids.hasNext(); ) {
                    String id = ids.next();
                    editor.putInt(vendorKey(mode, id), granted ? 1 : 0);
                    JSONObject vendor = vendors.optJSONObject(id);
                    JSONArray purposes = vendor == null ? null : vendor.optJSONArray("purposes");
                    for (int i = 0; purposes != null && i < purposes.length(); i++) {
                        editor.putInt("purpose." + purposes.opt(i), granted ? 1 : 0);
                    }
                }
            }
        }
        editor.putBoolean("consent_saved", true);
        editor.putString("consent_type", interactionType);
        editor.apply();
    }

    public void updateVendorConsent(String vendorMode, String vendorId, Boolean consent) {
        prefs.edit().putInt(vendorKey(mode(vendorMode), vendorId), Boolean.TRUE.equals(consent) ? 1 : 0).apply();
    }

    public void updatePurposeLegitInterest(String purposeId, Boolean legitInterest) {
        prefs.edit().putInt("purposeLI." + purposeId, Boolean.TRUE.equals(legitInterest) ? 1 : 0).apply();
    }

    /** Legitimate interest of a purpose group: 1 given, 0 withdrawn, -1 never set. */
    public int getPurposeLegitInterestStatus(String purposeId) {
        return prefs.getInt("purposeLI." + purposeId, -1);
    }

    /** Consent of an SDK: 1 given, 0 withdrawn; never set on its own, its purpose's consent. */
    public int getConsentStatusForSDKId(String sdkId) {
        return prefs.getInt("sdk." + sdkId, getConsentStatusForGroupId(sdkId));
    }

    public void updateAllSDKConsentStatus(JSONArray sdkIds, Boolean consent) {
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; sdkIds != null && i < sdkIds.length(); i++) {
            editor.putInt("sdk." + sdkIds.opt(i), Boolean.TRUE.equals(consent) ? 1 : 0);
        }
        editor.apply();
    }

    /** A purpose's changed consent carries to the SDK of its id. */
    public void updatePurposeConsent(String groupId, boolean consent) {
        SharedPreferences.Editor editor = prefs.edit().putInt("purpose." + groupId, consent ? 1 : 0);
        if (getConsentStatusForGroupId(groupId) != (consent ? 1 : 0)) editor.remove("sdk." + groupId);
        editor.apply();
    }

    /** Consent of a purpose group: 1 given, 0 withdrawn, -1 never set. */
    public int getConsentStatusForGroupId(String groupId) {
        return prefs.getInt("purpose." + groupId, -1);
    }

    /** The purpose groups of the data file under "Groups", each with its "Status" (consent). */
    public JSONObject getPreferenceCenterData() {
        JSONObject result = new JSONObject();
        try {
            JSONArray groups = readData().optJSONArray("groups");
            JSONArray copy = groups == null ? new JSONArray() : new JSONArray(groups.toString());
            putStatus(copy);
            result.put("Groups", copy);
        } catch (JSONException ignored) {
        }
        return result;
    }

    private void putStatus(JSONArray groups) throws JSONException {
        for (int i = 0; groups != null && i < groups.length(); i++) {
            JSONObject group = groups.getJSONObject(i);
            group.put("Status", getConsentStatusForGroupId(group.optString("CustomGroupId")));
            putStatus(group.optJSONArray("SubGroups"));
        }
    }

    private static void putGroups(SharedPreferences.Editor editor, JSONArray groups, boolean granted) {
        for (int i = 0; groups != null && i < groups.length(); i++) {
            JSONObject group = groups.optJSONObject(i);
            if (group == null) continue;
            editor.putInt("purpose." + group.optString("CustomGroupId"), granted ? 1 : 0);
            editor.putInt("sdk." + group.optString("CustomGroupId"), granted ? 1 : 0);
            putGroups(editor, group.optJSONArray("SubGroups"), granted);
        }
    }

    /** Consent of a vendor: 1 given, 0 withdrawn, -1 never set. */
    public int getConsentStatusForVendor(String vendorMode, String vendorId) {
        return prefs.getInt(vendorKey(mode(vendorMode), vendorId), -1);
    }

    /**
     * The vendors of a mode ("" or "iab", "general", "google") keyed by id, each a copy of its
     * entry in the data file with "consent" set to the stored consent (-1 when never set).
     */
    public JSONObject getVendorListUI(String vendorMode) {
        String mode = mode(vendorMode);
        JSONObject result = new JSONObject();
        JSONObject vendors = readData().optJSONObject(mode);
        if (vendors == null) return result;
        try {
            for (Iterator<String> ids = vendors.keys(); ids.hasNext(); ) {
                String id = ids.next();
                JSONObject vendor = new JSONObject(vendors.getJSONObject(id).toString());
                vendor.put("consent", prefs.getInt(vendorKey(mode, id), -1));
                result.put(id, vendor);
            }
        } catch (JSONException e) {
            return result;
        }
        return result;
    }

    private static String mode(String vendorMode) {
        return vendorMode == null || vendorMode.isEmpty() ? "iab" : vendorMode;
    }

    private static String vendorKey(String mode, String id) {
        return "vendor." + mode + "." + id;
    }

    private JSONObject readData() {
        try (InputStream in = context.getAssets().open(DATA_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return new JSONObject(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            return new JSONObject();
        }
    }
}
