// Stand-in for the maker's app core library (app.core.common): writes to the app's log.
package app.core.common.util;

import pack.ala.ala_cloudrun.application.AppLogger;

public class Logger {
    /**
     * error: logged as an error, else as a warning.
     */
    public static void log(String message, boolean error) {
        if (error) {
            AppLogger.error(message);
        } else {
            AppLogger.warn(message);
        }
    }
}
