// Stand-in for the maker's MVP library (app.core.common.mvp): the summary screen's presenter, with
// the saved run (db/DbManager).
package app.core.common.mvp.sport;

import com.alatech.alalib.bean.file.ActivityPointLayer;
import com.alatech.alalib.bean.file.AlaFile;

import java.util.List;

import app.core.common.mvp.base.BasePresenter;
import pack.ala.ala_cloudrun.activity.sport_data.SportSummaryActivity;
import pack.ala.ala_cloudrun.db.DbManager;

public class SportSummaryPresenter extends BasePresenter<SportSummaryActivity> {
    /**
     * The saved run; null when there is none of that name.
     */
    public AlaFile alaFile;

    public SportSummaryPresenter(String recordFileName) {
        alaFile = DbManager.getInstance().getFile(recordFileName);
    }

    /**
     * The run's points as a program chart of segments of resolutionFormat minutes.
     */
    public void showChart(String resolutionFormat, List<ActivityPointLayer> points) {
        List<List<Float>> program = SportRunPresenter.toProgram(points, resolutionFormat);
        getView().chartView.setResolutionFormat(resolutionFormat);
        getView().chartView.setData(program.get(0), program.get(1));
    }
}
