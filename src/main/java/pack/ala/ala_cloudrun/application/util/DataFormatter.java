/*
 * Static helpers that convert between seconds and clock-style text and turn a treadmill speed into
 * a pace.
 */
package pack.ala.ala_cloudrun.application.util;

import java.util.Locale;

/**
 * Durations as "HH:mm:ss" and paces as "mm:ss" a kilometre, the texts the race data carries.
 */
public class DataFormatter {

    public static String formatDuration(int seconds) {
        // Hours are not wrapped at 24: 3725 gives "01:02:05" and 90000 gives "25:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * The seconds of "HH:mm:ss" or "mm:ss"; 0 for a text that is neither.
     */
    public static int parseDuration(String duration) {
        int seconds = 0;
        try {
            for (String part : duration.trim().split(":")) {
                // Each part multiplies the running total by sixty: "01:02:05" gives (1*60+2)*60+5
                // = 3725.
                seconds = seconds * 60 + Integer.parseInt(part.trim());
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds;
    }

    /**
     * The time a kilometre takes at a speed given in tenths of km/h; "00:00" when standing.
     */
    public static String formatPace(int speed) {
        if (speed <= 0) {
            return "00:00";
        }
        // 36000 is the seconds in an hour times ten, which undoes the tenths: speed 100 (10.0
        // km/h) gives 360 s, shown as "06:00".
        int seconds = Math.round(36000f / speed);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
