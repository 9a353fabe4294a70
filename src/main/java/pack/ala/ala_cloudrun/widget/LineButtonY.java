/*
 * Defines a button that, from any constructor, forces line-button text colors, the
 * bg_line_button_y background and normal-case text.
 */
package pack.ala.ala_cloudrun.widget;

import android.content.Context;
import android.util.AttributeSet;

import pack.ala.ala_cloudrun.R;

public class LineButtonY extends android.support.v7.widget.AppCompatButton {
    public LineButtonY(Context context) {
        super(context);
        applyStyle();
    }

    public LineButtonY(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    public LineButtonY(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle();
    }

    /**
     * Runs after the superclass constructor, so it overrides text color, background and caps set
     * in XML; the colors come from a state list and follow the button's state.
     */
    public final void applyStyle() {
        setTextColor(getResources().getColorStateList(R.drawable.line_button_text));
        setBackground(getResources().getDrawable(R.drawable.bg_line_button_y, null));
        setAllCaps(false);
    }
}
