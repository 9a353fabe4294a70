/*
 * Runs a live treadmill session for the file in the static currentFile, which must be set before
 * this activity starts. onCreate reads it for the title, and createPresenter reads it to build a
 * SportRunPresenter. Setup clears the database and wires the connected treadmill's run-data
 * listener into the presenter. It starts a fresh one-lap activity record with zeroed heart-rate
 * zones and draws the file's program chart when one exists. Back and the stop button both open a
 * file-options dialog instead of closing the screen.
 */
package pack.ala.ala_cloudrun.activity.sport_data;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alatech.alable.manager.btm.BtmTreadmillManager;
import com.alatech.alalib.bean.file.ActivityInfoLayer;
import com.alatech.alalib.bean.file.ActivityLapLayer;
import com.alatech.alalib.bean.file.AlaFile;

import java.util.List;

import app.core.common.mvp.base.BasePresenter;
import app.core.common.mvp.sport.FileOptionsListener;
import app.core.common.mvp.sport.SportRunPresenter;
import app.core.common.util.DeviceManager;
import app.core.common.util.Logger;
import app.core.common.util.TimeUtils;
import app.core.common.util.UserManager;
import app.core.common.view.dialog.FileOptionsDialog;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.base.BaseActivity;
import pack.ala.ala_cloudrun.db.DbManager;
import pack.ala.ala_cloudrun.widget.chart.ProgramChartView;

public class SportRunActivity extends BaseActivity {

    public ProgramChartView chartView;

    public LinearLayout contentLayout;


    public String fileName;


    /**
     * Static handoff from the launching screen; if it is null, onCreate and createPresenter fail
     * on their first access.
     */
    public static AlaFile currentFile;
    public TextView timeText;
    public TextView speedText;
    public TextView cadenceText;
    public TextView distanceText;
    public TextView caloriesText;
    public TextView durationText;
    public Button stopButton;
    public TextView titleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the file must already be present when the activity is
        // created.
        fileName = currentFile.getFileInfo().getDispName();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_run);

        stopButton = findViewById(R.id.stopButton);
        titleText = findViewById(R.id.titleText);
        durationText = findViewById(R.id.durationText);
        distanceText = findViewById(R.id.distanceText);
        speedText = findViewById(R.id.speedText);
        cadenceText = findViewById(R.id.cadenceText);
        timeText = findViewById(R.id.timeText);
        chartView = findViewById(R.id.chartView);
        contentLayout = findViewById(R.id.contentLayout);
        caloriesText = findViewById(R.id.caloriesText);

        // Init Presenter
        SportRunPresenter runPresenter = (SportRunPresenter) presenter;
        try {
            runPresenter.dbManager = DbManager.getInstance();
            // Every row is cleared before the session, so data from an earlier run is not mixed
            // into this one.
            runPresenter.dbManager.deleteAll();
            runPresenter.resolutionFormat = "2";
            // The chart data comes from the file and is read before any device access, so it
            // exists even if the device steps below throw.
            List<List<Float>> chartData = runPresenter.getChartData();
            runPresenter.bleDevice = DeviceManager.getInstance().bleDevice;
            // With no connected device, bleDevice is null and this line throws. The catch then
            // shows the toast, but the title and stop button are still set up.
            runPresenter.treadmillManager = (BtmTreadmillManager) runPresenter.bleDevice.getBtmManager();
            // From here on, treadmill run data reaches the presenter through runDataListener.
            runPresenter.treadmillManager.setRunDataListener(runPresenter.runDataListener);
            // The new record is type "1" with 1-second resolution and a single active lap and no
            // rest laps, and it starts at the current time with every heart-rate zone at 0.
            runPresenter.activityInfoLayer = new ActivityInfoLayer();
            runPresenter.activityInfoLayer.setType("1");
            runPresenter.activityInfoLayer.setResolutionSeconds(1);
            runPresenter.activityInfoLayer.setTotalLapOrSet(1);
            runPresenter.activityInfoLayer.setTotalActivityLapOrSet(1);
            runPresenter.activityInfoLayer.setTotalRestLapOrSet(0);
            runPresenter.activityInfoLayer.setStartTime(TimeUtils.getCurrentTime());
            runPresenter.activityInfoLayer.setTotalHrZone0Second(0);
            runPresenter.activityInfoLayer.setTotalHrZone1Second(0);
            runPresenter.activityInfoLayer.setTotalHrZone2Second(0);
            runPresenter.activityInfoLayer.setTotalHrZone3Second(0);
            runPresenter.activityInfoLayer.setTotalHrZone4Second(0);
            runPresenter.activityInfoLayer.setTotalHrZone5Second(0);
            // The lap list gets one unnamed lap, index 1, starting at second 0, matching the
            // single lap counted in the info layer.
            ActivityLapLayer lapLayer = new ActivityLapLayer();
            lapLayer.setLapIndex(1);
            lapLayer.setDispName("");
            lapLayer.setLapStartSecondPoint(0);
            lapLayer.setType("0");
            runPresenter.lapLayers.add(lapLayer);
            // The user's heart-rate zones are copied into the presenter.
            runPresenter.hrRegion = UserManager.getInstance().getUserInfo().getHrRegion();
            // Both series are passed together, so a file with fewer than two series throws at
            // get(1) and ends in the catch.
            if (runPresenter.hasChartData()) {
                SportRunActivity view = runPresenter.getView();
                // get(1) requires at least two series.
                List<Float> firstLine = chartData.get(0);
                List<Float> secondLine = chartData.get(1);
                view.chartView.setResolutionFormat(runPresenter.resolutionFormat);
                view.chartView.setData(firstLine, secondLine);
            }
        } catch (Exception e) {
            // Any setup failure is logged and shown as a short toast; the screen stays open.
            Logger.log("Training File error: " + e.getMessage(), true);
            runPresenter.getView().showToast("File error");
        }
        // The stop button reuses the back handling, so stopping also goes through the file-options
        // dialog.
        stopButton.setOnClickListener(view -> onBackPressed());
        titleText.setText(fileName);

    }

    @Override
    public BasePresenter createPresenter() {
        return new SportRunPresenter(currentFile.getFileInfo().getDispName());
    }

    @Override
    public void onBackPressed() {
        // The dialog's listener receives this activity and decides what happens to the run; the
        // activity itself never calls finish here.
        FileOptionsDialog dialog = new FileOptionsDialog(context);
        dialog.listener = new FileOptionsListener(this);
        dialog.show();
    }
}
