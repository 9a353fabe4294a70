// Stand-in for the Google Maps map (see MapView): it keeps what is put on it and has its view
// drawn again.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final MapView view;
    final List<PolylineOptions> polylines = new ArrayList<>();
    final List<MarkerOptions> markers = new ArrayList<>();

    GoogleMap(MapView view) {
        this.view = view;
    }

    /**
     * Takes off all that was put on the map.
     */
    public void clear() {
        polylines.clear();
        markers.clear();
        view.invalidate();
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
        view.invalidate();
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        view.invalidate();
    }

    /**
     * South, west, north and east of all it shows; null while it shows nothing.
     */
    double[] bounds() {
        double[] box = null;
        List<LatLng> all = new ArrayList<>();
        for (PolylineOptions line : polylines) all.addAll(line.getPoints());
        for (MarkerOptions marker : markers) all.add(marker.getPosition());
        for (LatLng p : all) {
            if (box == null) box = new double[]{p.latitude, p.longitude, p.latitude, p.longitude};
            box[0] = Math.min(box[0], p.latitude);
            box[1] = Math.min(box[1], p.longitude);
            box[2] = Math.max(box[2], p.latitude);
            box[3] = Math.max(box[3], p.longitude);
        }
        return box;
    }
}
