/*
 * Holds one snapshot of race metrics as strings and turns it into a flat string map for a request
 * through getData. Values arrive either one at a time through the setters or together from a
 * BleRecord through setBleData. The getters put "0" or "00:00:00" in place of null or empty
 * values, and most of them replace commas with dots. setBleData calls init before it reads a
 * record, so the current and maximum values reflect only that record, while the running totals
 * carry over until initAll is called. getData reads the token and serial number from the
 * application session, so the session must already have user info and a device.
 */
package pack.ala.ala_cloudrun.api.race_data_2000.syncRealTimeData_2001;

import android.text.TextUtils;

import java.util.HashMap;

import pack.ala.ala_cloudrun.ala_ble.BleRecord;
import pack.ala.ala_cloudrun.api.ApiConstants;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import pack.ala.ala_cloudrun.application.util.DataFormatter;
import pack.ala.ala_cloudrun.application.NumberFormats;

/**
 * 即時比賽數據同步請求
 */
public class SyncRealTimeRequest {
    private String equipmentType;
    private String equipmentName;
    private String raceMapID;
    private String raceIndex;
    private String isObserver;
    private String raceStatus;
    private String activityDuration;    //總時間
    private String activityDistance;    //總距離
    private String totalStep;    //總步數
    private String avgHR;    //平均心率
    private String maxHR;    //最大心率
    private String nowHR;    //目前心率
    private String nowSpeed;    //目前速度
    private String avgSpeed;    //平均速度
    private String maxSpeed;    //最大速度
    private String nowPace;    //目前配速
    private String avgPace;    //平均配速
    private String maxPace;    //最大配速
    private String nowCadence;    //目前步頻
    private String avgCadence;    //平均步頻
    private String maxCadence;    //最大步頻
    private String calorie;    //卡路里
    private String sportMode;    //運動模式
    private String fileName;    //檔案名稱
    private String hasLatency;    //是否有延遲(若有則為true)
    private String iconType;    //圖示類型

    private String incline;     //目前坡度
    private String raceLatency;    //遲距時間
    /**
     * Walking cadence as an int. setBleData fills it only for mode 1 records, and init sets it
     * back to 0, so after a mode 0 record it reads 0.
     */
    private int stepFrequency;    //健走步頻

    /**
     * Taken from the last BleRecord. initAll zeroes it, but init does not.
     */
    private int checksum;
    /**
     * Raw data of the last BleRecord, returned as-is by getBleData.
     */
    private int[] bleData;

    /**
     * Treats zero and negative distances as "0": for example, -5 gives "0" and 1200 gives "1200".
     */
    private String distanceFormat(int distance) {
        if (distance <= 0) {
            return "0";
        }
        return String.valueOf(distance);
    }

    /**
     * Turns a comma decimal separator into a dot, so "8,5" becomes "8.5". The value must not be
     * null, so every caller checks for an empty value before calling it.
     */
    private String replaceComma(String value) {
        if (value.contains(",")) {
            return value.replace(",", ".");
        }
        return value;
    }

    /**
     * Unlike the rate getters, distance, duration, calorie, incline and step count are returned
     * without comma replacement.
     */
    public String getActivityDistance() {
        if (TextUtils.isEmpty(activityDistance)) {
            return "0";
        }
        return activityDistance;
    }

    /**
     * An unset duration still gets the hh:mm:ss layout, not "0".
     */
    public String getActivityDuration() {
        if (TextUtils.isEmpty(activityDuration)) {
            return "00:00:00";
        }
        return activityDuration;
    }

    public String getAvgCadence() {
        if (TextUtils.isEmpty(avgCadence)) {
            return "0";
        }
        return replaceComma(avgCadence);
    }

    public String getAvgHR() {
        if (TextUtils.isEmpty(avgHR)) {
            return "0";
        }
        return replaceComma(avgHR);
    }

    public String getAvgPace() {
        if (TextUtils.isEmpty(avgPace)) {
            return "0";
        }
        return replaceComma(avgPace);
    }

    public String getAvgSpeed() {
        if (TextUtils.isEmpty(avgSpeed)) {
            return "0";
        }
        return replaceComma(avgSpeed);
    }

    public int[] getBleData() {
        return bleData;
    }

    public String getCalorie() {
        if (TextUtils.isEmpty(calorie)) {
            return "0";
        }
        return calorie;
    }

    public int getChecksum() {
        return checksum;
    }

