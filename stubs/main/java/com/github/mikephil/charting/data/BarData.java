// Stand-in for MPAndroidChart's BarData (see Entry).
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {
}
