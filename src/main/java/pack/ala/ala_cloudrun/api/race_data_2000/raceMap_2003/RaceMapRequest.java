/*
 * Builds the parameters for fetching room maps: the session token and device serial number, read
 * at call time, plus training type and sport mode.
 */
package pack.ala.ala_cloudrun.api.race_data_2000.raceMap_2003;

import android.text.TextUtils;

import java.util.HashMap;

import pack.ala.ala_cloudrun.application.ApplicationManager;

/**
 * 获取房间地图
 */
public class RaceMapRequest {
    /**
     * 房间类型
     */
    private String trainingType;
    /**
     * 运动模式
     */
    private String sportMode;

    public HashMap<Object, Object> getRaceMapData() {
        final HashMap<Object, Object> data = new HashMap<>();
        data.put("token", ApplicationManager.getSession().getUserInfo().getToken());
        data.put("serialNumber", ApplicationManager.getSession().getDevice().getSerialNumber());

        // Unset filters are sent as empty strings, so all four keys are always in the map.
        data.put("trainingType", TextUtils.isEmpty(trainingType) ? "" : trainingType);
        data.put("sportMode", TextUtils.isEmpty(sportMode) ? "" : sportMode);

        return data;
    }

    public void setSportMode(String sportMode) {
        this.sportMode = sportMode;
    }

    public void setTrainingType(String trainingType) {
        this.trainingType = trainingType;
    }
}
