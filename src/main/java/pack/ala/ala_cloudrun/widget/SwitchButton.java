/*
 * Draws everything itself: the stored back drawable stretched over the padded bounds, then a thumb
 * circle whose position and colour follow isChecked. A tap goes through CompoundButton's own
 * toggle, which calls the overridden setChecked; that call invalidates, so the thumb moves at
 * once. setBackDrawable also invalidates but never reads the checked state, so the caller must
 * swap the drawable whenever the state changes.
 */
package pack.ala.ala_cloudrun.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import pack.ala.ala_cloudrun.R;

/**
 * An on/off switch: a track (the back drawable, which the screen sets to match the state) with a
 * round thumb at the start when off and at the end when on. A tap toggles it and tells the
 * OnCheckedChangeListener.
 */
public class SwitchButton extends CompoundButton {
    private static final int DEFAULT_WIDTH_DP = 52;
    private static final int DEFAULT_HEIGHT_DP = 28;
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null until set; with no drawable, only the thumb is drawn.
     */
    private Drawable backDrawable;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);
    }

    public void setBackDrawable(Drawable backDrawable) {
        this.backDrawable = backDrawable;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps an exact size from the layout and caps the default at an at-most size.
        // At density 2 the default is 104 by 56 px.
        setMeasuredDimension(resolveSize((int) (DEFAULT_WIDTH_DP * density), widthMeasureSpec),
                resolveSize((int) (DEFAULT_HEIGHT_DP * density), heightMeasureSpec));
    }

    @Override
    public void setChecked(boolean checked) {
        // Redraws after every change, whether it comes from code or from a tap.
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        if (backDrawable != null) {
            backDrawable.setBounds(left, top, right, bottom);
            backDrawable.draw(canvas);
        }
        float height = bottom - top;
        float inset = height * 0.12f;
        float radius = height / 2f - inset;
        // With a 56 px high track, inset is 6.72 and radius 21.28, so the thumb centre sits 28 px
        // in from the left end when off and 28 px in from the right end when on.
        float cx = isChecked() ? right - inset - radius : left + inset + radius;
        thumbPaint.setColor(getResources().getColor(isChecked() ? R.color.switch_thumb_on : R.color.switch_thumb_off));
        canvas.drawCircle(cx, top + height / 2f, radius, thumbPaint);
    }
}
