package pack.ala.ala_cloudrun.race;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import pack.ala.ala_cloudrun.AppTest;
import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.race_activity.ArrivedActivity;
import pack.ala.ala_cloudrun.activity.race_activity.GroupRunActivity;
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
            Thread.sleep(150);
            shadowOf(getMainLooper()).idle();
            frame();
            if (condition.getAsBoolean()) return;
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
     * The flag over the racer's avatar on the map.
     */
    private String flag(String name) {
        ViewGroup layout = screen.findViewById(R.id.layout_group_run);
        for (int i = 0; i < layout.getChildCount(); i++) {
            TextView flag = layout.getChildAt(i).findViewById(R.id.text_avatar_flag);
            if (flag != null && flag.getText().toString().endsWith(name)) return flag.getText().toString();
        }
        return null;
    }

    @Test
    public void hostAndRivalRaceTheCourseAndTheHostArrives() throws Exception {
        UserApi.Account rival = server.user.addAccount("rob@example.com", "secret1", "Rob");
        RaceApi.Room room = server.race.createRoom(me, RaceApi.course("1"), "0");
        host(room);
        server.race.report(room, rival, RaceApi.RACER_WAITING, 0, 0);
        raceUntil("both racers", () -> ranking().size() == 2);
        assertTrue(visible(screen, R.id.button_start_right_now));

        click(screen, R.id.button_start_right_now);
        assertEquals(1, server.received("race/startRace").size());
        assertFalse(visible(screen, R.id.button_start_right_now));
        raceUntil("the countdown", () -> visible(screen, R.id.recycler_message));
        raceUntil("the race", () -> RaceApi.RACING.equals(room.status()) && server.received("race/syncRealTimeData").stream()
                .anyMatch(body -> "1".equals(body.get("raceStatus").getAsString())));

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
}
