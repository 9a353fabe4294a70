// Stand-in for the maker's api 2103 answer (see GetSportDetailRequest).
package com.alatech.alalib.bean.sport_life_track_2100.api_2103_get_sport_detail;

import com.alatech.alalib.bean.file.AlaFile;

import pack.ala.ala_cloudrun.api.Info;

public class GetSportDetailResponse extends Info {
    private AlaFile sportFile;

    public AlaFile getSportFile() {
        return sportFile;
    }
}
