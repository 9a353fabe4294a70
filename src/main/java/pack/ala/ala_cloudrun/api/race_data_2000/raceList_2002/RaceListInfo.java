/*
 * Room-list result: the list of room entries plus the total room count as text.
 */
package pack.ala.ala_cloudrun.api.race_data_2000.raceList_2002;

import android.text.TextUtils;

import java.util.ArrayList;

import pack.ala.ala_cloudrun.api.Info;

/**
 * 房间列表
 */
public class RaceListInfo extends Info {
    private ArrayList<RaceList> raceList;
    /**
     * 总共房间数
     */
    private String totalCounts;

    /**
     * Returned without a null guard, unlike getTotalCount, so callers must check for null before
     * iterating.
     */
    public ArrayList<RaceList> getRaceList() {
        return raceList;
    }

    public String getTotalCount() {
        if (TextUtils.isEmpty(totalCounts)) {
            return "";
        }

        return totalCounts;
    }
}
