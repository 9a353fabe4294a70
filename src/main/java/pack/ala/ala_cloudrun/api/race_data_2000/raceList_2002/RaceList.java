/*
 * One room entry in a room listing, holding nine text fields. Each getter turns a null or empty
 * value into an empty string, so display code can use the result without null checks. The setters
 * store values unchanged, including null.
 */
package pack.ala.ala_cloudrun.api.race_data_2000.raceList_2002;

import android.text.TextUtils;

/**
 * 房间列表中房间信息
 */
public class RaceList {
    /**
     * 房主
     */
    private String raceHost;
    /**
     * 房间编号
     */
    private String raceIndex;
    /**
     * 参赛人数
     */
    private String raceMans;
    /**
     * 地图名称
     */
    private String raceMap;
    /**
     * 地图ID
     */
    private String raceMapID;
    /**
     * 房间状态
     */
    private String raceStatus;
    /**
     * 总距离
     */
    private String raceTotalDistance;
    /**
     * 总坡度
     */
    private String raceTotalIncline;
    /**
     * 比赛类型
     */
    private String raceType;

    /**
     * TextUtils.isEmpty covers both cases: a null host gives "" and "" gives "". Any other string
     * is returned as stored, including a whitespace-only value such as " ", which isEmpty does not
     * count as empty.
     */
    public String getRaceHost() {
        if (TextUtils.isEmpty(raceHost)) {
            return "";
        }

        return raceHost;
    }

    public String getRaceIndex() {
        if (TextUtils.isEmpty(raceIndex)) {
            return "";
        }

        return raceIndex;
    }

    /**
     * The participant count is kept as text; "" rather than "0" comes back when it is absent, so
     * check for empty before parsing it as a number.
     */
    public String getRaceMans() {
        if (TextUtils.isEmpty(raceMans)) {
            return "";
        }

        return raceMans;
    }

    public String getRaceMap() {
        if (TextUtils.isEmpty(raceMap)) {
            return "";
        }

        return raceMap;
    }

    public String getRaceMapID() {
        if (TextUtils.isEmpty(raceMapID)) {
            return "";
        }

        return raceMapID;
    }

    public String getRaceStatus() {
        if (TextUtils.isEmpty(raceStatus)) {
            return "";
        }

        return raceStatus;
    }

    /**
     * Distance and incline are plain text with no unit or number format enforced here; an absent
     * value yields "", not "0".
     */
    public String getRaceTotalDistance() {
        if (TextUtils.isEmpty(raceTotalDistance)) {
            return "";
        }

        return raceTotalDistance;
    }

    public String getRaceTotalIncline() {
        if (TextUtils.isEmpty(raceTotalIncline)) {
            return "";
        }

        return raceTotalIncline;
    }

    public String getRaceType() {
        if (TextUtils.isEmpty(raceType)) {
            return "";
        }

        return raceType;
    }

    /**
     * Setters do no trimming or validation; null is accepted and only masked when read back.
     */
    public void setRaceHost(String raceHost) {
        this.raceHost = raceHost;
    }

    public void setRaceIndex(String raceIndex) {
        this.raceIndex = raceIndex;
    }

    public void setRaceMans(String raceMans) {
        this.raceMans = raceMans;
    }

    public void setRaceMap(String raceMap) {
        this.raceMap = raceMap;
    }

    public void setRaceMapID(String raceMapID) {
        this.raceMapID = raceMapID;
    }

    public void setRaceTotalDistance(String raceTotalDistance) {
        this.raceTotalDistance = raceTotalDistance;
    }

    public void setRaceTotalIncline(String raceTotalIncline) {
        this.raceTotalIncline = raceTotalIncline;
    }

    public void setRaceType(String raceType) {
        this.raceType = raceType;
    }
}