    /**
     * Every value in the map is non-null except nowPace, whose getter has no default. Empty
     * identification fields are sent as "", numeric ones as "0" and the latency flag as "false".
     */
    public HashMap<String, String> getData() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Reads the token and serial number fresh from the session on each call. They get no
        // default, so they are sent as the session holds them.
        hashMap.put("token", ApplicationManager.getSession().getUserInfo().getToken());
        hashMap.put("serialNumber", ApplicationManager.getSession().getDevice().getSerialNumber());
        hashMap.put("equipmentType", TextUtils.isEmpty(equipmentType) ? "" : equipmentType);
        hashMap.put("equipmentName", TextUtils.isEmpty(equipmentName) ? "" : equipmentName);
        hashMap.put("raceMapID", TextUtils.isEmpty(raceMapID) ? "" : raceMapID);
        hashMap.put("raceIndex", TextUtils.isEmpty(raceIndex) ? "" : raceIndex);
        hashMap.put("isObserver", TextUtils.isEmpty(isObserver) ? "" : isObserver);
        hashMap.put("raceStatus", TextUtils.isEmpty(raceStatus) ? "" : raceStatus);
        hashMap.put("activityDuration", getActivityDuration());
        hashMap.put("activityDistance", getActivityDistance());
        hashMap.put("totalStep", TextUtils.isEmpty(totalStep) ? "0" : totalStep);
        hashMap.put("avgHR", getAvgHR());
        hashMap.put("maxHR", getMaxHR());
        hashMap.put("nowHR", getNowHR());
        hashMap.put("nowSpeed", getNowSpeed());
        hashMap.put("avgSpeed", getAvgSpeed());
        hashMap.put("maxSpeed", getMaxSpeed());
        hashMap.put("nowPace", getNowPace());
        hashMap.put("avgPace", getAvgPace());
        hashMap.put("maxPace", getMaxPace());
        hashMap.put("nowCadence", getNowCadence());
        hashMap.put("avgCadence", getAvgCadence());
        hashMap.put("maxCadence", getMaxCadence());
        hashMap.put("calorie", TextUtils.isEmpty(calorie)?"0":calorie);
        hashMap.put("sportMode", TextUtils.isEmpty(sportMode) ? "" : sportMode);
        hashMap.put("fileName", TextUtils.isEmpty(fileName) ? "" : fileName);
        // The hasLatency entry takes its value from raceLatency and falls back to "false" when
        // raceLatency is null or empty.
        hashMap.put("hasLatency", TextUtils.isEmpty(raceLatency) ? "false" : raceLatency);
        hashMap.put("iconType", ApiConstants.ICON_SMALL);
        return hashMap;
    }

    public String getHasLatency() {
        return hasLatency;
    }

    public String getIncline() {
        if (TextUtils.isEmpty(incline)) {
            return "0";
        }
        return incline;
    }

    public String getMaxCadence() {
        if (TextUtils.isEmpty(maxCadence)) {
            return "0";
        }
        return replaceComma(maxCadence);
    }

    public String getMaxHR() {
        if (TextUtils.isEmpty(maxHR)) {
            return "0";
        }
        return replaceComma(maxHR);
    }

    public String getMaxPace() {
        if (TextUtils.isEmpty(maxPace)) {
            return "0";
        }
        return replaceComma(maxPace);
    }

    public String getMaxSpeed() {
        if (TextUtils.isEmpty(maxSpeed)) {
            return "0";
        }
        return replaceComma(maxSpeed);
    }

    public String getNowCadence() {
        if (TextUtils.isEmpty(nowCadence)) {
            return "0";
        }
        return replaceComma(nowCadence);
    }

    public String getNowHR() {
        if (TextUtils.isEmpty(nowHR)) {
            return "0";
        }
        // nowHR is only ever set by String.valueOf of an int in setBleData, or to "" by init, so
        // it is returned without comma replacement.
        return nowHR;
    }

    /**
     * Has no default. It returns null if neither init nor setBleData has run, and "" after init.
     */
    public String getNowPace() {
        return nowPace;
    }

    public String getNowSpeed() {
        if (TextUtils.isEmpty(nowSpeed)) {
            return "0";
        }
        return replaceComma(nowSpeed);
    }

    public String getRaceLatency() {
        return raceLatency;
    }

    public int getStepFrequency() {
        return stepFrequency;
    }

    public String getTotalStep() {
        if (TextUtils.isEmpty(totalStep)) {
            return "0";
        }
        return totalStep;
    }

    /**
     * Clears the current and maximum values, the average heart rate and the file name. Duration,
     * distance, calorie, step count, the other averages, nowCadence, incline and checksum are
     * kept, so these carry over between BLE samples.
     */
    public void init() {
        avgHR = "";
        maxHR = "";
        nowHR = "";
        nowSpeed = "";
        maxSpeed = "";
        nowPace = "";
        maxPace = "";
        maxCadence = "";
        fileName = "";
        stepFrequency = 0;
    }

    /**
     * A full reset of the metrics: it clears the running totals, the averages, nowCadence and
     * checksum, then calls init. Race identification fields and incline are left unchanged.
     */
    public void initAll() {
        activityDuration = "";
        activityDistance = "";
        calorie = "";
        totalStep = "";
        avgSpeed = "";
        avgPace = "";
        avgCadence = "";
        nowCadence = "";
        checksum = 0;
        init();
    }

    public void setActivityDistance(String activityDistance) {
        this.activityDistance = activityDistance;
    }

    public void setActivityDuration(String activityDuration) {
        this.activityDuration = activityDuration;
    }

    public void setAvgCadence(String avgCadence) {
        this.avgCadence = avgCadence;
    }

    public void setAvgHR(String avgHR) {
        this.avgHR = avgHR;
    }

    public void setAvgPace(String avgPace) {
        this.avgPace = avgPace;
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    /**
     * 以藍芽記錄更新目前數據
     *
     * @param bleRecord
     */
    public synchronized void setBleData(BleRecord bleRecord) {
        // Clears the previous sample's current and maximum values first, so stale values are not
        // sent alongside this record's data.
        init();
        bleData = bleRecord.getRawData();
        activityDuration = DataFormatter.formatDuration(bleRecord.getDuration());
        // Divides the raw speed by 10, so a raw 85 becomes 8.5 before formatting. If the formatted
        // text contains a comma, getNowSpeed turns it into a dot.
        nowSpeed = NumberFormats.SPEED_FORMAT.format(bleRecord.getSpeed() / 10.d);
        // Pace is derived from the raw, undivided speed value.
        nowPace = DataFormatter.formatPace(bleRecord.getSpeed());
        nowHR = String.valueOf(bleRecord.getHeartRate());
        incline = String.valueOf(bleRecord.getIncline());
        checksum = bleRecord.getChecksum();

        // Mode 0 fills distance and calorie, and mode 1 fills step count and cadence. A record in
        // either mode leaves the other mode's fields as they were, because init does not clear
        // them. Any other mode adds neither group.
        switch (bleRecord.getMode()) {
            case 0:
                activityDistance = distanceFormat(bleRecord.getDistance());
                calorie = String.valueOf(bleRecord.getCalorie());
                break;
            case 1:
                totalStep = String.valueOf(bleRecord.getSteps());
                nowCadence = String.valueOf(bleRecord.getStepFrequency());
                stepFrequency = bleRecord.getStepFrequency();
                break;
            default:
                break;
        }
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }

    public void setEquipmentType(String equipmentType) {
        this.equipmentType = equipmentType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setHasLatency(String hasLatency) {
        this.hasLatency = hasLatency;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public void setIsObserver(String isObserver) {
        this.isObserver = isObserver;
    }

    public void setMaxCadence(String maxCadence) {
        this.maxCadence = maxCadence;
    }

    public void setMaxHR(String maxHR) {
        this.maxHR = maxHR;
    }

    public void setMaxPace(String maxPace) {
        this.maxPace = maxPace;
    }

    public void setMaxSpeed(String maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setNowCadence(String nowCadence) {
        this.nowCadence = nowCadence;
    }

    public void setNowPace(String nowPace) {
        this.nowPace = nowPace;
    }

    public void setNowSpeed(String nowSpeed) {
        this.nowSpeed = nowSpeed;
    }

    public void setRaceIndex(String raceIndex) {
        this.raceIndex = raceIndex;
    }

    public void setRaceLatency(String raceLatency) {
        this.raceLatency = raceLatency;
    }

    public void setRaceMapID(String raceMapID) {
        this.raceMapID = raceMapID;
    }

    public void setRaceStatus(String raceStatus) {
        this.raceStatus = raceStatus;
    }

    public void setSportMode(String sportMode) {
        this.sportMode = sportMode;
    }

    public void setTotalStep(String totalStep) {
        this.totalStep = totalStep;
    }
}
