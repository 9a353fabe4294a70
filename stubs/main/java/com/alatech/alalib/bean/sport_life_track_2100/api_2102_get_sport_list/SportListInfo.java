// Stand-in for the maker's api 2102 list entry (see GetSportListRequest): a sport file without its
// points, and whether the list shows it selected.
package com.alatech.alalib.bean.sport_life_track_2100.api_2102_get_sport_list;

import com.alatech.alalib.bean.file.AlaFile;

public class SportListInfo extends AlaFile {
    private transient boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
