package pack.ala.ala_cloudrun.widget.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import c.e.a.a.d.h_2;
import c.e.a.a.d.i_2;
import c.e.a.a.e.b;
import c.e.a.a.e.m;
import c.e.a.a.f.d_2;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

import pack.ala.ala_cloudrun.R;

/**
 * Combined line and bar chart with speed on the left axis and incline on the right. setStatus
 * picks which series are visible.
 */
public class ProgramStaticChart extends CombinedChart {

    public m lineSpeedData;
    public m lineInclineData;

    public b barSpeedData;
    public b barInclineData;

    /**
     * Field initializers run after the super constructor and before initChart, so the colours
     * exist before any data set is built.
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
        getAxisLeft().a_4 = false;
        getAxisRight().a_4 = false;
        getLegend().a_4 = false;

        h_2 xAxis = getXAxis();
        xAxis.a_4 = true;
        xAxis.O = h_2.a.BOTTOM;
        xAxis.j = Color.WHITE;

        xAxis.u = false;
        xAxis.t = false;
        xAxis.f = Color.TRANSPARENT;
        xAxis.a(5f);

        xAxis.N = true;
        xAxis.d(-0.5f);
        // X軸標籤從1開始，只顯示整數
        xAxis.g = new d_2() {
            @Override
            public String a(float value, c.e.a.a.d.a axis) {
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
        };

        i_2 leftAxis = getAxisLeft();
        leftAxis.u = false;
        leftAxis.j = Color.WHITE;
        leftAxis.b(2f);
        leftAxis.f = getResources().getColor(R.color.splite_line_color);
        leftAxis.L = true;
        leftAxis.c(20f);
        leftAxis.d(0f);
        leftAxis.a(3, true);

        i_2 rightAxis = getAxisRight();
        rightAxis.u = false;
        rightAxis.j = Color.WHITE;
        rightAxis.b(2f);
        rightAxis.f = getResources().getColor(R.color.splite_line_color);
        rightAxis.L = true;
        rightAxis.c(15f);
        rightAxis.d(0f);
        rightAxis.a(3, true);

        setAxisTextSize(15f);
        invalidate();
    }

    public void setStatus(StatusButton.Status select) {

        // The data sets are only assigned in the data-setting path, so this early return keeps a
        // call made before then from touching them.
        if (getData() == null) {
            return;
        }

        // Ordinal 0 shows speed bars, 1 both lines, 2 incline bars. Reordering StatusButton.Status
        // changes what each choice shows.
        switch (select.ordinal()) {
            case 0: //速度長條（左軸）
                lineSpeedData.o = false;
                lineInclineData.o = false;
                barSpeedData.o = true;
                barInclineData.o = false;
                getAxisLeft().a_4 = true;
                getAxisRight().a_4 = false;
                break;
            case 1: //折線（雙軸）
                lineSpeedData.o = true;
                lineInclineData.o = true;
                barSpeedData.o = false;
                barInclineData.o = false;
                getAxisLeft().a_4 = true;
                getAxisRight().a_4 = true;
                break;
            case 2: //斜坡長條（右軸）
                lineSpeedData.o = false;
                lineInclineData.o = false;
                barSpeedData.o = false;
                barInclineData.o = true;
                getAxisLeft().a_4 = false;
                getAxisRight().a_4 = true;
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
        getXAxis().a(textSize);//設置X軸文字大小
        getAxisLeft().a(textSize);//設置左軸Y軸文字大小
        getAxisRight().a(textSize);//設置右軸Y軸文字大小
    }

    /**
     * 設置坐標軸是否顯示
     *
     * @param show 是否顯示
     */
    public void setAxisEnable(boolean show) {
        getXAxis().a_4 = show;//X軸是否顯示
        getAxisLeft().a_4 = show;//左軸Y軸是否顯示
        getAxisRight().a_4 = show;//右軸Y軸是否顯示
    }

    /**
     * Indices 0 and 1 follow the order in which the bar sets are added: speed, then incline.
     */
    public void setBarVisible(boolean visible) {
        try {
            getBarData().a(0).setVisible(visible);
            getBarData().a(1).setVisible(visible);
        } catch (Exception ex) {
        }
        invalidate();
    }


    /**
     * An empty list still gets one point at (0, 0), so a line set is never empty. Bar sets get no
     * entries in that case.
     */
    public m createLineDataSet(List<Float> list, String id) {
        ArrayList<Entry> entries = new ArrayList<>();

        if (list.size() == 0) {
            entries.add(new Entry(0, 0f));
        } else {
            for (int i = 0; i < list.size(); i++) {
                entries.add(new Entry(i, list.get(i)));
            }
        }

        //一個lineDataSet就是折線圖中的一條折線
        m lineDataSet = new m(entries, id);
        lineDataSet.k = false;
        lineDataSet.e(Color.WHITE);
        lineDataSet.D = true;
        lineDataSet.M = false;

        // id is matched exactly. Any other id keeps the default colour and axis.
        switch (id) {
            case "LineSpeed":
                lineDataSet.f(leftColor);
                break;
            case "LineIncline":
                lineDataSet.f(rightColor);
                lineDataSet.d = i_2.a.RIGHT;
                break;
        }
        return lineDataSet;
    }

    /**
     * The string is both the set label and the selector for axis and colour. Only "BarSpeed" and
     * "BarIncline" get either.
     */
    public final b createBarDataSet(List<Float> list, String color) {

        ArrayList<BarEntry> valsCom3 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            valsCom3.add(new BarEntry(i, list.get(i)));
        }

        b set3;
        set3 = new b(valsCom3, color);
        set3.k = false;

        switch (color) {
            case "BarSpeed":
                set3.d = i_2.a.LEFT;
                set3.e(leftColor);
                break;
            case "BarIncline":
                set3.d = i_2.a.RIGHT;
                set3.e(rightColor);
                break;
        }

        return set3;
    }
}
