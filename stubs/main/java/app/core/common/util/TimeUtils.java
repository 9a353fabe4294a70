// Stand-in for the maker's app core library (app.core.common): times as the cloud's files carry
// them (ISO 8601) and as the screens show them.
package app.core.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import pack.ala.ala_cloudrun.application.util.DataFormatter;

public class TimeUtils {
    private static final String ISO = "yyyy-MM-dd'T'HH:mm:ssXXX";

    /**
     * Now, with the phone's offset, e.g. "2019-06-01T08:30:00+08:00".
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat(ISO, Locale.US).format(new Date());
    }

    /**
     * An ISO 8601 time, with or without milliseconds.
     */
    private static Date parse(String time) throws ParseException {
        if (time == null) throw new ParseException("no time", 0);
        return new SimpleDateFormat(ISO, Locale.US).parse(time.replaceFirst("\\.\\d+", ""));
    }

    /**
     * An ISO 8601 time as the phone's local "yyyy/MM/dd HH:mm"; the text itself when it is not one.
     */
    public static String formatDateTime(String time) {
        try {
            return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).format(parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * The time seconds after an ISO 8601 time, in UTC as the cloud's samples carry it
     * ("2019-06-01T00:30:05.000Z"); "" when the time is not one.
     */
    public static String utcAfter(String time, int seconds) {
        try {
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            return utc.format(new Date(parse(time).getTime() + seconds * 1000L));
        } catch (ParseException e) {
            return "";
        }
    }

    public static String formatDuration(int seconds) {
        return DataFormatter.formatDuration(seconds);
    }
}
