/*
 * Exercises the group race screen: the ranking list, the map with racer flags and zoom, the detail
 * panel and the altitude profile, while rivals report progress to the server and the treadmill
 * runs. The screen field, syncs, racing and the room helpers come from RaceTest. The private
 * helpers here read what the screen shows into plain strings and numbers, so assertions compare
 * values. Two tests build MapView and AltitudeView directly with no screen, to check the finish
 * flag's angle and how the profile reports altitude and hides ranks.
 */
package pack.ala.ala_cloudrun.race;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.RunActivityManager;
import pack.ala.ala_cloudrun.activity.race_activity.ArrivedActivity;
import pack.ala.ala_cloudrun.activity.race_activity.StopRaceActivity;
import pack.ala.ala_cloudrun.activity.race_activity.TableOfRankingActivity;
import pack.ala.ala_cloudrun.api.race_data_2000.syncRealTimeData_2001.RaceMan;
import pack.ala.ala_cloudrun.model.GeoPoint;
import pack.ala.ala_cloudrun.model.MapModel;
import pack.ala.ala_cloudrun.widget.AltitudeView;
import pack.ala.ala_cloudrun.widget.MapView;
import standin.server.RaceApi;
import standin.server.UserApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The group race screen, started as the lobby and the race room start it, against the stand-in
 * server and the stand-in treadmill, which the user has bound in Settings.
 */
public class GroupRunTest extends RaceTest {

