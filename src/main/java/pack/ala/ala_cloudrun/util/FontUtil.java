/*
 * Keeps each font file as a Typeface in a static map after the first load, so each file is read
 * from assets only once.
 */
package pack.ala.ala_cloudrun.util;

import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import pack.ala.ala_cloudrun.application.AppLogger;
import pack.ala.ala_cloudrun.application.ApplicationManager;

/**
 * The app's own fonts, read once from assets/fonts/ by file name.
 */
public class FontUtil {
    private static final String FONT_FOLDER = "fonts/";
    private static final Map<String, Typeface> typefaces = new HashMap<>();

    /**
     * The font of that file; the default font when the file cannot be read.
     */
    public static synchronized Typeface getTypeface(String fontName) {
        Typeface typeface = typefaces.get(fontName);
        // A failed load is not put in the map, so later calls try the file again and log again.
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(ApplicationManager.getAppContext().getAssets(), FONT_FOLDER + fontName);
            } catch (RuntimeException e) {
                AppLogger.error("font " + fontName + ":" + e.getMessage());
                // Falls back to the default font rather than passing the error on to the caller.
                return Typeface.DEFAULT;
            }
            typefaces.put(fontName, typeface);
        }
        return typeface;
    }

    /**
     * The font goes through the same cache, so setting it on many views reads the file once.
     */
    public static void setTypeface(TextView textView, String fontName) {
        textView.setTypeface(getTypeface(fontName));
    }
}
