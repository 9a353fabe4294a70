/*
 * record turns each tick's request into an entry, adds the course position for its distance and
 * closes a lap each time a lap boundary is passed. saveActivity closes the lap being run, sums all
 * entries and writes the totals, entries and laps into the given activity. Both are synchronized
 * because they share the entry and lap lists and the lap cursor.
 */
package pack.ala.ala_cloudrun.recording;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import pack.ala.ala_cloudrun.api.race_data_2000.syncRealTimeData_2001.SyncRealTimeRequest;
import pack.ala.ala_cloudrun.api.upload_data.ActivityInfo;
import pack.ala.ala_cloudrun.api.upload_data.LapInfo;
import pack.ala.ala_cloudrun.api.upload_data.RealTimeActivity;
import pack.ala.ala_cloudrun.application.util.DataFormatter;
import pack.ala.ala_cloudrun.model.AltitudeData;
import pack.ala.ala_cloudrun.model.GeoPoint;

/**
 * Records a racer's run, one entry each time RaceManager ticks while the race runs: the
 * treadmill's values of that moment and where on the course they put the racer. saveActivity
 * turns the record into the activity that sport/uploadData stores: totals, averages and maxima,
 * the entries and one summary for each lap.
 */
public class RaceRecorder {
    private final AltitudeData course;
    /**
     * The lap length in metres, e.g. 1.5 km gives 1500.
     */
    private final float lapMeters;
    private final int lapCount;
    private final ArrayList<RealTimeActivity> entries = new ArrayList<>();
    private final ArrayList<LapInfo> laps = new ArrayList<>();
    /**
     * SimpleDateFormat keeps state; it is only used inside the synchronized record.
     */
    private final SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    // the entries of the lap being run start here
    private int lapStart = 0;
    /**
     * Duration in seconds at which the lap being run began, taken from the last entry of the
     * previous lap.
     */
    private int lapStartSeconds = 0;

