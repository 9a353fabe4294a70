// Stand-in for the maker's MVP library (app.core.common.mvp): the first page of the runs list
// (api 2102) replaces the list.
package app.core.common.mvp.sport;

import com.alatech.alalib.bean.sport_life_track_2100.api_2102_get_sport_list.GetSportListResponse;

import lib.core.common.util.NetworkHelper;
import pack.ala.ala_cloudrun.activity.sport_data.SportDataActivity;

public class SportListRefreshCallback implements NetworkHelper.Callback<GetSportListResponse> {
    private final SportDataPresenter presenter;

    public SportListRefreshCallback(SportDataPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(GetSportListResponse info) {
        SportDataActivity view = presenter.getView();
        view.sportList.clear();
        view.totalCount = info.getTotalCounts();
        view.addSportList(info.getSportList());
        view.refreshAdapter(false);
        view.setRefreshing(false);
    }

    @Override
    public void onFailure(String message) {
        presenter.getView().showError(message);
    }
}
