/*
 * Static pass-through to AppLogger: every call forwards its message unchanged under AppLogger's
 * one tag, and init switches AppLogger on so that these calls print.
 */
package pack.ala.ala_cloudrun.application;

/**
 * The log calls of the Bluetooth layer; they go to AppLogger.
 */
public class AppInitializer {

    public static void init() {
        AppLogger.init();
    }

    public static void verbose(String msg) {
        AppLogger.verbose(msg);
    }

    public static void debug(String msg) {
        AppLogger.debug(msg);
    }

    public static void info(String msg) {
        AppLogger.info(msg);
    }

    public static void warn(String msg) {
        AppLogger.warn(msg);
    }

    public static void error(String msg) {
        AppLogger.error(msg);
    }
}
