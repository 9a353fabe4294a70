/*
 * Shows the summary of a finished run whose record file and display name arrive as intent extras.
 * The presenter, built from the record file name, holds the loaded file; onCreate formats its
 * author, start time, duration, heart rate, speed and cadence into showSummary and draws its point
 * chart. Afterwards, saved records are uploaded through SportRecordManager whatever the summary
 * step did.
 */
package pack.ala.ala_cloudrun.activity.sport_data;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alatech.alalib.bean.file.ActivityInfoLayer;
import com.alatech.alalib.bean.file.FileInfo;

import app.core.common.mvp.base.BasePresenter;
import app.core.common.mvp.sport.SportSummaryPresenter;
import app.core.common.util.DialogHelper;
import app.core.common.util.Logger;
import app.core.common.util.SportRecordManager;
import app.core.common.util.TimeUtils;

import lib.core.common.util.NetworkHelper;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.base.BaseActivity;
import pack.ala.ala_cloudrun.widget.LineButton;
import pack.ala.ala_cloudrun.widget.chart.ProgramChartView;

public class SportSummaryActivity extends BaseActivity {

    public TextView titleText;
    public TextView nicknameText;
    public TextView durationText;
    public TextView heartRateText;
    public TextView speedText;
    public TextView cadenceText;
    public ProgramChartView chartView;
    public LineButton shareButton;
    public LineButton exportButton;

    public String recordFileName;
    public String fileName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are read first because createPresenter builds the presenter from
        // recordFileName; missing extras make getExtras or the later replace throw.
        recordFileName = getIntent().getExtras().getString("RECORD_FILE_NAME");
        fileName = getIntent().getExtras().getString("FILE_NAME");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_summary);

        titleText = findViewById(R.id.titleText);
        nicknameText = findViewById(R.id.nicknameText);
        durationText = findViewById(R.id.durationText);
        heartRateText = findViewById(R.id.heartRateText);
        speedText = findViewById(R.id.speedText);
        cadenceText = findViewById(R.id.avgCadenceText);
        chartView = findViewById(R.id.chartView);
        shareButton = findViewById(R.id.shareButton);
        // Only export is offered; share is hidden, and export opens DialogHelper's dialog.
        shareButton.setVisibility(View.GONE);
        exportButton = findViewById(R.id.exportButton);
        exportButton.setOnClickListener(view -> DialogHelper.show());

        // The display name is substituted into the placeholder in the success string.
        titleText.setText(getString(R.string.create_new_file_is_successful_summary).replace("[**fileName**]", fileName));

        // Load Data
        SportSummaryPresenter summaryPresenter = (SportSummaryPresenter) presenter;
        try {
            FileInfo fileInfo = summaryPresenter.alaFile.getFileInfo();
            ActivityInfoLayer activityInfoLayer = summaryPresenter.alaFile.getActivityInfoLayer();
            String startTime = summaryPresenter.alaFile.getActivityInfoLayer().getStartTime();
            // Average heart rate and cadence are truncated to whole numbers by the int cast. For
            // example, 142.7 bpm shows as "142".
            summaryPresenter.getView().showSummary(fileInfo.getAuthorName(),
                    TimeUtils.formatDateTime(startTime),
                    TimeUtils.formatDuration(activityInfoLayer.getTotalSecond()),
                    String.valueOf((int) activityInfoLayer.getAvgHeartRateBpm()),
                    NetworkHelper.formatSpeed(activityInfoLayer.getAvgSpeed()),
                    String.valueOf((int) activityInfoLayer.getRunAvgCadence()));
            // "2" is passed as the chart's resolution format with the file's point layer.
            summaryPresenter.showChart("2", summaryPresenter.alaFile.getActivityPointLayer());
        } catch (Exception e) {
            // If any field of the loaded file is missing, the summary and chart stay unfilled; the
            // failure is only logged.
            Logger.log("calculate Data: " + e.getMessage(), true);
        }
        // The saved runs are uploaded even when the summary above failed; the failure is logged.
        SportRecordManager.getInstance().upload(summaryPresenter.context, null);
    }

    @Override
    public BasePresenter createPresenter() {
        return new SportSummaryPresenter(recordFileName);
    }

    public void showSummary(String nickName,
                            String time,
                            String duration,
                            String avgHr,
                            String avgSpeed,
                            String avgCadence) {
        // Any loading indicator still showing is hidden before the texts are filled.
        showLoading(false, "");



        // The nickname and start time replace the two placeholders in the summary title string.
        nicknameText.setText(getString(R.string.sport_run_summary_title).replace("[**nickName**]", nickName).replace("[**time**]", time));
        durationText.setText(duration);
        heartRateText.setText(avgHr);
        speedText.setText(avgSpeed);
        cadenceText.setText(avgCadence);
    }


}