    public RaceRecorder(AltitudeData course, float lapDistance, int lapCount) {
        this.course = course;
        this.lapMeters = lapDistance * 1000;
        this.lapCount = lapCount;
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public synchronized void record(SyncRealTimeRequest request) {
        RealTimeActivity entry = new RealTimeActivity();
        entry.setDuration(request.getActivityDuration());
        entry.setDistance(request.getActivityDistance());
        entry.setStep(request.getTotalStep());
        entry.setHR(request.getNowHR());
        entry.setSpeed(request.getNowSpeed());
        entry.setIncline(request.getIncline());
        entry.setPace(request.getNowPace());
        entry.setCadence(request.getNowCadence());
        entry.setCalorie(request.getCalorie());
        // Blank or unreadable distances count as 0 m, which puts the racer at the course's start.
        GeoPoint point = course.getPointAt(number(request.getActivityDistance()));
        // A course without points gives no position, and the entry then has no latitude, longitude
        // or altitude set.
        if (point != null) {
            entry.setLatitude(String.valueOf(point.getLatitude()));
            entry.setLongitude(String.valueOf(point.getLongitude()));
            // Locale.US keeps a dot as the decimal sign whatever the device's language.
            entry.setAltitude(String.format(Locale.US, "%.1f", point.getAltitude()));
        }
        entry.setUtc(utcFormat.format(new Date()));
        entries.add(entry);
        // a lap ends once the distance reaches its end; the last one ends in saveActivity
        if (lapMeters > 0 && laps.size() < lapCount - 1 && number(entry.getDistance()) >= lapMeters * (laps.size() + 1)) {
            closeLap();
        }
    }

    private void closeLap() {
        // No entries since the last lap means no new lap, so a second saveActivity adds none.
        if (lapStart >= entries.size()) {
            return;
        }
        Summary summary = new Summary(entries.subList(lapStart, entries.size()));
        int endSeconds = DataFormatter.parseDuration(entries.get(entries.size() - 1).getDuration());
        LapInfo lap = new LapInfo();
        lap.setTotalLap(String.valueOf(laps.size() + 1));
        // Every lap is given the full lap length, including the last one closed by saveActivity.
        lap.setLapDistance(String.valueOf(Math.round(lapMeters)));
        // The lap time is the end duration minus the previous lap's end, e.g. 900 s after laps
        // ending at 420 s gives 480 s.
        lap.setLapTime(DataFormatter.formatDuration(endSeconds - lapStartSeconds));
        lap.setAvgHR(summary.average(summary.hrSum, summary.hrCount));
        lap.setMaxHR(String.valueOf(Math.round(summary.maxHR)));
        lap.setAvgSpeed(summary.average(summary.speedSum, summary.count));
        lap.setMaxSpeed(String.format(Locale.US, "%.1f", summary.maxSpeed));
        lap.setAvgCadence(summary.average(summary.cadenceSum, summary.count));
        lap.setMaxCadence(String.valueOf(Math.round(summary.maxCadence)));
        laps.add(lap);
        lapStart = entries.size();
        lapStartSeconds = endSeconds;
    }

    /**
     * Fills the activity with the run recorded so far under the given file name; null when
     * nothing was recorded.
     */
    public synchronized ActivityInfo saveActivity(ActivityInfo activityInfo, String fileName) {
        if (entries.isEmpty()) {
            return null;
        }
        // Closes the lap still being run so its entries get a summary too.
        closeLap();
        RealTimeActivity last = entries.get(entries.size() - 1);
        Summary summary = new Summary(entries);
        int seconds = DataFormatter.parseDuration(last.getDuration());
        float distance = number(last.getDistance());
        // the average speed is the distance over the time, in km/h
        float avgSpeed = seconds > 0 ? distance / 1000f / (seconds / 3600f) : 0;
        activityInfo.setFileName(fileName);
        activityInfo.setActivityDuration(last.getDuration());
        activityInfo.setActivityDistance(last.getDistance());
        activityInfo.setTotalStep(last.getStep());
        activityInfo.setCalorie(last.getCalorie());
        activityInfo.setAvgHR(summary.average(summary.hrSum, summary.hrCount));
        activityInfo.setMaxHR(String.valueOf(Math.round(summary.maxHR)));
        activityInfo.setAvgSpeed(String.format(Locale.US, "%.1f", avgSpeed));
        activityInfo.setMaxSpeed(String.format(Locale.US, "%.1f", summary.maxSpeed));
        // The speed is passed in tenths of km/h, so 10.0 km/h becomes 100.
        activityInfo.setAvgPace(DataFormatter.formatPace(Math.round(avgSpeed * 10)));
        activityInfo.setMaxPace(DataFormatter.formatPace(Math.round(summary.maxSpeed * 10)));
        activityInfo.setAvgCadence(summary.average(summary.cadenceSum, summary.count));
        activityInfo.setMaxCadence(String.valueOf(Math.round(summary.maxCadence)));
        // Copies, so entries recorded afterwards do not change the returned activity.
        activityInfo.setArrayRealTimeActivity(new ArrayList<>(entries));
        activityInfo.setArrayLapInfo(new ArrayList<>(laps));
        return activityInfo;
    }

    private static float number(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            // Accepts a comma as the decimal sign, e.g. "5,3" reads as 5.3; text that still fails
            // to parse counts as 0.
            return Float.parseFloat(text.replace(",", "."));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Sums and maxima over some entries; a heart rate of 0 means none was measured.
     */
    private static class Summary {
        int count;
        int hrCount;
        float hrSum, speedSum, cadenceSum;
        float maxHR, maxSpeed, maxCadence;

        Summary(java.util.List<RealTimeActivity> list) {
            for (RealTimeActivity entry : list) {
                float hr = number(entry.getHR());
                float speed = number(entry.getSpeed());
                float cadence = number(entry.getCadence());
                count++;
                // Heart rate averages only count nonzero readings, while speed and cadence average
                // over every entry, zeros included.
                if (hr > 0) {
                    hrCount++;
                    hrSum += hr;
                }
                speedSum += speed;
                cadenceSum += cadence;
                maxHR = Math.max(maxHR, hr);
                maxSpeed = Math.max(maxSpeed, speed);
                maxCadence = Math.max(maxCadence, cadence);
            }
        }

        String average(float sum, int n) {
            return n > 0 ? String.format(Locale.US, "%.1f", sum / n) : "0";
        }
    }
}
