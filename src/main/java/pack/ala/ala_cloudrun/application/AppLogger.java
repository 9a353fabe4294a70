/*
 * Wrappers over android.util.Log with one fixed tag; calls made before init are dropped without a
 * trace. Nothing switches logging off again, so it stays on for the process. A null message prints
 * as "null".
 */
package pack.ala.ala_cloudrun.application;

import android.util.Log;

/**
 * The app's log under one tag.
 */
public class AppLogger {
    private static final String TAG = "AlaCloudRun";
    private static boolean enabled;

    public static void init() {
        enabled = true;
    }

    public static void verbose(String msg) {
        if (enabled) Log.v(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        if (enabled) Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        if (enabled) Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        if (enabled) Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        if (enabled) Log.e(TAG, String.valueOf(msg));
    }
}
