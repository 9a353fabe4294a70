/*
 * Collects race settings through setters and turns them into the parameter map sent to create a
 * race. getCreateRaceData reads the session's token and device serial number at call time, then
 * adds each setting under a fixed key, so the setters should be called before it. A new map is
 * built on every call.
 */
package pack.ala.ala_cloudrun.api.race_data_2000.createRace_2004;

import android.text.TextUtils;

import java.util.HashMap;

import pack.ala.ala_cloudrun.application.ApplicationManager;

public class CreateRaceRequest {
    /**
     * 房间类型
     */
    private String trainingType;
    /**
     * 地图ID
     */
    private String mapIndex;

    /**
     * 比赛类型
     */
    private String raceType;

    /**
     * 比赛圈数
     */
    private String raceLap;

    /**
     * 镜像模式
     */
    private String raceOrientation;
    /**
     * 单场比赛人数
     */
    private String maxRaceMans;

    /**
     * 是否允许参加
     */
    private String raceManPermission;
    /**
     * 运动模式
     */
    private String sportMode;

    /**
     * Every key is always present: a setting left null or empty is sent as an empty string rather
     * than left out, so the map always holds exactly ten entries.
     */
    public HashMap<Object, Object> getCreateRaceData() {
        final HashMap<Object, Object> data = new HashMap<>();

        // Token and serial number are not stored in this object; they are fetched from the current
        // session on each call, so a later call picks up a changed session.
        data.put("token", ApplicationManager.getSession().getUserInfo().getToken());
        data.put("serialNumber", ApplicationManager.getSession().getDevice().getSerialNumber());

        data.put("trainingType", TextUtils.isEmpty(trainingType) ? "" : trainingType);
        data.put("mapIndex", TextUtils.isEmpty(mapIndex) ? "" : mapIndex);
        data.put("raceType", TextUtils.isEmpty(raceType) ? "" : raceType);
        data.put("raceLap", TextUtils.isEmpty(raceLap) ? "" : raceLap);
        data.put("raceOrientation", TextUtils.isEmpty(raceOrientation) ? "" : raceOrientation);
        data.put("maxRaceMans", TextUtils.isEmpty(maxRaceMans) ? "" : maxRaceMans);
        data.put("raceManPermission", TextUtils.isEmpty(raceManPermission) ? "" : raceManPermission);
        data.put("sportMode", TextUtils.isEmpty(sportMode) ? "" : sportMode);

        return data;
    }

    public void setMapIndex(String mapIndex) {
        this.mapIndex = mapIndex;
    }

    public void setMaxRaceMans(String maxRaceMans) {
        this.maxRaceMans = maxRaceMans;
    }

    public void setRaceLap(String raceLap) {
        this.raceLap = raceLap;
    }

    public void setRaceManPermission(String raceManPermission) {
        this.raceManPermission = raceManPermission;
    }

    public void setRaceOrientation(String raceOrientation) {
        this.raceOrientation = raceOrientation;
    }

    public void setRaceType(String raceType) {
        this.raceType = raceType;
    }

    public void setSportMode(String sportMode) {
        this.sportMode = sportMode;
    }

    public void setTrainingType(String trainingType) {
        this.trainingType = trainingType;
    }
}
