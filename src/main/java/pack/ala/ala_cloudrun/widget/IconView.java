/*
 * Presets a text view so its label sits centred over its background picture and the view reacts to
 * taps.
 */
package pack.ala.ala_cloudrun.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * A tappable icon of a screen's title bar: its picture is the background, its word on it.
 */
public class IconView extends AppCompatTextView {
    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }
}
