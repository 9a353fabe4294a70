/*
 * Turns off the all-caps text a button style may apply; it can only be built with layout
 * attributes.
 */
package pack.ala.ala_cloudrun.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * The outlined button whose colours its layout gives (LineButtonB, R and Y bring their own);
 * its text keeps its case.
 */
public class LineButton extends AppCompatButton {
    public LineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAllCaps(false);
    }
}
