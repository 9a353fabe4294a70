// Stand-in for the maker's cloud API beans (com.alatech.alalib.bean), which no registry serves:
// only the members the app calls. Api 2103 (sport/getSportDetail): one of the user's sport files,
// with its points when the detail is asked for.
package com.alatech.alalib.bean.sport_life_track_2100.api_2103_get_sport_detail;

public class GetSportDetailRequest {
    private String token;
    private String fileId;
    private String displayDetailField = "0";

    public void setToken(String token) {
        this.token = token;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setDetailOn() {
        displayDetailField = "1";
    }
}
