/*
 * Runs once the map is ready. It walks the file's activity points in a single pass, collecting the
 * route and tracking the place with the highest speed and the place with the highest incline
 * value. It then clears the map and draws the line and two markers. The marker icons come from
 * fields of the chart view it was built with.
 */
package pack.ala.ala_cloudrun.widget.chart;

import com.alatech.alalib.bean.file.ActivityPointLayer;
import com.alatech.alalib.bean.file.AlaFile;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import pack.ala.ala_cloudrun.R;

/**
 * Draws a run's route on the map of its chart view, instead of what the map showed, with the
 * speed icon where it ran fastest and the incline icon where it ran steepest (or highest, without
 * the treadmill's incline).
 */
public class SportMapReadyCallback implements OnMapReadyCallback {
    private final ProgramSportChartView view;
    private final AlaFile alaFile;

    public SportMapReadyCallback(ProgramSportChartView view, AlaFile alaFile) {
        this.view = view;
        this.alaFile = alaFile;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        List<LatLng> route = new ArrayList<>();
        LatLng fastest = null, steepest = null;
        // Starting below every float lets negative readings, such as altitudes under zero, still
        // become the maximum. The strict comparisons below keep the first point on a tie.
        float topSpeed = -Float.MAX_VALUE, topIncline = -Float.MAX_VALUE;
        for (ActivityPointLayer point : alaFile.getActivityPointLayer()) {
            // Points with both coordinates at 100 are left out of the route and out of both
            // maxima.
            if (point.getLat() == 100 && point.getLng() == 100) continue;
            LatLng place = new LatLng(point.getLat(), point.getLng());
            route.add(place);
            float speed = number(point.getSpeed());
            // The treadmill incline is used when it is present; otherwise altitude is compared, so
            // steepest may be the highest point.
            float incline = number(point.getEquipmentIncline() != null ? point.getEquipmentIncline() : point.getAltitudeMeters());
            if (speed > topSpeed) {
                topSpeed = speed;
                fastest = place;
            }
            if (incline > topIncline) {
                topIncline = incline;
                steepest = place;
            }
        }
        // the map may still show the run chosen before
        map.clear();
        // Clearing comes first, so a run without usable positions still leaves an empty map.
        if (route.isEmpty()) return;
        map.addPolyline(new PolylineOptions().addAll(route).color(view.getResources().getColor(R.color.acir_blue))
                .width(4 * view.getResources().getDisplayMetrics().density));
        map.addMarker(new MarkerOptions().position(fastest).icon(BitmapDescriptorFactory.fromBitmap(view.speedIcon)));
        map.addMarker(new MarkerOptions().position(steepest).icon(BitmapDescriptorFactory.fromBitmap(view.inclineIcon)));
    }

    private static float number(String text) {
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException | NullPointerException e) {
            // Null or unparseable values count as 0.
            return 0;
        }
    }
}
