// Stand-in for the maker's MVP library (app.core.common.mvp): the selected run with its points
// (api 2103): its chart and map show, and the program it makes can be previewed and sent to the
// treadmill. A run without points says so instead.
package app.core.common.mvp.sport;

import android.view.View;

import com.alatech.alalib.bean.file.AlaFile;
import com.alatech.alalib.bean.sport_life_track_2100.api_2103_get_sport_detail.GetSportDetailResponse;

import java.util.List;

import lib.core.common.util.NetworkHelper;
import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.sport_data.SportDataActivity;

public class SportDetailCallback implements NetworkHelper.Callback<GetSportDetailResponse> {
    private final SportDataPresenter presenter;

    public SportDetailCallback(SportDataPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(GetSportDetailResponse info) {
        SportDataActivity view = presenter.getView();
        AlaFile file = info.getSportFile();
        // an answer for a run that is no longer selected is dropped
        if (file == null || !view.detailMode
                || !view.sportList.get(view.selectedIndex).getFileInfo().getFileId().equals(file.getFileInfo().getFileId())) {
            return;
        }
        if (file.getActivityPointLayer().isEmpty()) {
            view.statusText.setText(R.string.sport_no_program);
            view.statusText.setVisibility(View.VISIBLE);
            return;
        }
        view.selectedFile = file;
        view.sportChartView.setData(file);
        view.sportChartView.setVisibility(View.VISIBLE);
        List<List<Float>> program = SportRunPresenter.toProgram(file.getActivityPointLayer(), SportDataPresenter.PROGRAM_RESOLUTION);
        view.chartView.setResolutionFormat(SportDataPresenter.PROGRAM_RESOLUTION);
        view.chartView.setData(program.get(0), program.get(1));
        view.sendButton.setVisibility(View.VISIBLE);
        view.iconView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String message) {
        presenter.getView().showError(message);
    }
}
