/*
 * Static fields shared by the whole app, with no logic of their own; each stays null until
 * AppConfig sets it, and clearBleData sets both serial fields back to null.
 */
package pack.ala.ala_cloudrun.application;

/**
 * What the app tells the server about itself in every request header (api/Utils). Filled once at
 * start by AppConfig; serialNumber and equipmentSN when the treadmill reports its serial number.
 */
public class AppInfo {
    public static String deviceType;
    public static String deviceName;
    public static String deviceOSVersion;
    public static String appVersionCode;
    public static String appVersionName;
    public static String versionName;
    public static String language;
    public static String regionCode;
    public static String countryCode;
    public static String equipmentSN;
    public static String serialNumber;
}
