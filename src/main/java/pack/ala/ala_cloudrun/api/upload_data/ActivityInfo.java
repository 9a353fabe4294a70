/*
 * Collects the summary of one finished activity, along with lists of per-sample entries and
 * per-lap entries. getData turns all of this into a map: each summary field becomes a string, with
 * "" when it is unset, and the two lists become JSON arrays holding one object per item. Those
 * objects are built from the getters of RealTimeActivity and LapInfo, so each class's defaults (""
 * and "0" respectively) flow into the output. The list setters keep the given list objects, so
 * items added to those lists after they are set still appear in a later getData.
 */
package pack.ala.ala_cloudrun.api.upload_data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * fileName           - .csv檔檔名 (e.g. 20170623_171653.csv)
 * trainingType     - 設定訓練類型(個人訓練 or 挑戰訓練)
 * trainingItem    -設定個人訓練或挑戰訓練內的項目
 * activityDuration    - 活動總時間 (e.g. 00:00:00)
 * activityDistance    - 活動總距離 (e.g. 3500)
 * totalStep        - 總步數
 * gpsStatus        - GPS狀態
 * avgHR            - 平均心率 (e.g. 65)
 * maxHR            - 最大心率 (e.g. 182)
 * avgSpeed        - 平均速度 (e.g. 6.0)
 * maxSpeed        - 最大速度 (e.g. 9.0)
 * avgPace        - 平均配速 (e.g. 6.0)
 * maxPace        - 最大配速 (e.g. 9.0)
 * avgCadence    - 平均步頻 (e.g. 110)
 * maxCadence    - 最大步頻 (e.g. 130)
 * calorie            - 消耗卡路里 (e.g. 320)
 * realTimeActivity    - 即時數據
 * lapInfo            - 單圈資訊
 */
