package pack.ala.ala_cloudrun.race;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import pack.ala.ala_cloudrun.AppTest;
import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.race_activity.ArrivedActivity;
import pack.ala.ala_cloudrun.activity.race_activity.GroupRunActivity;
import pack.ala.ala_cloudrun.activity.race_activity.StopRaceActivity;
import pack.ala.ala_cloudrun.activity.race_activity.TableOfRankingActivity;
import pack.ala.ala_cloudrun.api.race_data_2000.raceList_2002.RaceList;
import pack.ala.ala_cloudrun.api.race_data_2000.raceMap_2003.MapList;
import standin.server.RaceApi;
import standin.server.UserApi;
import standin.treadmill.StandInTreadmill;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The group race screen, started as the lobby and the race room start it, against the stand-in
 * server and the stand-in treadmill, which the user has bound in Settings.
 */
public class GroupRunTest extends AppTest {
    private StandInTreadmill treadmill;
    private GroupRunActivity screen;
    private UserApi.Account me;

    @Before
    public void signInAndBindTheTreadmill() throws Exception {
        me = signIn("Hanna");
        treadmill = treadmillNearby();
        settingsWithTreadmillBound();
        treadmill.setSpeed(18);
        server.race.countdownMs = 1000;
    }

    /**
     * The race's manager outlives the test (one for the app's life): it gets the answers still on
     * their way, as it would on a phone.
     */
    @After
    public void letTheLastAnswersArrive() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
    }

    private GroupRunActivity host(RaceApi.Room room) {
        MapList map = new Gson().fromJson(RaceApi.mapEntry(room.course), MapList.class);
        return open(GroupRunActivity.getStartIntent(RuntimeEnvironment.getApplication(), map, room.index, "0", "2"));
    }

    private GroupRunActivity join(RaceApi.Room room, boolean watch) {
        RaceList race = new Gson().fromJson(server.race.listEntry(room), RaceList.class);
        return open(GroupRunActivity.getStartIntent(RuntimeEnvironment.getApplication(), race, "0", watch));
    }

    /**
     * Starts the screen; its window gets the focus, as the system gives it once the screen shows.
     */
    private GroupRunActivity open(Intent intent) {
        screen = Robolectric.buildActivity(GroupRunActivity.class, intent).setup().windowFocusChanged(true).get();
        frame();
        return screen;
    }

    /**
     * The system draws the window.
     */
    private void frame() {
        View root = screen.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * A second passes on the phone's clock (the treadmill's record, the race's tick), the server
     * answers, the window draws a frame.
     */
    private void second() throws InterruptedException {
        int sent = syncs();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (long end = System.currentTimeMillis() + 300; syncs() == sent && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
        }
        Thread.sleep(20);
        shadowOf(getMainLooper()).idle();
        frame();
    }

    private void seconds(int count) throws InterruptedException {
        for (int i = 0; i < count; i++) second();
    }

    /**
     * Lets the race's seconds pass until the condition holds.
     */
    private void raceUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 600) fail("timed out waiting for " + what);
            second();
        }
    }

    private int syncs() {
        return server.received("race/syncRealTimeData").size();
    }

    /**
     * The ranking list as shown: "rank name distance" a row.
     */
    private List<String> ranking() {
        RecyclerView list = screen.findViewById(R.id.recycler_ranking);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.text_race_man_rank) + " " + text(row, R.id.text_race_man_name) + " " + text(row, R.id.text_race_man_distance));
        }
        return rows;
    }

    private static String text(View view, int id) {
        return String.valueOf(((TextView) view.findViewById(id)).getText());
    }

    /**
     * The kilometres the detail panel shows for the followed racer.
     */
    private float shownKm() {
        return Float.parseFloat(text(screen, R.id.text_count_map_position));
    }

    /**
     * The flag over the racer's avatar on the map, "" when it is hidden.
     */
    private String flag(String name) {
        ViewGroup layout = screen.findViewById(R.id.layout_group_run);
        for (int i = 0; i < layout.getChildCount(); i++) {
            TextView flag = layout.getChildAt(i).findViewById(R.id.text_avatar_flag);
            if (flag != null && flag.getText().toString().endsWith(name)) return flag.isShown() ? flag.getText().toString() : "";
        }
        return null;
    }

    /**
     * How the map is drawn, as the canvas saw it.
     */
    private String mapDrawing() {
        View map = screen.findViewById(R.id.mapView);
        Canvas canvas = new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888));
        map.draw(canvas);
        return shadowOf(canvas).getDescription();
    }

    /**
     * Another user of the service, with a picture.
     */
    private UserApi.Account racer(String name) throws Exception {
        UserApi.Account account = server.user.addAccount(name.toLowerCase() + "@example.com", "secret1", name);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        account.icon = Base64.getEncoder().encodeToString(png.toByteArray());
        return account;
    }

    /**
     * The host starts the race: the countdown shows, then the phone races.
     */
    private void start(RaceApi.Room room) throws InterruptedException {
        click(screen, R.id.button_start_right_now);
        waitUntil("the start", () -> server.received("race/startRace").size() == 1);
        assertFalse(visible(screen, R.id.button_start_right_now));
        raceUntil("the countdown", () -> visible(screen, R.id.recycler_message));
        raceUntil("the race", () -> RaceApi.RACING.equals(room.status()) && server.received("race/syncRealTimeData").stream()
                .anyMatch(body -> "1".equals(body.get("raceStatus").getAsString())));
    }

    /**
     * The user hosts a race on the stadium's 400 m, starts it and runs.
     */
    private RaceApi.Room racing() throws InterruptedException {
        RaceApi.Room room = server.race.createRoom(me, RaceApi.course("5"), "0");
        host(room);
        start(room);
        raceUntil("the run on the server", () -> room.racer(me).distance > 0);
        return room;
    }

    @Test
    public void hostAndRivalRaceTheCourseAndTheHostArrives() throws Exception {
        UserApi.Account rival = racer("Rob");
        RaceApi.Room room = server.race.createRoom(me, RaceApi.course("1"), "0");
        host(room);
        server.race.report(room, rival, RaceApi.RACER_WAITING, 0, 0);
        int before = syncs();
        seconds(10);
        assertTrue(syncs() - before >= 6);
        raceUntil("both racers", () -> ranking().size() == 2);
        assertTrue(visible(screen, R.id.button_start_right_now));

        start(room);
        assertTrue(treadmill.commands().contains(0x53));
        server.race.report(room, rival, RaceApi.RACER_RUNNING, 200, 60);
        raceUntil("Rob ahead", () -> ranking().get(0).startsWith("1 Rob 0.20km") && shownKm() > 0 && "2 Hanna".equals(flag("Hanna")));
        String altitudeNearTheStart = text(screen, R.id.text_altitude);
        raceUntil("Hanna ahead, past 400 m", () -> ranking().get(0).startsWith("1 Hanna") && shownKm() >= 0.4 && "1 Hanna".equals(flag("Hanna")));
        assertTrue(ranking().get(1).startsWith("2 Rob 0.20km"));
        assertNotEquals(altitudeNearTheStart, text(screen, R.id.text_altitude));

        raceUntil("the arrival", () -> shadowOf(screen).peekNextStartedActivity() != null);
        JsonObject run = server.sport.runs(me).get(0);
        assertEquals("1500", run.get("activityDistance").getAsString());
        boolean climbs = false;
        for (JsonElement entry : run.getAsJsonArray("realTimeActivity")) {
            climbs |= !"0".equals(entry.getAsJsonObject().get("incline").getAsString());
        }
        assertTrue("the course's grades on the treadmill", climbs);
        assertTrue(room.racer(me).arrived);
        next(screen, ArrivedActivity.class);
    }

    @Test
    public void watcherFollowsTheRaceAndItsRacersUntilTheEnd() throws Exception {
        UserApi.Account rob = racer("Rob"), ann = racer("Ann");
        RaceApi.Room room = server.race.createRoom(rob, RaceApi.course("5"), "0");
        server.race.report(room, ann, RaceApi.RACER_WAITING, 0, 0);
        join(room, true);
        assertEquals(screen.getString(R.string.observing), text(screen, R.id.text_race_title_bar));
        assertFalse(visible(screen, R.id.layout_map_current_detail));
        int before = syncs();
        seconds(10);
        assertTrue(syncs() - before <= 3);
        assertTrue(server.received("race/syncRealTimeData").stream().allMatch(body -> "true".equals(body.get("isObserver").getAsString())));
        assertTrue(room.watchers().contains(me.id));

        server.race.start(room);
        Thread.sleep(server.race.countdownMs);
        server.race.report(room, rob, RaceApi.RACER_RUNNING, 200, 60);
        server.race.report(room, ann, RaceApi.RACER_RUNNING, 100, 70);
        raceUntil("the racers", () -> ranking().equals(List.of("1 Rob 0.20km", "2 Ann 0.10km")) && "2 Ann".equals(flag("Ann")));
        JsonObject icons = server.received("race/getRacemanIcon").get(0);
        assertEquals("[\"" + rob.id + "\",\"" + ann.id + "\"]", icons.get("racemanId").toString());

        RecyclerView list = screen.findViewById(R.id.recycler_ranking);
        list.getChildAt(1).performClick();
        assertTrue(visible(screen, R.id.layout_map_current_detail));
        assertEquals("0.10", text(screen, R.id.text_count_map_position));
        raceUntil("Ann's time", () -> "00:01:10".equals(text(screen, R.id.text_spending_time)));
        list.getChildAt(1).performClick();
        assertFalse(visible(screen, R.id.layout_map_current_detail));

        click(screen, R.id.button_flag);
        assertEquals("", flag("Rob"));
        click(screen, R.id.button_flag);
        assertEquals("1 Rob", flag("Rob"));
        click(screen, R.id.button_magnification);
        assertTrue(mapDrawing().contains("scaled by (1.1,1.1)"));
        click(screen, R.id.button_contraction);
        assertFalse(mapDrawing().contains("scaled by"));

        server.race.report(room, rob, RaceApi.RACER_ARRIVED, 400, 120);
        server.race.report(room, ann, RaceApi.RACER_ARRIVED, 400, 130);
        raceUntil("the ranking table", () -> shadowOf(screen).peekNextStartedActivity() != null);
        started(screen, TableOfRankingActivity.class);
    }

    @Test
    public void whenTheServerEndsTheRaceEarlyThePhoneStopsRacing() throws Exception {
        RaceApi.Room room = racing();
        server.race.close(room);
        int sent = syncs();
        raceUntil("the cancel", () -> syncs() > sent);
        second();
        int last = syncs();
        seconds(5);
        assertEquals(last, syncs());
        assertTrue(server.received("sport/uploadData").isEmpty());
        assertNull(shadowOf(screen).peekNextStartedActivity());

        click(screen, R.id.btn_menu);
        started(screen, StopRaceActivity.class);
    }

    @Test
    public void beltRunningBeforeTheStartCancelsTheRace() throws Exception {
        RaceApi.Room room = server.race.createRoom(racer("Rob"), RaceApi.course("5"), "0");
        join(room, false);
        raceUntil("me in the room", () -> room.racer(me) != null && ranking().size() == 2);
        assertEquals(screen.getString(R.string.waiting_for_racing), text(screen, R.id.text_race_title_bar));
        assertFalse(visible(screen, R.id.button_start_right_now));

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
        RaceApi.Room room = server.race.createRoom(me, new RaceApi.Course("7", "Atlantis Harbour", "2.0", "10"), "0");
        host(room);
        assertEquals("there's no map", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals(0, syncs());
    }

    @Test
    public void recordWithWrongChecksumIsNotSentAndTheBluetoothLogIsUploaded() throws Exception {
        RaceApi.Room room = racing();
        treadmill.setChecksumFault(true);
        raceUntil("the Bluetooth log", () -> server.app.deviceLog().stream().anyMatch(line -> line.contains("rx ")));
        float distance = room.racer(me).distance;
        seconds(3);
        assertEquals(distance, room.racer(me).distance, 0);
        treadmill.setChecksumFault(false);
        raceUntil("the run again", () -> room.racer(me).distance > distance);
    }
}
