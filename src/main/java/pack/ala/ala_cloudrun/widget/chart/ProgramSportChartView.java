/*
 * Hosts a status selector, a combined chart, a map and two axis labels, all inflated from one
 * layout, and turns an activity file into chart series. setData walks the activity points and
 * builds up distance from speed and elapsed seconds. Each time another 100 units are covered, it
 * closes a bucket and stores that bucket's average speed and an incline value. The two resulting
 * lists feed four chart data sets built by ProgramStaticChart, and the map is shown only when a
 * point carries a position. The status listener keeps the chosen display mode in selectedStatus,
 * and setData reapplies that mode after each reload.
 */
package pack.ala.ala_cloudrun.widget.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import android.support.constraint.ConstraintLayout;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;

import com.alatech.alalib.bean.file.ActivityPointLayer;
import com.alatech.alalib.bean.file.AlaFile;

import java.util.ArrayList;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.widget.map.GoogleMapView;

public class ProgramSportChartView extends ConstraintLayout {

    public StatusButton statusButton;
    public ProgramStaticChart chart;
    public GoogleMapView mapView;

    public TextView speedLabel;
    public TextView inclineLabel;

    /**
     * Starts as Complex and is updated by statusListener; setData passes it to the chart so that a
     * new data load keeps the mode the user picked.
     */
    public StatusButton.Status selectedStatus = StatusButton.Status.Complex;

    public Bitmap speedIcon;
    public Bitmap inclineIcon;

    public ProgramSportChartView(Context context) {
        super(context);
        initView(context);
    }

    public ProgramSportChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProgramSportChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化View
     */
    public final void initView(Context context) {
        // Attaching to this layout (true) makes the inflated children descendants of this view,
        // which the findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.program_static_chart_view, this, true);

        statusButton = findViewById(R.id.status_button);
        // statusListener is a field initializer, and Java runs those after the super constructor
        // but before the rest of the constructor, so it is already non-null when initView runs
        // here.
        statusButton.setStatusSelectListener(statusListener);

        chart = findViewById(R.id.chart);
        mapView = findViewById(R.id.mapView);

        speedLabel = findViewById(R.id.speed_label);
        inclineLabel = findViewById(R.id.incline_label);
    }

    public void setResolutionFormat(String resolutionFormat) {
    }

    /**
     * The point speed, incline, altitude and second strings must parse as numbers, or parseFloat
     * and valueOf throw. Points after the last completed 100-unit section are read but never
     * stored, so a track shorter than one section yields empty lists.
     */
    public void setData(final AlaFile alaFile) {
        ArrayList<Float> speedList = new ArrayList<>();
        ArrayList<Float> inclineList = new ArrayList<>();

        float fDisSection = 100; // 百米存一次
        float fTotalDis = 0;
        // Distance threshold for the next bucket; it grows by 100 each time a bucket closes.
        int fSection = 100;

        float fPtSpeed = 0, fPtIncline = 0; // 存給點用
        float fSpeed = 0, fIncline = 0;
        int nCntSum = 0;
        // Second of the previous point, used to turn each point's speed into distance over the
        // elapsed time.
        int fStartTime = 0;

        // -999 marks that no altitude has been seen yet; the first altitude read becomes the
        // baseline.
        float fStartAltimeters = -999;

        boolean hasLatLng = false;
        // Holds the last source seen: 1 after any non-empty equipment incline, 2 after an
        // altitude. It is never reset, so the source can switch partway through the file.
        short nType = 0; // 設備 、海拔
        // Starts at index 1, so the first point is skipped; each later point adds its values to
        // the running bucket sums.
        for (int i = 1; i < alaFile.getActivityPointLayer().size(); i++) {
            ActivityPointLayer activityPointLayer = alaFile.getActivityPointLayer().get(i);

            // A point counts as positioned when either latitude or longitude differs from 100; one
            // such point is enough to show the map.
            if (activityPointLayer.getLat() != 100 || activityPointLayer.getLng() != 100) {
                hasLatLng = true;
            }

            if (activityPointLayer.getSpeed() != null && !activityPointLayer.getSpeed().equals("")) {
                fSpeed = Float.parseFloat(activityPointLayer.getSpeed());
            } else {
                fSpeed = 0;
            }

            // Equipment incline takes priority: when that field is present, altitude is ignored
            // for this point even if the field is empty.
            if (activityPointLayer.getEquipmentIncline() != null) {
                if (!activityPointLayer.getEquipmentIncline().equals("")) {
                    nType = 1;
                    fIncline = Float.parseFloat(activityPointLayer.getEquipmentIncline());
                } else {
                    fIncline = 0;
                }
            } else if (activityPointLayer.getAltitudeMeters() != null && !activityPointLayer.getAltitudeMeters().equals("")) {
                nType = 2;
                if (fStartAltimeters == -999) {
                    fStartAltimeters = Float.parseFloat(activityPointLayer.getAltitudeMeters());
                }
                fIncline = Float.parseFloat(activityPointLayer.getAltitudeMeters());
            } else {
                fIncline = 0;
            }

            fPtSpeed += fSpeed;
            fPtIncline += fIncline;
            nCntSum++;

            // 以100米當一格數值
            fTotalDis += fSpeed * (Integer.valueOf(activityPointLayer.getPointSecond()) - fStartTime) * 0.2777778;
            // The distance added just above is speed times the seconds since the previous point
            // times 0.2777778 (1/3.6). For example, speed 10 over 36 seconds adds about 100,
            // enough to close one section. Updating the start time afterwards means each interval
            // is counted once.
            fStartTime = Integer.valueOf(activityPointLayer.getPointSecond());

            // Only one bucket closes per point, even if a long gap covers several sections.
            // fSection then advances by just 100, so the following points each close a bucket
            // until the threshold catches up.
            if ((int) fTotalDis >= fSection) {
                fSection += 100; // 下個紀錄點
                speedList.add(fPtSpeed / nCntSum);
                // Before any incline or altitude is read, the bucket's incline is 0, so every
                // incline keeps the x of its speed bucket.
                if (nType != 2) {
                    inclineList.add(fPtIncline / nCntSum);
                } else if (nType == 2) {
                    // For altitude data the bucket value is a slope angle in degrees: the rise of
                    // the averaged altitude over the 100-unit section. Example: baseline 100 and
                    // average 105 give atan2(5, 100), about 2.86 degrees; a flat or falling bucket
                    // records 0.
                    float f = fPtIncline / nCntSum;
                    if (fStartAltimeters < f) {
                        inclineList.add((float) Math.toDegrees(Math.atan2(fPtIncline / nCntSum - fStartAltimeters, fDisSection)));
                    } else {
                        inclineList.add(0.0f);
                    }

                    // The bucket average becomes the next baseline, so each angle compares
                    // neighbouring sections rather than the start of the file.
                    fStartAltimeters = fPtIncline / nCntSum;
                }
                // Resetting the sums and count starts a fresh bucket; the distance total is not
                // reset.
                fPtIncline = 0;
                fPtSpeed = 0;
                nCntSum = 0;
            }
        }

        // The icons are decoded, scaled to 60 by 60 pixels and kept in public fields before the
        // map is requested with this view passed to SportMapReadyCallback.
        if (hasLatLng) {
            speedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_speed);
            speedIcon = Bitmap.createScaledBitmap(speedIcon, 60, 60,
                    false);
            inclineIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_incline);
            inclineIcon = Bitmap.createScaledBitmap(inclineIcon, 60, 60, false);

