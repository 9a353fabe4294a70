// Stand-in for the maker's MVP library (app.core.common.mvp), which no registry serves: only the
// members the app calls. The run screen's presenter: it records what the treadmill sends while it
// runs a program (db/DbManager), shows the live values and saves the run as a sport file. It also
// turns a file's points into a program: the mean speed and incline of each segment.
package app.core.common.mvp.sport;

import android.content.Intent;

import com.alatech.alable.data.BleDevice;
import com.alatech.alable.manager.btm.BtmTreadmillManager;
import com.alatech.alalib.bean.file.ActivityInfoLayer;
import com.alatech.alalib.bean.file.ActivityLapLayer;
import com.alatech.alalib.bean.file.ActivityPointLayer;
import com.alatech.alalib.bean.file.AlaFile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.core.common.mvp.base.BasePresenter;
import app.core.common.util.UserManager;
import lib.core.common.util.NetworkHelper;
import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.sport_data.SportRunActivity;
import pack.ala.ala_cloudrun.activity.sport_data.SportSummaryActivity;
import pack.ala.ala_cloudrun.ala_ble.BleRecord;
import pack.ala.ala_cloudrun.application.util.DataFormatter;
import pack.ala.ala_cloudrun.db.DbManager;

public class SportRunPresenter extends BasePresenter<SportRunActivity> {
    public DbManager dbManager;
    /**
     * Minutes a segment of the program lasts.
     */
    public String resolutionFormat;
    public BleDevice bleDevice;
    public BtmTreadmillManager treadmillManager;
    public BtmTreadmillManager.RunDataListener runDataListener = this::onRunData;
    public ActivityInfoLayer activityInfoLayer;
    public List<ActivityLapLayer> lapLayers = new ArrayList<>();
    /**
     * The heart rates at which zones 1 to 5 begin.
     */
    public int[] hrRegion;

    private List<List<Float>> chartData;
    private int lastSecond;
    private int calories;
    private int steps;

    /**
     * fileName: the program's name, which the run screen shows; a saved run is named by its time.
     */
    public SportRunPresenter(String fileName) {
    }

    public static int segmentSeconds(String resolutionFormat) {
        return Integer.parseInt(resolutionFormat) * 60;
    }

    /**
     * Speeds (km/h) and inclines (%) of the segments the points span, each the mean of its points;
     * a segment without points repeats the one before.
     */
    public static ArrayList<List<Float>> toProgram(List<ActivityPointLayer> points, String resolutionFormat) {
        int segment = segmentSeconds(resolutionFormat);
        List<float[]> sums = new ArrayList<>();
        for (ActivityPointLayer point : points) {
            int index = (Math.max(1, (int) number(point.getPointSecond())) - 1) / segment;
            while (sums.size() <= index) sums.add(new float[3]);
            sums.get(index)[0] += number(point.getSpeed());
            sums.get(index)[1] += number(point.getEquipmentIncline());
            sums.get(index)[2]++;
        }
        ArrayList<List<Float>> program = new ArrayList<>();
        program.add(new ArrayList<>());
        program.add(new ArrayList<>());
        float speed = 0, incline = 0;
        for (float[] sum : sums) {
            if (sum[2] > 0) {
                speed = sum[0] / sum[2];
                incline = sum[1] / sum[2];
            }
            program.get(0).add(speed);
            program.get(1).add(incline);
        }
        return program;
    }

    private static float number(String text) {
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * The program of the run screen's file: speeds, then inclines.
     */
    public List<List<Float>> getChartData() {
        chartData = toProgram(SportRunActivity.currentFile.getActivityPointLayer(), resolutionFormat);
        return chartData;
    }

    public boolean hasChartData() {
        return chartData != null && !chartData.get(0).isEmpty();
    }

    /**
     * One record a second: it is stored, counted in its heart-rate zone and shown.
     */
    private void onRunData(BleRecord record) {
        int second = record.getDuration();
        if (second <= lastSecond) return;
        lastSecond = second;
        dbManager.addRecord(new ActivityPointLayer(second, record.getDistance(), record.getSpeed() / 10d,
                record.getIncline(), record.getHeartRate(), record.getStepFrequency()));
        calories = record.getCalorie();
        steps = record.getSteps();
        if (record.getHeartRate() > 0 && hrRegion != null) {
            int zone = 0;
            while (zone < hrRegion.length && record.getHeartRate() >= hrRegion[zone]) zone++;
            activityInfoLayer.addHrZoneSecond(zone);
        }
        SportRunActivity view = getView();
        if (view == null) return;
        int programSeconds = hasChartData() ? chartData.get(0).size() * segmentSeconds(resolutionFormat) : 0;
        view.timeText.setText(DataFormatter.formatDuration(second));
        view.durationText.setText(DataFormatter.formatDuration(Math.max(0, programSeconds - second)));
        view.distanceText.setText(String.format(Locale.US, "%.2f", record.getDistance() / 1000f));
        view.speedText.setText(NetworkHelper.formatSpeed(record.getSpeed() / 10d));
        view.cadenceText.setText(String.valueOf(record.getStepFrequency()));
        view.caloriesText.setText(String.valueOf(record.getCalorie()));
    }

    /**
     * The treadmill's records no longer reach this run.
     */
    public void stop() {
        if (treadmillManager != null) treadmillManager.setRunDataListener(null);
    }

    @Override
    public void detachView() {
        stop();
        super.detachView();
    }

    /**
     * Saves what was recorded as a sport file and shows its summary; nothing recorded yet is said
     * so.
     */
    public void save() {
        SportRunActivity view = getView();
        List<ActivityPointLayer> points = dbManager.getRecords();
        if (points.isEmpty()) {
            view.showToast(view.getString(R.string.sport_nothing_recorded));
            return;
        }
        stop();
        double maxSpeed = 0, hrSum = 0, maxHr = 0, cadenceSum = 0;
        int hrCount = 0;
        for (ActivityPointLayer point : points) {
            float hr = number(point.getHeartRateBpm());
            maxSpeed = Math.max(maxSpeed, number(point.getSpeed()));
            maxHr = Math.max(maxHr, hr);
            cadenceSum += number(point.getRunCadence());
            if (hr > 0) {
                hrSum += hr;
                hrCount++;
            }
        }
        ActivityPointLayer last = points.get(points.size() - 1);
        activityInfoLayer.setTotals((int) number(last.getPointSecond()), number(last.getDistanceMeters()), maxSpeed,
                hrCount > 0 ? hrSum / hrCount : 0, maxHr, cadenceSum / points.size(), calories, steps);
        String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        AlaFile file = new AlaFile();
        file.getFileInfo().setDispName(fileName);
        file.getFileInfo().setAuthorName(UserManager.getInstance().getUserInfo().getName());
        file.setActivityInfoLayer(activityInfoLayer);
        file.getActivityLapLayer().addAll(lapLayers);
        file.getActivityPointLayer().addAll(points);
        dbManager.saveFile(fileName, file);
        view.startActivity(new Intent(view, SportSummaryActivity.class)
                .putExtra("RECORD_FILE_NAME", fileName).putExtra("FILE_NAME", fileName));
        view.finish();
    }
}