    /**
     * The ranking list as shown: "rank name distance" a row.
     */
    private List<String> ranking() {
        RecyclerView list = screen.findViewById(R.id.recycler_ranking);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row becomes rank, name and distance joined by spaces, for example "1 Rob
            // 0.20km". Only rows currently laid out are read.
            rows.add(text(row, R.id.text_race_man_rank) + " " + text(row, R.id.text_race_man_name) + " " + text(row, R.id.text_race_man_distance));
        }
        return rows;
    }

    private static String text(View view, int id) {
        // String.valueOf turns a null text into "null" instead of throwing.
        return String.valueOf(((TextView) view.findViewById(id)).getText());
    }

    /**
     * The kilometres the detail panel shows for the followed racer.
     */
    private float shownKm() {
        // Parsing throws if the panel shows anything other than a number, which also fails the
        // surrounding wait.
        return Float.parseFloat(text(screen, R.id.text_count_map_position));
    }

    /**
     * The flag over the racer's avatar on the map, "" when it is hidden.
     */
    private String flag(String name) {
        ViewGroup layout = screen.findViewById(R.id.layout_group_run);
        for (int i = 0; i < layout.getChildCount(); i++) {
            TextView flag = layout.getChildAt(i).findViewById(R.id.text_avatar_flag);
            // A flag belongs to the racer whose name ends its text, as in "2 Hanna". A hidden flag
            // gives "", and null means no avatar carries that name.
            if (flag != null && flag.getText().toString().endsWith(name)) return flag.isShown() ? flag.getText().toString() : "";
        }
        return null;
    }

    /**
     * How the map is drawn, as the canvas saw it.
     */
    private String mapDrawing() {
        View map = screen.findViewById(R.id.mapView);
        // The map is drawn onto a bitmap of its own size, and the shadow canvas then describes
        // each drawing step, which tests search for a scale.
        Canvas canvas = new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888));
        map.draw(canvas);
        return shadowOf(canvas).getDescription();
    }

    @Test
    public void hostAndRivalRaceTheCourseAndTheHostArrives() throws Exception {
        UserApi.Account rival = racer("Rob");
        // The uploaded run later shows course "1" as 1500 m long.
        RaceApi.Room room = server.race.createRoom(me, RaceApi.course("1"), RunActivityManager.SPORT_MODE_RACE);
        host(room);
        server.race.report(room, rival, RaceApi.RACER_WAITING, 0, 0);
        int before = syncs();
        seconds(10);
        // While waiting in the room, the host syncs at least six times in ten seconds.
        assertTrue(syncs() - before >= 6);
        raceUntil("both racers", () -> ranking().size() == 2);
        assertTrue(visible(screen, R.id.button_start_right_now));

        start(room);
        // Starting the race sends the treadmill the 0x53 command.
        assertTrue(treadmill.commands().contains(0x53));
        server.race.report(room, rival, RaceApi.RACER_RUNNING, 200, 60);
        // With Rob reported at 200 m he leads, and the user's flag reads "2 Hanna". The next wait
        // lasts until the user has passed 400 m and taken the lead while Rob's row still shows
        // 0.20km.
        raceUntil("Rob ahead", () -> ranking().get(0).startsWith("1 Rob 0.20km") && shownKm() > 0 && "2 Hanna".equals(flag("Hanna")));
        String altitudeNearTheStart = text(screen, R.id.text_altitude);
        raceUntil("Hanna ahead, past 400 m", () -> ranking().get(0).startsWith("1 Hanna") && shownKm() >= 0.4 && "1 Hanna".equals(flag("Hanna")));
        assertTrue(ranking().get(1).startsWith("2 Rob 0.20km"));
        // The altitude shown differs between near the start and past 400 m, so it follows the
        // course as the user runs.
        assertNotEquals(altitudeNearTheStart, text(screen, R.id.text_altitude));

        raceUntil("the arrival", () -> shadowOf(screen).peekNextStartedActivity() != null);
        JsonObject run = server.sport.runs(me).get(0);
        assertEquals("1500", run.get("activityDistance").getAsString());
        boolean climbs = false;
        for (JsonElement entry : run.getAsJsonArray("realTimeActivity")) {
            // At least one real-time entry with a non-zero incline shows that the course's grades
            // reached the treadmill.
            climbs |= !"0".equals(entry.getAsJsonObject().get("incline").getAsString());
        }
        assertTrue("the course's grades on the treadmill", climbs);
        assertTrue(room.racer(me).arrived);
        next(screen, ArrivedActivity.class);
    }

    @Test
    public void watcherFollowsTheRaceAndItsRacersUntilTheEnd() throws Exception {
        UserApi.Account rob = racer("Rob"), ann = racer("Ann");
        RaceApi.Room room = watch(rob, ann);
        assertEquals(screen.getString(R.string.observing), text(screen, R.id.text_race_title_bar));
        assertFalse(visible(screen, R.id.layout_map_current_detail));
        int before = syncs();
        seconds(10);
        // A watcher syncs at most three times in ten seconds, against six or more for a racer.
        // Every sync is marked isObserver true, and the server lists the user among the room's
        // watchers.
        assertTrue(syncs() - before <= 3);
        assertTrue(server.received("race/syncRealTimeData").stream().allMatch(body -> "true".equals(body.get("isObserver").getAsString())));
        assertTrue(room.watchers().contains(me.id));

        server.race.start(room);
        Thread.sleep(server.race.countdownMs);
        server.race.report(room, rob, RaceApi.RACER_RUNNING, 200, 60);
        server.race.report(room, ann, RaceApi.RACER_RUNNING, 100, 70);
        raceUntil("the racers", () -> ranking().equals(List.of("1 Rob 0.20km", "2 Ann 0.10km")) && "2 Ann".equals(flag("Ann")));
        waitUntil("the racers' icons asked for", () -> !server.received("race/getRacemanIcon").isEmpty());
        JsonObject icons = server.received("race/getRacemanIcon").get(0);
        // The icon request lists the racer ids in ranking order, Rob then Ann, as a JSON array.
        assertEquals("[\"" + rob.id + "\",\"" + ann.id + "\"]", icons.get("racemanId").toString());

        RecyclerView list = screen.findViewById(R.id.recycler_ranking);
        // Clicking Ann's row opens the detail panel at her 0.10 km and then her 70 seconds as
        // 00:01:10. Clicking the row again closes the panel.
        list.getChildAt(1).performClick();
        assertTrue(visible(screen, R.id.layout_map_current_detail));
        assertEquals("0.10", text(screen, R.id.text_count_map_position));
        raceUntil("Ann's time", () -> "00:01:10".equals(text(screen, R.id.text_spending_time)));
        list.getChildAt(1).performClick();
        assertFalse(visible(screen, R.id.layout_map_current_detail));

        // The flag button toggles the flags: hidden gives "" and shown gives "1 Rob". Magnifying
        // scales the map by 1.1, and contracting removes the scale.
        click(screen, R.id.button_flag);
        assertEquals("", flag("Rob"));
        click(screen, R.id.button_flag);
        assertEquals("1 Rob", flag("Rob"));
        click(screen, R.id.button_magnification);
        assertTrue(mapDrawing().contains("scaled by (1.1,1.1)"));
        click(screen, R.id.button_contraction);
        assertFalse(mapDrawing().contains("scaled by"));

        // Both racers arriving ends the race, and the watcher is taken to the ranking table.
        server.race.report(room, rob, RaceApi.RACER_ARRIVED, 400, 120);
        server.race.report(room, ann, RaceApi.RACER_ARRIVED, 400, 130);
        raceUntil("the ranking table", () -> shadowOf(screen).peekNextStartedActivity() != null);
        started(screen, TableOfRankingActivity.class);
    }

    @Test
    public void finishFlagTurnsToTheWayTheCourseEnds() {
        // The last stretch moves +0.00001 in latitude and -0.00002 in longitude. The expected
        // heading is -63 with zero tolerance, so the result must be that whole number of degrees.
        MapView map = new MapView(RuntimeEnvironment.getApplication());
        // the Paris course's last stretch goes a little north and twice as far west
        assertEquals(-63, map.angleBetween(new GeoPoint(48.85778, 2.29514, 0), new GeoPoint(48.85779, 2.29512, 0)), 0);
    }

    /**
     * A course of the given kilometres that climbs 10 m.
     */
    private static MapModel climb(float km) {
        // The course is given by two GPX points rising from 0 to 10 m. The km argument sets its
        // length, which the altitude test varies.
        return new MapModel("<gpx><trk><trkseg><trkpt lat=\"25.0\" lon=\"121.5\"><ele>0</ele></trkpt>"
                + "<trkpt lat=\"25.01\" lon=\"121.5\"><ele>10</ele></trkpt></trkseg></trk></gpx>", km, 1);
    }

    /**
     * Builds a racer record holding only id, distance and rank, all as strings, as the server
     * sends them.
     */
    private static RaceMan raceMan(String id, String distance, String rank) {
        RaceMan man = new RaceMan();
        man.setRacemanId(id);
        man.setRacemanDistance(distance);
        man.setRacemanRank(rank);
        return man;
    }

    @Test
    public void altitudeProfileTakesANewCourseAndHidesEveryRank() {
        AltitudeView view = new AltitudeView(RuntimeEnvironment.getApplication());
        double[] altitude = {-1};
        // The listener keeps the last altitude reported; -1 means none yet.
        view.setAltitudeListener(value -> altitude[0] = value);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1000, 100, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        view.setMapData(climb(0.4f));
        view.draw(canvas);
        view.setRacerId("1");
        view.updateRacers(new ArrayList<>(List.of(raceMan("1", "600", "1"), raceMan("2", "700", "2"))));
        view.draw(canvas);
        // Drawing with no course, then with a 0.4 km course where the followed racer is at 600 m,
        // past its end, reports no altitude.
        assertEquals(-1, altitude[0], 0);
        // on a 1 km course 600 m are 6 m up
        view.setMapData(climb(1f));
        // The altitude is reported while drawing, so the value is checked only after this draw.
        view.draw(canvas);
        assertEquals(6, altitude[0], 0.01);

        view.setVisible(View.INVISIBLE);
        Canvas hidden = new Canvas(Bitmap.createBitmap(1000, 100, Bitmap.Config.ARGB_8888));
        view.draw(hidden);
        ShadowCanvas drawn = shadowOf(hidden);
        // Once hidden, the profile still draws both racers' rank labels, but every label's paint
        // is transparent.
        assertEquals(2, drawn.getTextHistoryCount());
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            assertEquals(Color.TRANSPARENT, drawn.getDrawnTextEvent(i).paint.getColor());
        }
    }

    @Test
    public void whenTheServerEndsTheRaceEarlyThePhoneStopsRacing() throws Exception {
        RaceApi.Room room = racing();
        server.race.close(room);
        int sent = syncs();
        // After the server closes the room, the first sync that follows carries the cancel. From a
        // second later, syncs stop for good, nothing is uploaded and no arrival screen starts.
        raceUntil("the cancel", () -> syncs() > sent);
        second();
        int last = syncs();
        seconds(5);
        assertEquals(last, syncs());
        assertTrue(server.received("sport/uploadData").isEmpty());
        assertNull(shadowOf(screen).peekNextStartedActivity());

        // The menu still opens after the cancel, so the user can leave the race.
        click(screen, R.id.btn_menu);
        started(screen, StopRaceActivity.class);
    }

    @Test
    public void beltRunningBeforeTheStartCancelsTheRace() throws Exception {
        RaceApi.Room room = server.race.createRoom(racer("Rob"), RaceApi.course("5"), RunActivityManager.SPORT_MODE_RACE);
        // Joining someone else's room as a racer shows the waiting title and no start button.
        join(room, false);
        raceUntil("me in the room", () -> room.racer(me) != null && ranking().size() == 2);
        assertEquals(screen.getString(R.string.waiting_for_racing), text(screen, R.id.text_race_title_bar));
        assertFalse(visible(screen, R.id.button_start_right_now));

        // Running the belt before the start shows the stop-treadmill error. The user is removed
        // from the room before the dialog is even confirmed, and confirming closes the screen.
        treadmill.startBelt();
        second();
        AlertDialog dialog = dialog();
        assertEquals(screen.getString(R.string.error_stop_treadmill), message(dialog));
        raceUntil("me out of the room", () -> room.racer(me) == null);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unknownCourseClosesTheScreen() throws Exception {
        // The app has no map for course "7", so the screen shows a toast and closes before sending
        // any sync.
        RaceApi.Room room = server.race.createRoom(me, new RaceApi.Course("7", "Atlantis Harbour", "2.0", "10"), RunActivityManager.SPORT_MODE_RACE);
        host(room);
        assertEquals("there's no map", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals(0, syncs());
    }

    @Test
    public void recordWithWrongChecksumIsNotSentAndTheBluetoothLogIsUploaded() throws Exception {
        RaceApi.Room room = racing();
        // While records fail their checksum, the Bluetooth log with received ("rx ") lines is
        // uploaded and the server's distance for the user stays the same. Clearing the fault lets
        // the distance grow again.
        treadmill.setChecksumFault(true);
        raceUntil("the Bluetooth log", () -> server.app.deviceLog().stream().anyMatch(line -> line.contains("rx ")));
        float distance = room.racer(me).distance;
        seconds(3);
        assertEquals(distance, room.racer(me).distance, 0);
        treadmill.setChecksumFault(false);
        raceUntil("the run again", () -> room.racer(me).distance > distance);
    }

    @Test
    public void rivalWhoArrivedRanksAboveTheRacerStillRunning() throws Exception {
        UserApi.Account rival = racer("Rob");
        RaceApi.Room room = server.race.createRoom(me, RaceApi.course("5"), RunActivityManager.SPORT_MODE_RACE);
        host(room);
        server.race.report(room, rival, RaceApi.RACER_WAITING, 0, 0);
        raceUntil("both racers", () -> ranking().size() == 2);
        start(room);
        // Rob arrives at 401 m, shown as 0.40km. An arrived rival is listed first while the user
        // is still running.
        server.race.report(room, rival, RaceApi.RACER_ARRIVED, 401, 60);
        raceUntil("Rob's arrival", () -> ranking().stream().anyMatch(row -> row.endsWith("Rob 0.40km")));
        assertEquals("1 Rob 0.40km", ranking().get(0));
    }

    @Test
    public void hostStartsAgainAfterAFailedStartAndLeavesWhileTheServerFailsItsSyncs() throws Exception {
        host(server.race.createRoom(me, RaceApi.course("5"), RunActivityManager.SPORT_MODE_RACE));
        // The first start request fails. The start button comes back, and a second click sends a
        // second request.
        server.fail("race/startRace");
        click(screen, R.id.button_start_right_now);
        waitUntil("the start", () -> server.received("race/startRace").size() == 1);
        raceUntil("the start button again", () -> visible(screen, R.id.button_start_right_now));
        click(screen, R.id.button_start_right_now);
        waitUntil("the second start", () -> server.received("race/startRace").size() == 2);

        // With every sync failing, the user can still leave through the menu.
        server.fail("race/syncRealTimeData");
        seconds(2);
        leaveThroughTheMenu();
    }
}
