/*
 * Tests the runs list, SportDataActivity, and the treadmill run that starts from it, against the
 * test server. uploadRun puts runs on the server through the app's own Retrofit ApiService. The
 * list is then opened either from home's mode list or directly, and rows are read through the
 * RecyclerView's view holders. The default time zone is switched to Asia/Taipei before each test
 * and restored afterwards through the zone field. The treadmill tests bind a nearby treadmill
 * through ScanBleActivity, press the list's filter button, and count the program commands the
 * treadmill received.
 */
package pack.ala.ala_cloudrun.sport;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alatech.alalib.bean.sport_life_track_2100.api_2102_get_sport_list.SportListInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import pack.ala.ala_cloudrun.AppTest;
import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.EntryLoginActivity;
import pack.ala.ala_cloudrun.activity.MainActivity;
import pack.ala.ala_cloudrun.activity.ScanBleActivity;
import pack.ala.ala_cloudrun.activity.sport_data.SportDataActivity;
import pack.ala.ala_cloudrun.activity.sport_data.SportRunActivity;
import pack.ala.ala_cloudrun.activity.sport_data.SportSummaryActivity;
import pack.ala.ala_cloudrun.api.ApiService;
import pack.ala.ala_cloudrun.api.Utils;
import pack.ala.ala_cloudrun.api.upload_data.ActivityInfo;
import pack.ala.ala_cloudrun.api.upload_data.RealTimeActivity;
import pack.ala.ala_cloudrun.api.upload_data.UploadData;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import pack.ala.ala_cloudrun.application.util.DataFormatter;
import standin.server.UserApi;
import standin.treadmill.StandInTreadmill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Customization: the user's raced runs from the server, paged and refreshed, a run's detail and
 * program; a run sent to the treadmill, its live values, saving it and its summary; and what stops
 * a run from going to the treadmill.
 */
public class CustomizationTest extends AppTest {
    /**
     * The default time zone from before the test, kept so that restoreTime can put it back and
     * later tests keep their own zone.
     */
    private TimeZone zone;

    /**
     * The list asks for the runs up to the end of the phone's day written as a +08:00 time: the
     * phone is in that zone here, as the app's users are.
     */
    @Before
    public void taipeiTime() {
        zone = TimeZone.getDefault();
        // This must run before any activity builds its list request, because the request's end of
        // day is computed in the default zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Taipei"));
    }

    @After
    public void restoreTime() {
        // Runs even when the test fails, so a test never leaves the JVM in the Taipei zone.
        TimeZone.setDefault(zone);
    }

    /**
     * Uploads a run that ended now as a race uploads it: one sample a second at a steady speed
     * (km/h) and incline on a course going north.
     */
    private static void uploadRun(String fileName, int seconds, float speed, int incline) throws Exception {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // Without this the formatter would use the Taipei default and the stamps would be eight
        // hours off, while the literal 'Z' still claims UTC.
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Sample s is stamped start + s seconds, so the last sample falls on the current time; for
        // 300 seconds the first is stamped 299 seconds ago.
        long start = System.currentTimeMillis() - seconds * 1000L;
        ArrayList<RealTimeActivity> samples = new ArrayList<>();
        for (int s = 1; s <= seconds; s++) {
            RealTimeActivity sample = new RealTimeActivity();
            sample.setDuration(DataFormatter.formatDuration(s));
            // Metres, rounded: speed / 3.6 gives m/s. At 10 km/h, second 300 gives 833.3, so 833.
            // At 12 km/h, 40 s gives 133 and 20 s gives 66.7, so 67 (the short run the paging test
            // expects the list to leave out).
            sample.setDistance(String.valueOf(Math.round(speed / 3.6 * s)));
            sample.setSpeed(String.valueOf(speed));
            sample.setIncline(String.valueOf(incline));
            sample.setHR("140");
            sample.setCadence("160");
            // Latitude grows 0.00003 degrees a second while longitude stays fixed, which gives the
            // course its northward track.
            sample.setLatitude(String.valueOf(25.0 + s * 0.00003));
            sample.setLongitude("121.5");
            sample.setUtc(utc.format(new Date(start + s * 1000L)));
            samples.add(sample);
        }
        ActivityInfo info = new ActivityInfo();
        info.setFileName(fileName);
        info.setActivityDuration(DataFormatter.formatDuration(seconds));
        // The run's distance is its last sample's, so seconds must be at least 1 or get() throws.
        info.setActivityDistance(samples.get(seconds - 1).getDistance());
        info.setAvgSpeed(String.valueOf(speed));
        info.setArrayRealTimeActivity(samples);
        UploadData data = new UploadData();
        data.setActivityInfo(info);
        // execute() is synchronous on the test thread, so the run is on the server before the
        // method returns. body() must not be null, which needs a successful response, and the
        // result code must be "200".
        String code = Utils.GetRetrofit(ApplicationManager.getPublicApiUrl()).create(ApiService.class)
                .uploadData(RequestBody.create(MediaType.parse("application/json"), new JSONObject(data.getData()).toString()))
                .execute().body().getResultCode();
        assertEquals("200", code);
    }

