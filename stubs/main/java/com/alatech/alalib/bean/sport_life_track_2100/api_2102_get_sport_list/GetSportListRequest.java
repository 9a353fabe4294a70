// Stand-in for the maker's cloud API beans (com.alatech.alalib.bean), which no registry serves:
// only the members the app calls. Api 2102 (sport/getSportList): one page of the user's sport
// files of a type whose start lies between the two times (ISO 8601).
package com.alatech.alalib.bean.sport_life_track_2100.api_2102_get_sport_list;

public class GetSportListRequest {
    private String token;
    private String type;
    private int page;
    private int pageCounts;
    private String filterStartTime;
    private String filterEndTime;

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The page, from 0, of pageCounts files each.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void pageAdd() {
        page++;
    }

    public void setPageCounts(int pageCounts) {
        this.pageCounts = pageCounts;
    }

    public void setFilterStartTime(String filterStartTime) {
        this.filterStartTime = filterStartTime;
    }

    public void setFilterEndTime(String filterEndTime) {
        this.filterEndTime = filterEndTime;
    }
}
