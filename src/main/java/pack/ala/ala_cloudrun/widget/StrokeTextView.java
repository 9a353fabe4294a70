/*
 * Draws outlined text by keeping a second TextView whose paint strokes the glyphs in black, drawn
 * under this view's own filled text. Text, layout params, measuring and layout are mirrored onto
 * the inner view so both sets of glyphs line up. onDraw paints the inner outline first and the
 * normal text on top.
 */
package pack.ala.ala_cloudrun.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import pack.ala.ala_cloudrun.R;

/**
 * 带描边的文本控件
 * 内部也有一个view负责绘制
 */
public class StrokeTextView extends AppCompatTextView {
    private TextView textView = null;

    public StrokeTextView(Context context) {
        super(context);
        textView = new TextView(context);
        applyStroke();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context, attrs);
        applyStroke();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textView = new TextView(context, attrs, defStyle);
        applyStroke();
    }

    public void applyStroke() {
        TextPaint tp = textView.getPaint();
        // 4px outline stroke; the fill comes from this view's own paint.
        tp.setStrokeWidth(4f);
        tp.setStyle(Paint.Style.STROKE);

        textView.setTextColor(getResources().getColor(R.color.black));
        // Gravity is copied only at construction; later changes are not mirrored.
        textView.setGravity(getGravity());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is painted first so the filled text covers its inner half.
        textView.draw(canvas);
        super.onDraw(canvas);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Given the same bounds so both texts are placed alike.
        textView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence txt = textView.getText();
        // Text is synced only here, before both views are measured.
        if (txt == null || !txt.equals(getText())) {
            textView.setText(getText());
            postInvalidate();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        textView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Shared params make the inner view measure like this one.
        textView.setLayoutParams(params);
    }
}
