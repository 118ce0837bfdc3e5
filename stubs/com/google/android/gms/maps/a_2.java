// Stand-in for the maps SDK's map (minified GoogleMap, not served): nothing is drawn; it holds the
// markers added to it.
package com.google.android.gms.maps;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    /** A map callback type the project's code declares (no member is used). */
    public interface b_2 {
    }

    /** A marker: title and position. */
    public static class Marker {
        public final String title;
        public final double latitude;
        public final double longitude;

        public Marker(String title, double latitude, double longitude) {
            this.title = title;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    public final List<Marker> markers = new ArrayList<>();

    public Marker addMarker(String title, double latitude, double longitude) {
        Marker marker = new Marker(title, latitude, longitude);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }
}
