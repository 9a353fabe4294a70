/*
 * Holds one lap's statistics as strings. Its getters never return null: rate and distance fields
 * fall back to "0", the lap time to "00:00:00" and the lap count to "". Because of this,
 * ActivityInfo.getLapInfo always writes a value for each of its nine keys.
 */
package pack.ala.ala_cloudrun.api.upload_data;

import android.text.TextUtils;

/**
 * totalLap        - 總圈數
 * lapDistance        - 單圈距離
 * lapTime            - 單圈時間(e.g. 00:00:00)
 * avgHR            - 單圈平均心率(e.g. 158)
 * maxHR            - 單圈最大心率(e.g. 160)
 * avgSpeed        - 單圈平均速度(e.g. 7)
 * maxSpeed        - 單圈最大速度(e.g. 7)
 * avgCadence        - 單圈平均步頻(e.g. 12)
 * maxCadence        - 單圈最大步頻(e.g. 20)
 */
public class LapInfo {
    private String totalLap;
    private String lapDistance;
    private String lapTime;
    private String avgHR;
    private String maxHR;
    private String avgSpeed;
    private String maxSpeed;
    private String avgCadence;
    private String maxCadence;

    public String getAvgCadence() {
        if (TextUtils.isEmpty(avgCadence)) {
            return "0";
        }
        return avgCadence;
    }

    public String getAvgHR() {
        if (TextUtils.isEmpty(avgHR)) {
            return "0";
        }
        return avgHR;
    }

    public String getAvgSpeed() {
        if (TextUtils.isEmpty(avgSpeed)) {
            return "0";
        }
        return avgSpeed;
    }

    public String getLapDistance() {
        if (TextUtils.isEmpty(lapDistance)) {
            return "0";
        }
        return lapDistance;
    }

    /**
     * An unset lap time keeps the hh:mm:ss layout instead of becoming "0".
     */
    public String getLapTime() {
        if (TextUtils.isEmpty(lapTime)) {
            return "00:00:00";
        }
        return lapTime;
    }

    public String getMaxCadence() {
        if (TextUtils.isEmpty(maxCadence)) {
            return "0";
        }
        return maxCadence;
    }

    public String getMaxHR() {
        if (TextUtils.isEmpty(maxHR)) {
            return "0";
        }
        return maxHR;
    }

    public String getMaxSpeed() {
        if (TextUtils.isEmpty(maxSpeed)) {
            return "0";
        }
        return maxSpeed;
    }

    /**
     * The only field here whose empty fallback is "" rather than a number or a time, so a lap with
     * no count set is sent with empty text.
     */
    public String getTotalLap() {
        if (TextUtils.isEmpty(totalLap)) {
            return "";
        }
        return totalLap;
    }

    public void setAvgCadence(String avgCadence) {
        this.avgCadence = avgCadence;
    }

    public void setAvgHR(String avgHR) {
        this.avgHR = avgHR;
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public void setLapDistance(String lapDistance) {
        this.lapDistance = lapDistance;
    }

    public void setLapTime(String lapTime) {
        this.lapTime = lapTime;
    }

    public void setMaxCadence(String maxCadence) {
        this.maxCadence = maxCadence;
    }

    public void setMaxHR(String maxHR) {
        this.maxHR = maxHR;
    }

    public void setMaxSpeed(String maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setTotalLap(String totalLap) {
        this.totalLap = totalLap;
    }
}