            // The map view receives create, start and resume calls, in that order, before
            // getMapAsync.
            mapView.onCreate(null);
            mapView.onStart();
            mapView.onResume();
            mapView.getMapAsync(new SportMapReadyCallback(this, alaFile));
            mapView.setVisibility(View.VISIBLE);
        } else {
            mapView.setVisibility(View.GONE);
        }

        // Speed and incline each become both a line set and a bar set from the same lists. All
        // four therefore share x positions 0, 1, 2 and so on, and setStatus can switch between
        // them without rebuilding.
        chart.lineSpeedData = chart.createLineDataSet(speedList, "LineSpeed");//創建速度折線圖
        chart.lineInclineData = chart.createLineDataSet(inclineList, "LineIncline");//創建斜坡折線圖

        chart.barSpeedData = chart.createBarDataSet(speedList, "BarSpeed");
        chart.barInclineData = chart.createBarDataSet(inclineList, "BarIncline");

        LineData lineData = new LineData();
        lineData.addDataSet(chart.lineSpeedData);//折線圖組合數據添加速度折線圖數據
        lineData.addDataSet(chart.lineInclineData);//折線圖組合數據添加斜坡折線圖數據

        BarData barData = new BarData();
        barData.addDataSet(chart.barSpeedData);
        barData.addDataSet(chart.barInclineData);

        CombinedData combinedData = new CombinedData();
        combinedData.setData(lineData);
        combinedData.notifyDataChanged();
        combinedData.setData(barData);
        combinedData.notifyDataChanged();
        combinedData.setDrawValues(false);

        chart.setData(combinedData);

        chart.setViewPortOffsets(0f, 0f, 0f, 0f);

        // Pads each side of the x range by 0.1; with five buckets the range becomes -0.1 to 4.1.
        chart.getXAxis().setAxisMaximum(combinedData.getXMax() + 0.1f);
        chart.getXAxis().setAxisMinimum(combinedData.getXMin() - 0.1f);

        // Applied after chart.setData, so the chart already has data and setStatus does not return
        // early.
        chart.setStatus(selectedStatus);
        chart.invalidate();

        // Any exception from reaching the first line data set is caught and ignored, so setData
        // completes either way.
        try {
            ((CombinedData) chart.getData()).getLineData().getDataSets().get(0).notifyDataSetChanged();
        } catch (Exception ex) {

        }

    }

    /**
     * Each callback records the mode and shows the label of each visible axis. It hides the other
     * label with INVISIBLE, which keeps its layout space, and then forwards the mode to the chart.
     */
    public StatusButton.OnStatusSelectListener statusListener = new StatusButton.OnStatusSelectListener() {
        @Override
        public void onSpeedSelected() { //只有速度（左軸）
            selectedStatus = StatusButton.Status.Speed;
            speedLabel.setVisibility(View.VISIBLE);
            inclineLabel.setVisibility(View.INVISIBLE);
            chart.setStatus(StatusButton.Status.Speed);
        }

        @Override
        public void onInclineSelected() { //只有斜坡（右軸）
            selectedStatus = StatusButton.Status.Incline;
            speedLabel.setVisibility(View.INVISIBLE);
            inclineLabel.setVisibility(View.VISIBLE);
            chart.setStatus(StatusButton.Status.Incline);
        }

        @Override
        public void onComplexSelected() { //都有
            selectedStatus = StatusButton.Status.Complex;
            speedLabel.setVisibility(View.VISIBLE);
            inclineLabel.setVisibility(View.VISIBLE);
            chart.setStatus(StatusButton.Status.Complex);
        }
    };


}
