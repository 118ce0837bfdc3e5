// Stand-in for the places SDK's client (not served): a small working replacement that searches the
// place list shipped with the stand-in (assets/places/places.json: [{id, name, address, lat, lng}]).
package com.google.android.libraries.places.api.net;

import android.content.Context;

import com.google.android.libraries.places.api.model.Place;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlacesClient {
    public static final String DATA_FILE = "places/places.json";
    private final List<Place> places = new ArrayList<>();

    public PlacesClient(Context context) {
        try (InputStream in = context.getAssets().open(DATA_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            JSONArray list = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < list.length(); i++) {
                JSONObject p = list.getJSONObject(i);
                places.add(new Place(p.optString("id"), p.optString("name"), p.optString("address"),
                        p.optDouble("lat"), p.optDouble("lng")));
            }
        } catch (IOException | JSONException e) {
            places.clear();
        }
    }

    /** The places whose name or address contains every word of the query (case-insensitive). */
    public List<Place> findPlaces(String query) {
        List<Place> result = new ArrayList<>();
        if (query == null || query.trim().isEmpty()) return result;
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        for (Place place : places) {
            String text = (place.getName() + " " + place.getAddress()).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                if (!text.contains(word)) {
                    all = false;
                    break;
                }
            }
            if (all) result.add(place);
        }
        return result;
    }

    /** The place with this id, or null. */
    public Place fetchPlace(String id) {
        for (Place place : places) if (place.getId().equals(id)) return place;
        return null;
    }
}
