/*
 * Scrolls single-line text from right to left in an endless loop, using a Scroller with a linear
 * interpolator. The view starts invisible. startMarquee works out the remaining distance and a
 * proportional duration, shows the view and starts the scroll. When the scroller finishes,
 * computeScroll calls resetScroll, which restarts from minus the view width so the text re-enters
 * from the right edge. scrollPending stops a second start while a run is active.
 */
package pack.ala.ala_cloudrun.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * 滚动字幕
 */
public class MarqueeTextView extends AppCompatTextView {
    private Scroller scroller;
    // 一个字幕完整出现的时长
    private int rndDuration = 10 * 1000;
    // 滚动开始的x坐标, 不可见
    private int scrollStartX = 0;
    // 是否等待开始新一轮滚动
    private boolean scrollPending = true;

    public MarqueeTextView(Context context) {
        // Each constructor chains to the three-argument one, so the setup simply runs again.
        this(context, null);
        setSingleLine();
        setEllipsize(null);
        setVisibility(INVISIBLE);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
        setSingleLine();
        setEllipsize(null);
        setVisibility(INVISIBLE);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSingleLine();
        setEllipsize(null);
        setVisibility(INVISIBLE);
    }

    private int getScrollRange() {
        TextPaint textPaint = getPaint();
        Rect rect = new Rect();
        String text = getText().toString();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        // Full travel distance: text width plus view width. Example: text 300 and view 500 give
        // 800.
        return rect.width() + getWidth();
    }

    public void resetScroll() {
        scrollStartX = getWidth() * -1;
        scrollPending = true;
        startMarquee();
    }

    public void startMarquee() {
        if (!scrollPending) {
            return;
        }

        setHorizontallyScrolling(true);
        scroller = new Scroller(getContext(), new LinearInterpolator());
        setScroller(scroller);
        int scrollRange = getScrollRange();
        // With a start of −500 this is 800 − 0 = 800. The first run starts at 0, giving 800 − 500
        // = 300, just enough to push the text off the left.
        int scrollingLength = scrollRange - (getWidth() + scrollStartX);
        // The duration is proportional to the distance, so the speed stays constant: 10000 × 300 /
        // 800 = 3750 ms.
        int duration = Double.valueOf(rndDuration * scrollingLength * 1.0 / scrollRange).intValue();
        this.setVisibility(VISIBLE);
        scroller.startScroll(scrollStartX, 0, scrollingLength, 0, duration);
        invalidate();
        scrollPending = false;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller == null)
            return;

        if (scroller.isFinished() && (!scrollPending)) {
            resetScroll();
        }
    }

    public int getRndDuration() {
        return rndDuration;
    }

    public void setInvisible() {
        setVisibility(INVISIBLE);
    }


    /**
     * Takes effect at the next startMarquee.
     */
    public void setRndDuration(int rndDuration) {
        this.rndDuration = rndDuration;
    }
}
