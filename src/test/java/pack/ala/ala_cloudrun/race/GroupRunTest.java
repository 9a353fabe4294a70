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
import java.util.Base64;
import java.util.ArrayList;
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

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The group race screen, started as the lobby and the race room start it, against the stand-in
 * server; the treadmill's records come in through the Bluetooth layer.
 */
public class GroupRunTest extends AppTest {
    private final Belt belt = new Belt();
    private GroupRunActivity screen;
    private UserApi.Account me;

    @Before
    public void signInAndShortenTheCountdown() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        me = signIn("Hanna");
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
     * Lets the race's seconds pass until the condition holds: a second on the phone's clock, the
     * server's answers, a frame.
     */
    private void raceUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            belt.second();
            for (long end = System.currentTimeMillis() + 300; System.currentTimeMillis() < end; Thread.sleep(10)) {
                shadowOf(getMainLooper()).idle();
                frame();
                if (condition.getAsBoolean()) return;
            }
        }
        fail("timed out waiting for " + what);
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

    private String shown(int id) {
        return text(screen.getWindow().getDecorView(), id);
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

    private int syncs() {
        return server.received("race/syncRealTimeData").size();
    }

    /**
     * Seconds pass on the phone's clock, each with time for the server's answers.
     */
    private void seconds(int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            belt.second();
            Thread.sleep(150);
            shadowOf(getMainLooper()).idle();
        }
    }

    private UserApi.Account racer(String name) throws Exception {
        UserApi.Account account = server.user.addAccount(name.toLowerCase() + "@example.com", "secret1", name);
        BufferedImage picture = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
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
     * The user hosts a race on the stadium's 400 m, starts it and has run 100 m.
     */
    private RaceApi.Room racingAt100m() throws InterruptedException {
        RaceApi.Room room = server.race.createRoom(me, RaceApi.course("5"), "0");
        host(room);
        start(room);
        belt.set(6, 30, 100, 90);
        raceUntil("100 m", () -> room.racer(me).distance == 100 && "0.10".equals(shown(R.id.text_count_map_position)));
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
        assertTrue(syncs() - before >= 8);
        raceUntil("both racers", () -> ranking().size() == 2);
        assertTrue(visible(screen, R.id.button_start_right_now));

        start(room);

        belt.set(6, 40, 100, 90);
        server.race.report(room, rival, RaceApi.RACER_RUNNING, 150, 40);
        raceUntil("Rob ahead, Hanna at 100 m", () -> ranking().equals(List.of("1 Rob 0.15km", "2 Hanna 0.10km"))
                && "0.10".equals(shown(R.id.text_count_map_position)) && "2 Hanna".equals(flag("Hanna")));
        String altitudeAt100 = shown(R.id.text_altitude);

        belt.set(6, 120, 300, 90);
        server.race.report(room, rival, RaceApi.RACER_RUNNING, 250, 120);
        raceUntil("Hanna ahead", () -> ranking().equals(List.of("1 Hanna 0.30km", "2 Rob 0.25km"))
                && "0.30".equals(shown(R.id.text_count_map_position)) && "1 Hanna".equals(flag("Hanna")));
        assertNotEquals(altitudeAt100, shown(R.id.text_altitude));

        belt.set(6, 600, 1500, 90);
        raceUntil("the arrival", () -> shadowOf(screen).peekNextStartedActivity() != null);
        JsonObject run = server.sport.runs(me).get(0);
        assertEquals("1500", run.get("activityDistance").getAsString());
        assertTrue(room.racer(me).arrived);
        next(screen, ArrivedActivity.class);
    }

    @Test
    public void watcherFollowsTheRaceAndItsRacersUntilTheEnd() throws Exception {
        UserApi.Account rob = racer("Rob"), ann = racer("Ann");
        RaceApi.Room room = server.race.createRoom(rob, RaceApi.course("5"), "0");
        server.race.report(room, ann, RaceApi.RACER_WAITING, 0, 0);
        join(room, true);
        assertEquals(screen.getString(R.string.observing), shown(R.id.text_race_title_bar));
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
        assertEquals("0.10", shown(R.id.text_count_map_position));
        raceUntil("Ann's time", () -> "00:01:10".equals(shown(R.id.text_spending_time)));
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
        assertEquals(TableOfRankingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void whenTheServerEndsTheRaceEarlyThePhoneStopsRacing() throws Exception {
        RaceApi.Room room = racingAt100m();
        server.race.close(room);
        int sent = syncs();
        raceUntil("the cancel", () -> syncs() > sent);
        seconds(1);
        int last = syncs();
        belt.set(6, 150, 400, 90);
        seconds(5);
        assertEquals(last, syncs());
        assertTrue(server.received("sport/uploadData").isEmpty());
        assertEquals(null, shadowOf(screen).peekNextStartedActivity());

        click(screen, R.id.btn_menu);
        assertEquals(StopRaceActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void beltRunningBeforeTheStartCancelsTheRace() throws Exception {
        RaceApi.Room room = server.race.createRoom(racer("Rob"), RaceApi.course("5"), "0");
        join(room, false);
        raceUntil("me in the room", () -> room.racer(me) != null && ranking().size() == 2);
        assertEquals(screen.getString(R.string.waiting_for_racing), shown(R.id.text_race_title_bar));
        assertFalse(visible(screen, R.id.button_start_right_now));

        belt.set(4, 5, 10, 60);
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
        RaceApi.Room room = racingAt100m();
        belt.garbled = true;
        belt.set(6, 60, 200, 90);
        raceUntil("the Bluetooth log", () -> server.app.deviceLog().stream().anyMatch(line -> line.contains("rx 0")));
        seconds(3);
        assertEquals(100, room.racer(me).distance, 0);
        belt.garbled = false;
        belt.set(6, 90, 250, 90);
        raceUntil("250 m", () -> room.racer(me).distance == 250);
    }
}
