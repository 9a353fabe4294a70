// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
// members the app calls. A plain renderer: it draws the bars and lines it is given against a left
// and a right value axis and an x axis, with their labels, grid lines and the chart's border. It
// has no gestures, legend or description.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public class CombinedChart extends View {
    private static final float BAR_WIDTH = 0.85f;
    private static final int FILL_ALPHA = 85;

    private CombinedData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend mLegend = new Legend();
    private boolean mDrawBorders = false;
    private float mBorderWidth = 1f;
    private int mBorderColor = Color.BLACK;
    /**
     * The grid background is drawn unless turned off in this stub; MPAndroidChart leaves it off
     * until setDrawGridBackground(true) is called.
     */
    private boolean mDrawGridBackground = true;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private float[] mViewPortOffsets;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public CombinedChart(Context context) {
        this(context, null);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(CombinedData data) {
        mData = data;
        invalidate();
    }

    public CombinedData getData() {
        return mData;
    }

    public BarData getBarData() {
        return mData == null ? null : mData.getBarData();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /**
     * The plain renderer draws no description and has no gestures: these settings change nothing.
     */
    public void setDescription(Description description) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderWidth(float width) {
        mBorderWidth = width;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    /**
     * Fixed space (px) between the view's edges and the chart's content, instead of room for the
     * labels.
     */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mViewPortOffsets = new float[]{left, top, right, bottom};
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF content = contentRect();
        mPaint.setStyle(Paint.Style.FILL);
        if (mDrawGridBackground) {
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(content, mPaint);
        }
        if (mData != null && !mData.getDataSets().isEmpty()) {
            float[] x = range(mXAxis, mData.getXMin() - 0.5f, mData.getXMax() + 0.5f);
            float[] left = yRange(mAxisLeft);
            float[] right = yRange(mAxisRight);
            drawYAxis(canvas, content, mAxisLeft, left, content.left);
            drawYAxis(canvas, content, mAxisRight, right, content.right);
            drawXAxis(canvas, content, x);
            for (DataSet<?> set : mData.getDataSets()) {
                if (!set.isVisible()) continue;
                float[] y = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? left : right;
                if (set instanceof BarDataSet) drawBars(canvas, content, (BarDataSet) set, x, y);
                else if (set instanceof LineDataSet) drawLine(canvas, content, (LineDataSet) set, x, y);
            }
        }
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mBorderWidth * mDensity);
            mPaint.setColor(mBorderColor);
            canvas.drawRect(content, mPaint);
        }
    }

    private RectF contentRect() {
        if (mViewPortOffsets != null) {
            return new RectF(mViewPortOffsets[0], mViewPortOffsets[1],
                    getWidth() - mViewPortOffsets[2], getHeight() - mViewPortOffsets[3]);
        }
        // Without fixed offsets, the room left for labels here is a set multiple of the text size,
        // and only the bottom (x axis) and sides (y axes) get it; MPAndroidChart measures the
        // labels to size each side.
        float pad = 4 * mDensity;
        float left = mAxisLeft.isEnabled() ? mAxisLeft.getTextSize() * 2.5f : pad;
        float right = mAxisRight.isEnabled() ? mAxisRight.getTextSize() * 2.5f : pad;
        float bottom = mXAxis.isEnabled() ? mXAxis.getTextSize() * 1.6f : pad;
        return new RectF(left, pad, getWidth() - right, getHeight() - bottom);
    }

    private static float[] range(AxisBase axis, float min, float max) {
        float from = axis.mCustomAxisMin ? axis.mAxisMinimum : min;
        float to = axis.mCustomAxisMax ? axis.mAxisMaximum : max;
        return new float[]{from, to > from ? to : from + 1};
    }

    /**
     * The range here always includes zero and adds a tenth of the largest value on top only.
     * Values from 50 to 150 give 0 to 165. MPAndroidChart's YAxis does not pull in zero, and by
     * default pads both ends by 10% of the data's span.
     */
    private float[] yRange(YAxis axis) {
        float min = 0, max = 0;
        for (DataSet<?> set : mData.getDataSets()) {
            if (set.getAxisDependency() != axis.getAxisDependency() || set.getValues().isEmpty()) continue;
            min = Math.min(min, set.getYMin());
            max = Math.max(max, set.getYMax());
        }
        return range(axis, min, max * 1.1f);
    }

    private static float toPx(float value, float[] range, float from, float to) {
        return from + (value - range[0]) / (range[1] - range[0]) * (to - from);
    }

    private void text(Canvas canvas, AxisBase axis, String text, float x, float y) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(axis.getTextSize());
        mPaint.setColor(axis.getTextColor());
        canvas.drawText(text, x, y, mPaint);
    }

    private void drawYAxis(Canvas canvas, RectF content, YAxis axis, float[] range, float edge) {
        if (!axis.isEnabled()) return;
        int count = axis.getLabelCount();
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        float labelX = edge + (left ? -1 : 1) * axis.getTextSize() * 1.25f;
        labelX = Math.max(axis.getTextSize(), Math.min(getWidth() - axis.getTextSize(), labelX));
        for (int i = 0; i < count; i++) {
            float value = range[0] + i * (range[1] - range[0]) / (count - 1);
            float y = toPx(value, range, content.bottom, content.top);
            if (axis.isDrawGridLinesEnabled()) {
                line(canvas, axis.getGridColor(), axis.getGridLineWidth(), content.left, y, content.right, y);
            }
            float labelY = Math.max(axis.getTextSize(), Math.min(getHeight() - 2 * mDensity, y + axis.getTextSize() / 3));
            text(canvas, axis, axis.getFormattedLabel(value), labelX, labelY);
        }
        // The zero line takes the grid's colour and width here; MPAndroidChart's YAxis has its own
        // zero-line colour and width for it.
        if (axis.isDrawZeroLineEnabled() && range[0] <= 0 && range[1] >= 0) {
            float y = toPx(0, range, content.bottom, content.top);
            line(canvas, axis.getGridColor(), axis.getGridLineWidth(), content.left, y, content.right, y);
        }
        // The axis line always uses the grid colour and a width of 1 here; MPAndroidChart has a
        // separate axis-line colour and width.
        if (axis.isDrawAxisLineEnabled()) {
            line(canvas, axis.getGridColor(), 1f, edge, content.top, edge, content.bottom);
        }
    }

    private void drawXAxis(Canvas canvas, RectF content, float[] range) {
        if (!mXAxis.isEnabled()) return;
        mPaint.setTextSize(mXAxis.getTextSize());
        int step = Math.max(1, (int) Math.ceil((range[1] - range[0]) / mXAxis.getLabelCount()));
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                ? Math.min(getHeight() - 2 * mDensity, content.bottom + mXAxis.getTextSize() * 1.2f)
                : Math.max(mXAxis.getTextSize(), content.top - mXAxis.getTextSize() / 2);
        for (int value = (int) Math.ceil(range[0]); value <= range[1]; value += step) {
            float x = toPx(value, range, content.left, content.right);
            if (mXAxis.isDrawGridLinesEnabled()) {
                line(canvas, mXAxis.getGridColor(), mXAxis.getGridLineWidth(), x, content.top, x, content.bottom);
            }
            String label = mXAxis.getFormattedLabel(value);
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                float half = mPaint.measureText(label) / 2;
                x = Math.max(content.left + half, Math.min(content.right - half, x));
            }
            text(canvas, mXAxis, label, x, y);
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            line(canvas, mXAxis.getGridColor(), 1f, content.left, content.bottom, content.right, content.bottom);
        }
    }

    private void line(Canvas canvas, int color, float width, float x1, float y1, float x2, float y2) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(width * mDensity);
        canvas.drawLine(x1, y1, x2, y2, mPaint);
    }

    private void value(Canvas canvas, DataSet<?> set, Entry e, float x, float y) {
        if (!set.isDrawValuesEnabled()) return;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(9 * mDensity);
        mPaint.setColor(set.getColor());
        // Values are written with the left axis's label formatter, in the set's colour, at a fixed
        // 9 dp. MPAndroidChart uses the set's own value formatter, value text colour (black by
        // default) and value text size.
        canvas.drawText(mAxisLeft.getFormattedLabel(e.getY()), x, y - 3 * mDensity, mPaint);
    }

    private void drawBars(Canvas canvas, RectF content, BarDataSet set, float[] x, float[] y) {
        float base = toPx(Math.max(y[0], Math.min(y[1], 0)), y, content.bottom, content.top);
        for (Entry e : set.getValues()) {
            float left = toPx(e.getX() - BAR_WIDTH / 2, x, content.left, content.right);
            float right = toPx(e.getX() + BAR_WIDTH / 2, x, content.left, content.right);
            float top = toPx(Math.min(e.getY(), y[1]), y, content.bottom, content.top);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor());
            canvas.drawRect(Math.max(left, content.left), Math.min(top, base), Math.min(right, content.right), Math.max(top, base), mPaint);
            value(canvas, set, e, (left + right) / 2, top);
        }
    }

    private void drawLine(Canvas canvas, RectF content, LineDataSet set, float[] x, float[] y) {
        if (set.getValues().isEmpty()) return;
        Path path = new Path();
        float firstX = 0, lastX = 0;
        for (int i = 0; i < set.getValues().size(); i++) {
            Entry e = set.getValues().get(i);
            float px = toPx(e.getX(), x, content.left, content.right);
            float py = toPx(Math.min(e.getY(), y[1]), y, content.bottom, content.top);
            if (i == 0) {
                path.moveTo(px, py);
                firstX = px;
            } else {
                path.lineTo(px, py);
            }
            lastX = px;
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(lastX, content.bottom);
            fill.lineTo(firstX, content.bottom);
            fill.close();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getFillColor());
            mPaint.setAlpha(FILL_ALPHA);
            canvas.drawPath(fill, mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(set.getColor());
        mPaint.setStrokeWidth(1.5f * mDensity);
        canvas.drawPath(path, mPaint);
        for (Entry e : set.getValues()) {
            float px = toPx(e.getX(), x, content.left, content.right);
            float py = toPx(Math.min(e.getY(), y[1]), y, content.bottom, content.top);
            if (set.isDrawCirclesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor());
                // A plain 3 dp dot in the line's colour; MPAndroidChart's LineDataSet draws larger
                // circles with a hole by default.
                canvas.drawCircle(px, py, 3 * mDensity, mPaint);
            }
            value(canvas, set, e, px, py);
        }
    }
}
