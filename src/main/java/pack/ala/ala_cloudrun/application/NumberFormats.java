package pack.ala.ala_cloudrun.application;

import java.text.DecimalFormat;

/**
 * The number formats of the race data, in the phone's locale (SyncRealTimeRequest turns a decimal
 * comma back into a point before it sends a value).
 */
public class NumberFormats {
    /**
     * Speed in km/h with one decimal, e.g. 6.5.
     */
    public static final DecimalFormat SPEED_FORMAT = new DecimalFormat("0.0");
    /**
     * Distance in km with two decimals, e.g. 1.23.
     */
    public static final DecimalFormat KILOMETER_FORMAT = new DecimalFormat("0.00");
}
