// Stand-in for MPAndroidChart's LineData (see Entry).
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {
}