    private static int rows(SportDataActivity activity) {
        // Counts the adapter's items, not the views laid out, so rows that are off screen count
        // too.
        return activity.recyclerView.getAdapter().getItemCount();
    }

    private static String rowText(SportDataActivity activity, int position, int id) {
        // RecyclerView returns null for a position with no laid-out view, so position must be on
        // screen or the next line throws.
        RecyclerView.ViewHolder row = activity.recyclerView.findViewHolderForAdapterPosition(position);
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    /**
     * Opens the list and taps its first run; returns once the run's detail shows.
     */
    private static SportDataActivity selectFirstRun(SportDataActivity activity) {
        waitUntil("the runs", () -> rows(activity) > 0);
        // The tap goes to the first row's view, as a finger would.
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // selectedFile being set is taken as the detail being shown.
        waitUntil("the run's detail", () -> activity.selectedFile != null);
        return activity;
    }

    /**
     * Home's customization mode.
     */
    private static SportDataActivity openFromHome(MainActivity home) {
        RecyclerView modes = home.findViewById(R.id.recycler_select_mode);
        // Only the rows currently attached are searched. If no row reads "Customization", nothing
        // is clicked and next() fails because no activity started.
        for (int i = 0; i < modes.getChildCount(); i++) {
            View mode = modes.getChildAt(i);
            // The label is trimmed before comparing, so surrounding spaces in the text do not stop
            // the match.
            if (((TextView) mode.findViewById(R.id.text_mode_name)).getText().toString().trim().equals("Customization")) {
                mode.performClick();
                break;
            }
        }
        return next(home, SportDataActivity.class);
    }

    @Test
    public void racedRunShowsWithItsChartAndProgram() throws Exception {
        server.user.addAccount("runner@example.com", "Secret123", "Runner");
        MainActivity home = logIn(launch(EntryLoginActivity.class), "runner@example.com", "Secret123");
        uploadRun("20240501103000", 300, 10f, 2);
        SportDataActivity activity = selectFirstRun(openFromHome(home));
        // The run uploaded above lasts 300 s, which the row shows as "00:05:00".
        assertEquals("00:05:00", rowText(activity, 0, R.id.mTime));
        assertEquals("10.0", rowText(activity, 0, R.id.mSpeed));
        assertEquals("20240501103000", activity.titleText.getText().toString());
        // The detail request asked the server for its detail fields, with displayDetailField "1".
        assertEquals("1", server.received("sport/getSportDetail").get(0).get("displayDetailField").getAsString());
        // 833 m at 10 km/h: eight buckets of 100 m, and the course shows on the map
        assertTrue(visible(activity, R.id.chartView));
        // The chart's first data set has one value per bucket.
        assertEquals(8, activity.sportChartView.chart.getData().getLineData().getDataSets().get(0).getValues().size());
        // The fourth bucket is checked and, at a steady 10 km/h, must read 10.
        assertEquals(10f, activity.sportChartView.chart.getData().getLineData().getDataSets().get(0).getValues().get(3).getY(), 0.01f);
        assertTrue(visible(activity, R.id.mapView));
        assertTrue(visible(activity, R.id.filterButton));

        // the program preview: five minutes in segments of two
        click(activity, R.id.iconView);
        assertTrue(visible(activity, R.id.overlayLayout));
        assertFalse(visible(activity, R.id.filterButton));
        // 300 s in 120 s segments is 2.5, so three bars: 2 + 2 + 1 minutes.
        assertEquals(3, activity.chartView.getData().getBarData().getDataSetByIndex(0).getValues().size());
        // The first back press closes only the overlay; the activity must stay open.
        activity.onBackPressed();
        assertFalse(visible(activity, R.id.overlayLayout));
        assertFalse(activity.isFinishing());

        // a second tap on the run returns to the list
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Runs the click's posted work before the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.run_sport_data), activity.titleText.getText().toString());
        assertFalse(visible(activity, R.id.chartView));
        // With no run selected, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void chartPictureIsLoadedFromItsSecureAddress() throws Exception {
        signIn("Runner");
        uploadRun("20240501103000", 300, 10f, 2);
        SportDataActivity activity = launch(SportDataActivity.class);
        waitUntil("the runs", () -> rows(activity) > 0);
        // the run comes with a picture of its chart at an https address
        Gson gson = new Gson();
        // The first run is round-tripped through a JsonObject so that its fileInfo can take a
        // photo address. It is written back before selectFirstRun, so the detail reads the changed
        // run.
        JsonObject run = gson.toJsonTree(activity.sportList.get(0)).getAsJsonObject();
        run.getAsJsonObject("fileInfo").addProperty("photo", "https://127.0.0.1/chart.png");
        activity.sportList.set(0, gson.fromJson(run, SportListInfo.class));
        selectFirstRun(activity);
        assertTrue(visible(activity, R.id.chartLayout));
        // the picture's request, which the image view holds
        Object request = activity.chartImage.getTag();
        // The request object's private field "model" holds the address being loaded; reflection
        // reads it because it has no public getter here.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals("https://127.0.0.1/chart.png", model.get(request));
    }

    @Test
    public void listPagesAsItScrollsAndRefreshesWithNewRuns() throws Exception {
        signIn("Runner");
        for (int i = 0; i < 25; i++) {
            // Each of these runs is 40 s at 12 km/h, so 133 m.
            uploadRun("run" + i, 40, 12f, 0);
        }
        uploadRun("too short", 20, 12f, 0);
        // newest first, 20 to a page; the run of 67 m is left out
        SportDataActivity activity = launch(SportDataActivity.class);
        // Newest first, the first page of 20 is "too short" plus run24 down to run6. Leaving out
        // "too short" gives 19 rows.
        waitUntil("the first page", () -> rows(activity) == 19);
        assertEquals("run24", activity.sportList.get(0).getFileInfo().getDispName());
        activity.recyclerView.scrollBy(0, 10000);
        // The second page holds run5 to run0, six more, which makes 25.
        waitUntil("the second page", () -> rows(activity) == 25);
        // Pages are numbered from zero, so the second request asks for page 1.
        assertEquals(1, server.received("sport/getSportList").get(1).get("page").getAsInt());
        assertEquals("run0", activity.sportList.get(24).getFileInfo().getDispName());
        // Scrolling past the end again must send no third list request.
        activity.recyclerView.scrollBy(0, 10000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, server.received("sport/getSportList").size());

        // a pull asks for the first page again
        uploadRun("newest", 40, 12f, 0);
        // The pull asks for page 0 again: "newest", "too short" and run24 to run7, which is 20.
        // Leaving out "too short" gives 19 rows, so the list is replaced rather than appended to.
        activity.onRefresh();
        waitUntil("the new run", () -> "newest".equals(activity.sportList.get(0).getFileInfo().getDispName()));
        assertEquals(19, rows(activity));
        assertFalse(activity.refreshLayout.isRefreshing());
    }

    @Test
    public void noRunsShowsTheEmptyText() throws Exception {
        signIn("Newcomer");
        SportDataActivity activity = launch(SportDataActivity.class);
        // With nothing uploaded the list ends empty and shows the empty text.
        waitUntil("the empty text", () -> visible(activity, R.id.emptyText));
        assertEquals(0, rows(activity));
    }

    @Test
    public void withoutATreadmillTheRunIsNotSentAndBindingIsOffered() throws Exception {
        signIn("Runner");
        uploadRun("20240501103000", 300, 10f, 2);
        SportDataActivity activity = selectFirstRun(launch(SportDataActivity.class));
        // No treadmill was bound in this test, so the tap offers binding instead of sending.
        click(activity, R.id.filterButton);
        AlertDialog dialog = dialog();
        assertEquals(activity.getString(R.string.tip_no_treadmill), message(dialog));
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        started(activity, ScanBleActivity.class);
    }

    private static int programFrames(StandInTreadmill treadmill) {
        int count = 0;
        // Counts the commands of type 0x41 the treadmill has received; the tests expect one for
        // each program segment.
        for (int type : treadmill.commands()) if (type == 0x41) count++;
        return count;
    }

    @Test
    public void runSentToTheTreadmillRunsAndIsSavedWithItsSummary() throws Exception {
        UserApi.Account account = signIn("Runner");
        uploadRun("20240501103000", 300, 10f, 2);
        StandInTreadmill treadmill = treadmillNearby();
        // Binds the treadmill found nearby, so DeviceManager has a connected device before the run
        // is sent.
        bind(launch(ScanBleActivity.class));
        SportDataActivity list = selectFirstRun(launch(SportDataActivity.class));
        click(list, R.id.filterButton);
        // Waits until the list has started another activity, which happens only once the program
        // has been sent and started.
        runUntil("the run screen", () -> shadowOf(list).peekNextStartedActivity() != null);
        // five minutes in segments of two
        assertEquals(3, programFrames(treadmill));
        SportRunActivity run = next(list, SportRunActivity.class);
        assertEquals("20240501103000", text(run, R.id.titleText));
        assertEquals(3, run.chartView.getData().getBarData().getDataSetByIndex(0).getValues().size());

        // Lets five seconds of the treadmill's run pass.
        runFor(5000);
        assertEquals("00:00:05", text(run, R.id.timeText));
        assertEquals("00:05:55", text(run, R.id.durationText));
        assertEquals("10.0", text(run, R.id.speedText));
        assertEquals("0.01", text(run, R.id.distanceText));

        click(run, R.id.stopButton);
        // Confirms the stop dialog, which must open the summary.
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        SportSummaryActivity summary = next(run, SportSummaryActivity.class);
        assertEquals("00:00:05", text(summary, R.id.durationText));
        assertEquals("120", text(summary, R.id.heartRateText));
        // 13 m in 5 s
        assertEquals("9.4", text(summary, R.id.speedText));
        assertTrue(text(summary, R.id.nicknameText).startsWith("Runner ran on "));
        // the saved run goes to the server
        waitUntil("the upload", () -> server.sport.runs(account).size() == 2);
        // The saved run holds one sample for each of its five seconds.
        assertEquals(5, server.sport.runs(account).get(1).getAsJsonArray("realTimeActivity").size());
    }

    @Test
    public void busyTreadmillIsNotSentTheRun() throws Exception {
        signIn("Runner");
        uploadRun("20240501103000", 300, 10f, 2);
        StandInTreadmill treadmill = treadmillNearby();
        bind(launch(ScanBleActivity.class));
        // The belt is already running before the run is sent.
        treadmill.startBelt();
        // Gives the app time to see the running belt before the tap.
        runFor(1500);
        SportDataActivity list = selectFirstRun(launch(SportDataActivity.class));
        click(list, R.id.filterButton);
        AlertDialog dialog = dialog();
        assertEquals(list.getString(R.string.msg_device_busy_please_stop), message(dialog));
        // One more second passes, to show that nothing goes out after the warning.
        runFor(1000);
        // The busy treadmill received no program command at all.
        assertEquals(0, programFrames(treadmill));
        assertFalse(shadowOf(list).peekNextStartedActivity() != null);
    }
}
