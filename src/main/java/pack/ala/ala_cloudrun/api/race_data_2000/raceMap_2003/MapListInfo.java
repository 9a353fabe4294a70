/*
 * Map-list result: the map entries and the total map count as text.
 */
package pack.ala.ala_cloudrun.api.race_data_2000.raceMap_2003;

import android.text.TextUtils;

import java.util.ArrayList;

import pack.ala.ala_cloudrun.api.Info;

public class MapListInfo extends Info {
    /**
     * 地图列表
     */
    private ArrayList<MapList> mapList;
    /**
     * 总共地图数
     */
    private String totalCounts;

    /**
     * May return null, as there is no guard here; getTotalCounts, by contrast, turns a null or
     * empty value into "".
     */
    public ArrayList<MapList> getMapList() {
        return mapList;
    }

    public String getTotalCounts() {
        if (TextUtils.isEmpty(totalCounts)) {
            return "";
        }

        return totalCounts;
    }
}
