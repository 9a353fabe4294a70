// Stand-in for the maker's api 2102 answer (see GetSportListRequest): how many files match in all,
// and those of the page asked for, newest first.
package com.alatech.alalib.bean.sport_life_track_2100.api_2102_get_sport_list;

import java.util.ArrayList;
import java.util.List;

import pack.ala.ala_cloudrun.api.Info;

public class GetSportListResponse extends Info {
    private int totalCounts;
    private List<SportListInfo> sportList;

    public int getTotalCounts() {
        return totalCounts;
    }

    public List<SportListInfo> getSportList() {
        return sportList == null ? new ArrayList<>() : sportList;
    }
}
