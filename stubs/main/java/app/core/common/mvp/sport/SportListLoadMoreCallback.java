// Stand-in for the maker's MVP library (app.core.common.mvp): a next page of the runs list
// (api 2102) is added below the rows shown.
package app.core.common.mvp.sport;

import com.alatech.alalib.bean.sport_life_track_2100.api_2102_get_sport_list.GetSportListResponse;

import lib.core.common.util.NetworkHelper;
import pack.ala.ala_cloudrun.activity.sport_data.SportDataActivity;

public class SportListLoadMoreCallback implements NetworkHelper.Callback<GetSportListResponse> {
    private final SportDataPresenter presenter;

    public SportListLoadMoreCallback(SportDataPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(GetSportListResponse info) {
        SportDataActivity view = presenter.getView();
        presenter.loadingMore = false;
        view.totalCount = info.getTotalCounts();
        view.addSportList(info.getSportList());
        view.refreshAdapter(true);
    }

    @Override
    public void onFailure(String message) {
        presenter.loadingMore = false;
        presenter.getView().showError(message);
    }
}
