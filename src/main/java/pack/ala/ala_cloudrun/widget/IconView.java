package pack.ala.ala_cloudrun.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * A tappable icon of a screen's title bar.
 */
public class IconView extends AppCompatImageView {
    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
