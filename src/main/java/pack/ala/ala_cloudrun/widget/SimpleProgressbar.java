/*
 * Draws a flat progress bar as two horizontal strokes as tall as the padded content area: the
 * progress colour from the left, then the remainder colour to the right. The superclass drawing is
 * not called. setBackgroundColor is redirected to set the progress colour.
 */
package pack.ala.ala_cloudrun.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 单色进度条
 */
public class SimpleProgressbar extends ProgressBar {
    private Paint paint = new Paint();
    /**
     * A colour of 0 is fully transparent ARGB, so by default the remainder is not visible.
     */
    private int remainderColor = 0;
    private int progressColor = 0xffffffff;


    public SimpleProgressbar(Context context) {
        this(context, null);
    }

    public SimpleProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public SimpleProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int fullWidth = getWidth();
        int fullHeight = getHeight();

        int containerWidth = fullWidth - getPaddingLeft() - getPaddingRight();
        int containerHeight = fullHeight - getPaddingTop() - getPaddingBottom();

        // 计算右半边剩余宽度
        int remainderWidth = (int) (containerWidth * (1.0f - getProgress() * 1.0f / getMax()));
        // 进度条部分的宽度
        containerWidth -= remainderWidth;

        paint.setColor(progressColor);
        // A stroke as wide as the content height, drawn along half the view height, fills the bar
        // vertically.
        paint.setStrokeWidth(containerHeight);
        canvas.drawLine(getPaddingLeft(), getHeight() / 2, getPaddingLeft() + containerWidth, getHeight() / 2, paint);
        paint.setColor(remainderColor);
        canvas.drawLine(getPaddingLeft() + containerWidth, getHeight() / 2,
                fullWidth - getPaddingRight(), getHeight() / 2, paint);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Sets the progress colour rather than the view's background.
        progressColor = color;
        invalidate();
    }
}
