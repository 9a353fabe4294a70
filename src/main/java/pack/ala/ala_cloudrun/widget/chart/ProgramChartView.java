/*
 * Fills the inherited line and bar data fields from one pair of lists and labels the x axis by the
 * minute at which each segment ends. segmentMinutes is the state shared between the formatter and
 * setResolutionFormat.
 */
package pack.ala.ala_cloudrun.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;

import java.util.List;

/**
 * The chart of a treadmill program: speed and incline of each segment, the x axis in minutes.
 */
public class ProgramChartView extends ProgramStaticChart {
    /**
     * Defaults to 1, so before any resolution is set, labels count segments from 1.
     */
    private int segmentMinutes = 1;

    public ProgramChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only whole, non-negative x values get a label. With 2-minute segments, index 0 reads "2"
        // and index 3 reads "8".
        getXAxis().setValueFormatter((value, axis) ->
                value < 0 || value % 1 != 0 ? "" : String.valueOf(((int) value + 1) * segmentMinutes));
    }

    /**
     * The minutes a segment lasts; a label tells the minute its segment ends.
     */
    public void setResolutionFormat(String resolutionFormat) {
        // Throws NumberFormatException unless the text is an integer. invalidate redraws the
        // labels with the new segment length.
        segmentMinutes = Integer.parseInt(resolutionFormat);
        invalidate();
    }

    /**
     * Speeds (km/h) and inclines (%) of the segments; both show as lines.
     */
    public void setData(List<Float> speeds, List<Float> inclines) {
        lineSpeedData = createLineDataSet(speeds, "LineSpeed");
        lineInclineData = createLineDataSet(inclines, "LineIncline");
        // The same lists also feed bar data sets, so both chart kinds are built together from
        // identical values.
        barSpeedData = createBarDataSet(speeds, "BarSpeed");
        barInclineData = createBarDataSet(inclines, "BarIncline");
        LineData lines = new LineData();
        BarData bars = new BarData();
        lines.addDataSet(lineSpeedData);
        lines.addDataSet(lineInclineData);
        bars.addDataSet(barSpeedData);
        bars.addDataSet(barInclineData);
        CombinedData data = new CombinedData();
        data.setData(lines);
        data.setData(bars);
        setData(data);
        // Sets the Complex status, the same choice that StatusButton marks when it is built.
        setStatus(StatusButton.Status.Complex);
    }
}
