/*
 * Subclasses MapView only to offer the two-argument constructor that layout inflation calls,
 * passing both arguments straight through to MapView.
 */
package pack.ala.ala_cloudrun.widget.map;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.maps.MapView;

/**
 * The map of a layout (the route of a run in ProgramSportChartView).
 */
public class GoogleMapView extends MapView {
    public GoogleMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
