/*
 * Thin wrappers over android.util.Log with a tag chosen by the caller. Nothing prints until init
 * has run; AppLogger.init does not switch this class on. String.valueOf makes a null message print
 * as "null".
 */
package pack.ala.ala_cloudrun.application;

import android.util.Log;

/**
 * Log calls that name their own tag.
 */
public class AppLog {
    private static boolean enabled;

    public static void init() {
        enabled = true;
    }

    public static void verbose(String tag, String msg) {
        if (enabled) Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        if (enabled) Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }
}
