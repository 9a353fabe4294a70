/*
 * Holds paging and filter settings for a room-list query, builds the parameter map from them and
 * logs the four settings it sends. The getters return the raw stored values while getPostData
 * applies defaults, so the two can differ for unset fields.
 */
package pack.ala.ala_cloudrun.api.race_data_2000.raceList_2002;

import android.text.TextUtils;

import java.util.HashMap;

import pack.ala.ala_cloudrun.application.ApplicationManager;
import pack.ala.ala_cloudrun.application.AppLogger;

/**
 * 请求房间列表数据
 */
public class RaceListRequest {
    /**
     * 房间类型
     */
    private String trainingType;
    /**
     * 页数
     */
    private String page;

    /**
     * 每页数据条数
     */
    private String pageCounts;
    /**
     * 运动模式
     */
    private String sportMode;

    public String getPage() {
        return page;
    }

    public String getPageCounts() {
        return pageCounts;
    }

    public HashMap<Object, Object> getPostData() {
        final HashMap<Object, Object> data = new HashMap<>();
        data.put("token", ApplicationManager.getSession().getUserInfo().getToken());
        data.put("serialNumber", ApplicationManager.getSession().getDevice().getSerialNumber());

        data.put("trainingType", TextUtils.isEmpty(trainingType) ? "" : trainingType);
        // Paging falls back to "0" rather than "". For example, with page unset and pageCounts
        // "10", the map gets page "0" and pageCounts "10".
        data.put("page", TextUtils.isEmpty(page) ? "0" : page);
        data.put("pageCounts", TextUtils.isEmpty(pageCounts) ? "0" : pageCounts);
        data.put("sportMode", TextUtils.isEmpty(sportMode) ? "" : sportMode);

        // The log reads the values back from the map, so it shows the defaults rather than the raw
        // fields; token and serial number are not logged.
        AppLogger.debug("trainingType:" + data.get("trainingType"));
        AppLogger.debug("page:" + data.get("page"));
        AppLogger.debug("pageCounts:" + data.get("pageCounts"));
        AppLogger.debug("sportMode:" + data.get("sportMode"));

        return data;
    }

    public String getTrainingType() {
        return trainingType;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageCounts(String pageCounts) {
        this.pageCounts = pageCounts;
    }

    public void setSportMode(String sportMode) {
        this.sportMode = sportMode;
    }

    public void setTrainingType(String trainingType) {
        this.trainingType = trainingType;
    }
}