public class ActivityInfo {
    private String fileName;
    private String trainingType;
    private String trainingItem;
    private String activityDuration;
    private String activityDistance;
    private String totalStep;
    private String gpsStatus;
    private String avgHR;
    private String maxHR;
    private String avgSpeed;
    private String maxSpeed;
    private String avgPace;
    private String maxPace;
    private String avgCadence;
    private String maxCadence;
    private String calorie;
    private String movingPace;    //移動平均配速
    private String movingTime;    //移動時間
    private String movingSpeed;    //移動平均速度
    private String timeBase;    //時制
    /**
     * May be null. A null list and an empty list both produce an empty JSON array.
     */
    private ArrayList<RealTimeActivity> arrayRealTimeActivity;
    private ArrayList<LapInfo> arrayLapInfo;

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
    private JSONArray getLapInfo() {
        // A null list and an empty list both return an empty array, so the lapInfo key is always
        // present in getData.
        if (arrayLapInfo != null && arrayLapInfo.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (LapInfo item : arrayLapInfo) {
                // Every value is non-null, because each LapInfo getter substitutes a default for
                // an empty field.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("totalLap", item.getTotalLap());
                hashMap.put("lapDistance", item.getLapDistance());
                hashMap.put("lapTime", item.getLapTime());
                hashMap.put("avgHR", item.getAvgHR());
                hashMap.put("maxHR", item.getMaxHR());
                hashMap.put("avgSpeed", item.getAvgSpeed());
                hashMap.put("maxSpeed", item.getMaxSpeed());
                hashMap.put("avgCadence", item.getAvgCadence());
                hashMap.put("maxCadence", item.getMaxCadence());
                // Each lap becomes one array element, in the list's iteration order.
                jsonArray.put(new JSONObject(hashMap));
            }
            return jsonArray;
        }
        return new JSONArray();
    }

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
    private JSONArray getRealTimeActivityData() {
        // A null list and an empty list both give an empty array, so the realTimeActivity key is
        // always present.
        if (arrayRealTimeActivity != null && arrayRealTimeActivity.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (RealTimeActivity realTimeActivity : arrayRealTimeActivity) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("duration", realTimeActivity.getDuration());
                hashMap.put("distance", realTimeActivity.getDistance());
                hashMap.put("step", realTimeActivity.getStep());
                // "HR" and "UTC" are uppercase while the other keys are camelCase. Keys are
                // matched exactly, so renaming one changes the produced JSON.
                hashMap.put("HR", realTimeActivity.getHR());
                hashMap.put("speed", realTimeActivity.getSpeed());
                hashMap.put("incline", realTimeActivity.getIncline());
                hashMap.put("pace", realTimeActivity.getPace());
                hashMap.put("cadence", realTimeActivity.getCadence());
                hashMap.put("calorie", realTimeActivity.getCalorie());
                hashMap.put("longitude", realTimeActivity.getLongitude());
                hashMap.put("latitude", realTimeActivity.getLatitude());
                hashMap.put("altitude", realTimeActivity.getAltitude());
                hashMap.put("UTC", realTimeActivity.getUtc());
                jsonArray.put(new JSONObject(hashMap));
            }
            return jsonArray;
        }
        return new JSONArray();
    }

    /**
     * Returns "0" for an empty average speed, while getData sends "" for the same case. This is
     * the only public getter for the summary fields.
     */
    public String getAvgSpeed() {
        if (TextUtils.isEmpty(avgSpeed)) {
            return "0";
        }
        return avgSpeed;
    }

    /**
     * The values are typed as Object because the summary fields are Strings while realTimeActivity
     * and lapInfo are JSONArrays. Each call builds new arrays from the current lists.
     */
    public HashMap<String, Object> getData() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("fileName", TextUtils.isEmpty(fileName) ? "" : fileName);
        hashMap.put("trainingType", TextUtils.isEmpty(trainingType) ? "" : trainingType);
        hashMap.put("trainingItem", TextUtils.isEmpty(trainingItem) ? "" : trainingItem);
        hashMap.put("activityDuration", TextUtils.isEmpty(activityDuration) ? "" : activityDuration);
        hashMap.put("activityDistance", TextUtils.isEmpty(activityDistance) ? "" : activityDistance);
        hashMap.put("totalStep", TextUtils.isEmpty(totalStep) ? "" : totalStep);
        hashMap.put("gpsStatus", TextUtils.isEmpty(gpsStatus) ? "" : gpsStatus);
        hashMap.put("avgHR", TextUtils.isEmpty(avgHR) ? "" : avgHR);
        hashMap.put("maxHR", TextUtils.isEmpty(maxHR) ? "" : maxHR);
        hashMap.put("avgSpeed", TextUtils.isEmpty(avgSpeed) ? "" : avgSpeed);
        hashMap.put("maxSpeed", TextUtils.isEmpty(maxSpeed) ? "" : maxSpeed);
        hashMap.put("avgPace", TextUtils.isEmpty(avgPace) ? "" : avgPace);
        hashMap.put("maxPace", TextUtils.isEmpty(maxPace) ? "" : maxPace);
        hashMap.put("avgCadence", TextUtils.isEmpty(avgCadence) ? "" : avgCadence);
        hashMap.put("maxCadence", TextUtils.isEmpty(maxCadence) ? "" : maxCadence);
        hashMap.put("calorie", TextUtils.isEmpty(calorie) ? "" : calorie);
        hashMap.put("timeBase", TextUtils.isEmpty(timeBase) ? "" : timeBase);
        hashMap.put("movingSpeed", TextUtils.isEmpty(movingSpeed) ? "" : movingSpeed);
        hashMap.put("movingTime", TextUtils.isEmpty(movingTime) ? "" : movingTime);
        hashMap.put("movingPace", TextUtils.isEmpty(movingPace) ? "" : movingPace);
        hashMap.put("realTimeActivity", getRealTimeActivityData());
        hashMap.put("lapInfo", getLapInfo());
        return hashMap;
    }

    public void setActivityDistance(String activityDistance) {
        this.activityDistance = activityDistance;
    }

    public void setActivityDuration(String activityDuration) {
        this.activityDuration = activityDuration;
    }

    public void setArrayLapInfo(ArrayList<LapInfo> arrayLapInfo) {
        this.arrayLapInfo = arrayLapInfo;
    }

    public void setArrayRealTimeActivity(ArrayList<RealTimeActivity> arrayRealTimeActivity) {
        this.arrayRealTimeActivity = arrayRealTimeActivity;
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

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setGpsStatus(String gpsStatus) {
        this.gpsStatus = gpsStatus;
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

    public void setMovingPace(String movingPace) {
        this.movingPace = movingPace;
    }

    public void setMovingSpeed(String movingSpeed) {
        this.movingSpeed = movingSpeed;
    }

    public void setMovingTime(String movingTime) {
        this.movingTime = movingTime;
    }

    public void setTimeBase(String timeBase) {
        this.timeBase = timeBase;
    }

    public void setTotalStep(String totalStep) {
        this.totalStep = totalStep;
    }

    public void setTrainingItem(String trainingItem) {
        this.trainingItem = trainingItem;
    }

    public void setTrainingType(String trainingType) {
        this.trainingType = trainingType;
    }
}
