/*
 * Holds one treadmill's scan data, its two state codes and its self-reported details as plain
 * fields. Text getters turn null into "", and version getters turn all-zero numbers into "".
 * Packets fill the device through applyTo, and reset clears the reported part before it is asked
 * for again. Bound state and link state are kept apart and combined only in getState.
 */
package pack.ala.ala_cloudrun.ala_ble;

import android.text.TextUtils;

/**
 * The treadmill the session holds (also a row of the scan list): what the scan saw of it, whether
 * it is bound and connected, and what it reported about itself (see BleDataParser).
 * <p>
 * State codes, one meaning each: 101 bound (a connection to it succeeded), 102 not bound; 201
 * connected, 202 not connected. getConnectionState gives 101/102; getState gives 102 for a device
 * that is not bound, else 201/202. The link state is not stored: a device read back from the store
 * counts as not connected.
 */
public class BleDevice {
    /**
     * The codes are compared by value, so a stored 101 still has to mean bound when it is read
     * back.
     */
    public static final int STATE_BOUND = 101;
    public static final int STATE_NOT_BOUND = 102;
    public static final int STATE_CONNECTED = 201;
    public static final int STATE_DISCONNECTED = 202;

    private String deviceName;
    private String deviceAddress;
    private int rssi;
    private int signalLevel;
    /**
     * A new device starts as not bound, whatever the scan shows of it.
     */
    private int connectState = STATE_NOT_BOUND;
    private transient int linkState = STATE_DISCONNECTED;

    private String serialNumber;
    private String mode;
    private String productionYear;
    private String productionDay;
    private String distance;
    private int mcuMajorVersion;
    private int mcuMinorVersion;
    private int controlMajorVersion;
    private int controlMinorVersion;
    private int rfMajorVersion;
    private int rfMinorVersion;
    private int rfPatchVersion;

    /**
     * Every text getter returns "" for null or empty, so callers can show or compare the values
     * without a null check.
     */
    public String getSerialNumber() {
        return TextUtils.isEmpty(serialNumber) ? "" : serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * The advertised name while scanning, then the model name the treadmill reports ("AT500").
     */
    public String getDeviceName() {
        return TextUtils.isEmpty(deviceName) ? "" : deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceAddress() {
        return TextUtils.isEmpty(deviceAddress) ? "" : deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public void setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
    }

    /**
     * 101 bound, 102 not bound.
     */
    public int getConnectionState() {
        return connectState;
    }

    public void setConnectState(int connectState) {
        this.connectState = connectState;
    }

    /**
     * 102 not bound, 201 bound and connected, 202 bound and not connected.
     */
    public int getState() {
        // Worked: bound (101) with a link state of 201 gives 201; not bound (102) gives 102 even
        // while linkState holds 201, so a stale link state never shows.
        return connectState == STATE_BOUND ? linkState : STATE_NOT_BOUND;
    }

    public void setLinkState(int linkState) {
        this.linkState = linkState;
    }

    /**
     * "APP" or "OTA" (the firmware the treadmill runs), empty until it reports its status.
     */
    public String getMode() {
        return TextUtils.isEmpty(mode) ? "" : mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getProductionYear() {
        return TextUtils.isEmpty(productionYear) ? "" : productionYear;
    }

    /**
     * The day of the year it was made.
     */
    public String getProductionDay() {
        return TextUtils.isEmpty(productionDay) ? "" : productionDay;
    }

    /**
     * Year and day arrive together in one device-info frame, so they are set in one call.
     */
    public void setProduction(String productionYear, String productionDay) {
        this.productionYear = productionYear;
        this.productionDay = productionDay;
    }

    /**
     * The kilometres its belt has run.
     */
    public String getDistance() {
        return TextUtils.isEmpty(distance) ? "" : distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getMcuMajorVersion() {
        return mcuMajorVersion;
    }

    public int getMcuMinorVersion() {
        return mcuMinorVersion;
    }

    /**
     * "major.minor", empty while unknown.
     */
    public String getVersionMcu() {
        // Both parts at 0 count as unknown, so a version 0.0 shows as empty, while 0.3 shows as
        // "0.3".
        if (mcuMajorVersion <= 0 && mcuMinorVersion <= 0) {
            return "";
        }
        return mcuMajorVersion + "." + mcuMinorVersion;
    }

    public void setMcuVersion(int major, int minor) {
        this.mcuMajorVersion = major;
        this.mcuMinorVersion = minor;
    }

    public int getControlMajorVersion() {
        return controlMajorVersion;
    }

    public int getControlMinorVersion() {
        return controlMinorVersion;
    }

    /**
     * There is no string form for the control version; callers read its two parts.
     */
    public void setControlVersion(int major, int minor) {
        this.controlMajorVersion = major;
        this.controlMinorVersion = minor;
    }

    public int getRfMajorVersion() {
        return rfMajorVersion;
    }

    public int getRfMinorVersion() {
        return rfMinorVersion;
    }

    public int getRfPatchVersion() {
        return rfPatchVersion;
    }

    /**
     * "major.minor.patch", empty while unknown.
     */
    public String getVersionRf() {
        // The same rule with three parts: 0.0.0 gives empty, and 1.0.0 gives "1.0.0".
        if (rfMajorVersion <= 0 && rfMinorVersion <= 0 && rfPatchVersion <= 0) {
            return "";
        }
        return rfMajorVersion + "." + rfMinorVersion + "." + rfPatchVersion;
    }

    public void setRfVersion(int major, int minor, int patch) {
        this.rfMajorVersion = major;
        this.rfMinorVersion = minor;
        this.rfPatchVersion = patch;
    }

    /**
     * Forgets what the treadmill reported (name, serial number, mode, production, distance,
     * versions), so that it is asked again; the address and the states stay.
     */
    public void reset() {
        // rssi and signalLevel stay as well; the versions go back to 0, so getVersionMcu and
        // getVersionRf return empty again.
        deviceName = null;
        serialNumber = null;
        mode = null;
        productionYear = null;
        productionDay = null;
        distance = null;
        setMcuVersion(0, 0);
        setControlVersion(0, 0);
        setRfVersion(0, 0, 0);
    }
}
