/*
 * Holds one timed sample of an activity as strings: elapsed time, distance, steps, heart rate,
 * speed, incline, pace, cadence, calorie, position and a timestamp. Every getter returns "" when
 * its field is null or empty. This differs from LapInfo, which uses "0", so an unset sample value
 * reaches the JSON built by ActivityInfo as empty text. The setters store values exactly as given,
 * with no validation, formatting or comma replacement, so units and formats are whatever the
 * caller supplies.
 */
package pack.ala.ala_cloudrun.api.upload_data;

import android.text.TextUtils;

/**
 * duration    - 目前運動時間 (e.g. 00:00:00)
 * distance    - 累積運動距離 (e.g. 0)
 * step        - 累積步數 (e.g. 0)
 * HR        - 心率 (e.g. 77)
 * speed    - 速度 (e.g. 77)
 * incline    - 斜坡 (e.g. 0)
 * pace        - 配速 (e.g. 6)
 * cadence    - 步頻 (e.g. 110)
 * calorie    - 卡路里 (e.g. 70)
 * longitude  - 當前經度 (e.g. 24.1234)
 * latitude    - 當前緯度 (e.g. 41.1234)
 * altitude    - 海拔 (e.g. 100)
 * UTC        - 當前時間 (e.g. 2011-09-06T17:10:00.000Z)
 */
public class RealTimeActivity {
    private String duration;
    private String distance;
    private String step;
    /**
     * The uppercase name matches the "HR" key that ActivityInfo writes for this value.
     */
    private String HR;
    private String speed;
    private String incline;
    private String pace;
    private String cadence;
    private String calorie;
    private String longitude;
    private String latitude;
    private String altitude;
    /**
     * Sent under the uppercase key "UTC" in the JSON that ActivityInfo builds.
     */
    private String utc;

    /**
     * Longitude, latitude and altitude also fall back to "", so an unset position is sent as empty
     * strings rather than as zero coordinates.
     */
    public String getAltitude() {
        if (TextUtils.isEmpty(altitude)) {
            return "";
        }
        return altitude;
    }

    public String getCadence() {
        if (TextUtils.isEmpty(cadence)) {
            return "";
        }
        return cadence;
    }

    public String getCalorie() {
        if (TextUtils.isEmpty(calorie)) {
            return "";
        }
        return calorie;
    }

    public String getDistance() {
        if (TextUtils.isEmpty(distance)) {
            return "";
        }
        return distance;
    }

    public String getDuration() {
        if (TextUtils.isEmpty(duration)) {
            return "";
        }
        return duration;
    }

    public String getHR() {
        if (TextUtils.isEmpty(HR)) {
            return "";
        }
        return HR;
    }

    public String getIncline() {
        if (TextUtils.isEmpty(incline)) {
            return "";
        }
        return incline;
    }

    public String getLatitude() {
        if (TextUtils.isEmpty(latitude)) {
            return "";
        }
        return latitude;
    }

    public String getLongitude() {
        if (TextUtils.isEmpty(longitude)) {
            return "";
        }
        return longitude;
    }

    public String getPace() {
        if (TextUtils.isEmpty(pace)) {
            return "";
        }
        return pace;
    }

    public String getSpeed() {
        if (TextUtils.isEmpty(speed)) {
            return "";
        }
        return speed;
    }

    public String getStep() {
        if (TextUtils.isEmpty(step)) {
            return "";
        }
        return step;
    }

    public String getUtc() {
        if (TextUtils.isEmpty(utc)) {
            return "";
        }
        return utc;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public void setCadence(String cadence) {
        this.cadence = cadence;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setHR(String HR) {
        this.HR = HR;
    }

    public void setIncline(String incline) {
        this.incline = incline;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPace(String pace) {
        this.pace = pace;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setUtc(String utc) {
        this.utc = utc;
    }
}
