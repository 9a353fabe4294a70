// Stand-in for the maker's support library (lib.support.tools), which no registry serves: only
// the members the app calls. Logs caught exceptions through the app's log.
package lib.support.tools.outline;

import app.core.common.util.Logger;

public class ErrorLogger {
    public static StringBuilder newBuilder(String message) {
        return new StringBuilder(message);
    }

    /**
     * Logs the message and the exception; error says whether it counts as an error or a warning.
     */
    public static void logError(Exception e, StringBuilder message, boolean error) {
        Logger.log(message.append(e).toString(), error);
    }
}
