/*
 * Configures a combined bar-and-line chart for two series, speed on the left axis and incline on
 * the right. Touch zoom and drag are off, and both Y axes stay hidden until a mode is chosen. The
 * create methods build one data set per list, index entries from 0, and colour each set and assign
 * it to an axis by its id. setStatus then shows one combination of the four data sets held in
 * public fields and enables the matching axes. Those fields must be filled and the chart data set
 * before setStatus is called.
 */
package pack.ala.ala_cloudrun.widget.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

import pack.ala.ala_cloudrun.R;

public class ProgramStaticChart extends CombinedChart {

    public LineDataSet lineSpeedData;
    public LineDataSet lineInclineData;

    public BarDataSet barSpeedData;
    public BarDataSet barInclineData;

    /**
     * Field initializers run after the CombinedChart constructor and before initChart, so both
     * colours are ready when the create methods read them.
     */
    public int leftColor = getResources().getColor(R.color.acir_blue);
    public int rightColor = getResources().getColor(R.color.acir_green);

    public ProgramStaticChart(Context context) {
        super(context);
        initChart();
    }

    public ProgramStaticChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChart();
    }

    public final void initChart() {
        setBackgroundColor(Color.TRANSPARENT);
        setDescription(null);
        setDrawBorders(true);
        setTouchEnabled(true);
        setDragEnabled(false);
        setScaleEnabled(false);
        setScaleXEnabled(false);
        setScaleYEnabled(false);
        setDrawGridBackground(false);
        setGridBackgroundColor(Color.WHITE);
        setBorderWidth(0);
        setBorderColor(Color.WHITE);
        setPinchZoom(false);
        // Both Y axes start disabled; setStatus turns on the ones its mode needs.
        getAxisLeft().setEnabled(false);
        getAxisRight().setEnabled(false);
        getLegend().setEnabled(false);

        XAxis xAxis = getXAxis();
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.WHITE);

        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(Color.TRANSPARENT);
        // This 5f size is replaced by setAxisTextSize(15f) at the end of initChart.
        xAxis.setTextSize(5f);

        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setAxisMinimum(-0.5f);
        // X軸標籤從1開始，只顯示整數
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Labels show the entry index plus one, and only at whole numbers. Value 0 prints
                // 1, and 2.5 prints nothing. The axis minimum of -0.5 becomes 0.5 and also prints
                // nothing.
                value += 1;
                if (value < 1)
                    return "";
                else {
                    if (value % 1 == 0) {
                        return String.valueOf((int) value);
                    } else {
                        return "";
                    }
                }
            }
        });

        YAxis leftAxis = getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setGridLineWidth(2f);
        leftAxis.setGridColor(getResources().getColor(R.color.splite_line_color));
        leftAxis.setDrawZeroLine(true);
        // A fixed range of 0 to 20 with three forced labels gives ticks at 0, 10 and 20; the right
        // axis below gives 0, 7.5 and 15.
        leftAxis.setAxisMaximum(20f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setLabelCount(3, true);

        YAxis rightAxis = getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setTextColor(Color.WHITE);
        rightAxis.setGridLineWidth(2f);
        rightAxis.setGridColor(getResources().getColor(R.color.splite_line_color));
        rightAxis.setDrawZeroLine(true);
        rightAxis.setAxisMaximum(15f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setLabelCount(3, true);

        setAxisTextSize(15f);
        invalidate();
    }

    public void setStatus(StatusButton.Status select) {

        // Without chart data the four data set fields may still be null, so the method returns
        // before touching them.
        if (getData() == null) {
            return;
        }

        // The cases follow the enum's declaration order through ordinal(), so reordering
        // StatusButton.Status changes which display each selection gets. Any other ordinal changes
        // nothing but still redraws.
        switch (select.ordinal()) {
            case 0: //速度長條（左軸）
                lineSpeedData.setVisible(false);
                lineInclineData.setVisible(false);
                barSpeedData.setVisible(true);
                barInclineData.setVisible(false);
                getAxisLeft().setEnabled(true);
                getAxisRight().setEnabled(false);
                break;
            case 1: //折線（雙軸）
                lineSpeedData.setVisible(true);
                lineInclineData.setVisible(true);
                barSpeedData.setVisible(false);
                barInclineData.setVisible(false);
                getAxisLeft().setEnabled(true);
                getAxisRight().setEnabled(true);
                break;
            case 2: //斜坡長條（右軸）
                lineSpeedData.setVisible(false);
                lineInclineData.setVisible(false);
                barSpeedData.setVisible(false);
                barInclineData.setVisible(true);
                getAxisLeft().setEnabled(false);
                getAxisRight().setEnabled(true);
                break;
        }

        invalidate();
    }

    /**
     * 設置坐標軸文字大小
     *
     * @param textSize 大小
     */
    public void setAxisTextSize(float textSize) {
        getXAxis().setTextSize(textSize);//設置X軸文字大小
        getAxisLeft().setTextSize(textSize);//設置左軸Y軸文字大小
        getAxisRight().setTextSize(textSize);//設置右軸Y軸文字大小
    }

    /**
     * 設置坐標軸是否顯示
     *
     * @param show 是否顯示
     */
    public void setAxisEnable(boolean show) {
        getXAxis().setEnabled(show);//X軸是否顯示
        getAxisLeft().setEnabled(show);//左軸Y軸是否顯示
        getAxisRight().setEnabled(show);//右軸Y軸是否顯示
    }

    /**
     * Touches only the first two bar data sets. Any exception, such as having no bar data, is
     * ignored, and the chart still redraws.
     */
    public void setBarVisible(boolean visible) {
        try {
            getBarData().getDataSetByIndex(0).setVisible(visible);
            getBarData().getDataSetByIndex(1).setVisible(visible);
        } catch (Exception ex) {
        }
        invalidate();
    }


    public LineDataSet createLineDataSet(List<Float> list, String id) {
        ArrayList<Entry> entries = new ArrayList<>();

        // An empty list gets one entry at (0, 0), so the line set is never empty, unlike the bar
        // sets built from the same list.
        if (list.size() == 0) {
            entries.add(new Entry(0, 0f));
        } else {
            for (int i = 0; i < list.size(); i++) {
                entries.add(new Entry(i, list.get(i)));
            }
        }

        //一個lineDataSet就是折線圖中的一條折線
        LineDataSet lineDataSet = new LineDataSet(entries, id);
        lineDataSet.setDrawValues(false);
        lineDataSet.setColor(Color.WHITE);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setDrawCircles(false);

        // Only LineIncline moves to the right axis; LineSpeed keeps the library default axis. Any
        // other id gets neither a fill colour nor an axis change.
        switch (id) {
            case "LineSpeed":
                lineDataSet.setFillColor(leftColor);
                break;
            case "LineIncline":
                lineDataSet.setFillColor(rightColor);
                lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
                break;
        }
        return lineDataSet;
    }

    /**
     * Entry x values are the list indexes, matching createLineDataSet so that bars and lines line
     * up; an empty list gives an empty set.
     */
    public final BarDataSet createBarDataSet(List<Float> list, String id) {

        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            entries.add(new BarEntry(i, list.get(i)));
        }

        BarDataSet barDataSet;
        barDataSet = new BarDataSet(entries, id);
        barDataSet.setDrawValues(false);

        // Unmatched ids keep the library's default colour and axis.
        switch (id) {
            case "BarSpeed":
                barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                barDataSet.setColor(leftColor);
                break;
            case "BarIncline":
                barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
                barDataSet.setColor(rightColor);
                break;
        }

        return barDataSet;
    }
}
