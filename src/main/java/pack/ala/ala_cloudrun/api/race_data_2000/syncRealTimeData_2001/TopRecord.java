/*
 * Read-only holder for a race's best record: when it happened, who holds it, and its speed, pace
 * and cadence, all as strings. The class never assigns its fields, so each getter returns null
 * unless the fields are filled from outside the class.
 */
package pack.ala.ala_cloudrun.api.race_data_2000.syncRealTimeData_2001;

/**
 * topTime            - 最高記錄發生時間
 * topDate            - 最高記錄發生日期
 * topRecorder        - 最高記錄保持者
 * topSpeed        - 最高記錄速度
 * topPace            - 最高記錄配速
 * topCadence        - 最高記錄步頻
 */
public class TopRecord {
    private String topTime;
    private String topDate;
    private String topRecorder;
    private String topSpeed;
    private String topPace;
    private String topCadence;

    public String getTopCadence() {
        return topCadence;
    }

    public String getTopDate() {
        return topDate;
    }

    public String getTopPace() {
        return topPace;
    }

    public String getTopRecorder() {
        return topRecorder;
    }

    public String getTopSpeed() {
        return topSpeed;
    }

    public String getTopTime() {
        return topTime;
    }
}
