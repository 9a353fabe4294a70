// Stand-in for the Google Maps view (com.google.android.gms.maps, play-services-maps), which no
// registry serves: only the members the app calls. A plain map: no tiles and no camera; it draws
// the lines and markers put on its GoogleMap on a plain ground, scaled so that all of them fit.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
    private static final int GROUND = Color.rgb(226, 232, 216);

    private final GoogleMap map = new GoogleMap(this);
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean created;
    private boolean started;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The map exists from here on: callbacks asked for before get it now.
     */
    public void onCreate(Bundle savedInstanceState) {
        created = true;
        for (OnMapReadyCallback callback : waiting) {
            post(() -> callback.onMapReady(map));
        }
        waiting.clear();
    }

    /**
     * The map is drawn from its start on.
     */
    public void onStart() {
        started = true;
        invalidate();
    }

    public void onResume() {
        onStart();
    }

    /**
     * Hands the map to the callback on the main thread once onCreate has run.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (created) {
            post(() -> callback.onMapReady(map));
        } else {
            waiting.add(callback);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(GROUND);
        if (!started) return;
        double[] box = map.bounds();
        if (box == null) return;
        float pad = 24 * getResources().getDisplayMetrics().density;
        double scale = Math.min((getWidth() - 2 * pad) / Math.max(box[3] - box[1], 1e-6),
                (getHeight() - 2 * pad) / Math.max(box[2] - box[0], 1e-6));
        // the drawing is centred: the margins take what the scale leaves over
        float[] margin = {(float) (getWidth() - (box[3] - box[1]) * scale) / 2,
                (float) (getHeight() - (box[2] - box[0]) * scale) / 2};
        paint.setStyle(Paint.Style.STROKE);
        for (PolylineOptions line : map.polylines) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            List<LatLng> points = line.getPoints();
            for (int i = 1; i < points.size(); i++) {
                canvas.drawLine(x(points.get(i - 1), box, scale, margin), y(points.get(i - 1), box, scale, margin),
                        x(points.get(i), box, scale, margin), y(points.get(i), box, scale, margin), paint);
            }
        }
        for (MarkerOptions marker : map.markers) {
            if (marker.getIcon() == null) continue;
            float x = x(marker.getPosition(), box, scale, margin) - marker.getIcon().getBitmap().getWidth() / 2f;
            float y = y(marker.getPosition(), box, scale, margin) - marker.getIcon().getBitmap().getHeight();
            canvas.drawBitmap(marker.getIcon().getBitmap(), x, y, null);
        }
    }

    private static float x(LatLng p, double[] box, double scale, float[] margin) {
        return (float) (margin[0] + (p.longitude - box[1]) * scale);
    }

    private static float y(LatLng p, double[] box, double scale, float[] margin) {
        return (float) (margin[1] + (box[2] - p.latitude) * scale);
    }
}
