/*
 * One map entry with its index, name, url, total distance and incline, plus a selected flag for
 * marking a choice. Unlike the room entries, these getters return stored values unchanged, so null
 * can come back.
 */
package pack.ala.ala_cloudrun.api.race_data_2000.raceMap_2003;

/**
 * 地图列表
 */
public class MapList {
    /**
     * 地图编号
     */
    private String mapIndex;
    /**
     * 地图名称
     */
    private String mapName;
    /**
     * 地图地址
     */
    private String mapUrl;
    /**
     * 地图总距离
     */
    private String raceTotalDistance;
    /**
     * 地图总坡度
     */
    private String raceTotalIncline;

    /**
     * 用于标识地图是否被选中
     */
    private boolean mSelected = false;

    public String getMapIndex() {
        return mapIndex;
    }

    public String getMapName() {
        return mapName;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public String getRaceTotalDistance() {
        return raceTotalDistance;
    }

    public String getRaceTotalIncline() {
        return raceTotalIncline;
    }

    /**
     * False until setSelected is called; nothing here clears the flag on other entries, so keeping
     * a single selected map across a list is up to the caller.
     */
    public boolean isSelected() {
        return mSelected;
    }

    public void setMapIndex(String mapIndex) {
        this.mapIndex = mapIndex;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public void setRaceTotalDistance(String raceTotalDistance) {
        this.raceTotalDistance = raceTotalDistance;
    }

    public void setRaceTotalIncline(String raceTotalIncline) {
        this.raceTotalIncline = raceTotalIncline;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
