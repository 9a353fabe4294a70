/*
 * Base for the race tests. Before each test it signs in, finds a treadmill, binds it in settings,
 * sets the belt speed and shortens the server's countdown. A test then opens GroupRunActivity with
 * host or join, which build the start intent from the server's own map or race-list JSON, decoded
 * with Gson. open stores the activity in screen, which frame, start and leaveThroughTheMenu all
 * read, so a screen must be opened before any of them. Time moves only through second(): it
 * advances the main looper's clock by a second, waits briefly for the app's sync to reach the
 * server, then runs the posted callbacks and draws a frame.
 */
package pack.ala.ala_cloudrun.race;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import pack.ala.ala_cloudrun.AppTest;
import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.RunActivityManager;
import pack.ala.ala_cloudrun.activity.race_activity.GroupRunActivity;
import pack.ala.ala_cloudrun.activity.race_activity.StopRaceActivity;
import pack.ala.ala_cloudrun.api.race_data_2000.raceList_2002.RaceList;
import pack.ala.ala_cloudrun.api.race_data_2000.raceMap_2003.MapList;
import standin.server.RaceApi;
import standin.server.UserApi;
import standin.treadmill.StandInTreadmill;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the race's tests share: the user signed in with the stand-in treadmill bound, the race
 * screen started as the lobby and the race room start it, and the race's seconds passing.
 */
public abstract class RaceTest extends AppTest {
    protected StandInTreadmill treadmill;
    /**
     * The race screen most recently opened; null until host, join or open runs.
     */
    protected GroupRunActivity screen;
    /**
     * The signed-in user, named "Hanna"; racing() creates its room as this account and checks its
     * distance on the server.
     */
    protected UserApi.Account me;

    @Before
    public void signInAndBindTheTreadmill() throws Exception {
        me = signIn("Hanna");
        treadmill = treadmillNearby();
        settingsWithTreadmillBound();
        // Set before any screen opens, so the belt already has a speed when a race starts.
        treadmill.setSpeed(18);
        // One second keeps the countdown short enough for start()'s raceUntil loops, which advance
        // one second per pass.
        server.race.countdownMs = 1000;
    }

    /**
     * The race's manager outlives the test (one for the app's life): it gets the answers still on
     * their way, as it would on a phone.
     */
    @After
    public void letTheLastAnswersArrive() throws InterruptedException {
        // The pause comes before idle() because idle() runs only callbacks already posted to the
        // main looper; an answer that posted later would run during the next test instead.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
    }

    protected GroupRunActivity host(RaceApi.Room room) {
        // Decodes the course's map entry into the same MapList the app gets from the server. The
        // room's index and the final "2" are passed on unchanged.
        MapList map = new Gson().fromJson(RaceApi.mapEntry(room.course), MapList.class);
        return open(GroupRunActivity.getStartIntent(RuntimeEnvironment.getApplication(), map, room.index, RunActivityManager.SPORT_MODE_RACE, "2"));
    }

    protected GroupRunActivity join(RaceApi.Room room, boolean watch) {
        // Decodes the room as the server lists it, so the screen starts from the same RaceList a
        // tap in the race list would give it.
        RaceList race = new Gson().fromJson(server.race.listEntry(room), RaceList.class);
        return open(GroupRunActivity.getStartIntent(RuntimeEnvironment.getApplication(), race, RunActivityManager.SPORT_MODE_RACE, watch));
    }

    /**
     * The user watches the stadium's race of two other racers, the first its host.
     */
    protected RaceApi.Room watch(UserApi.Account host, UserApi.Account racer) throws Exception {
        RaceApi.Room room = server.race.createRoom(host, RaceApi.course("5"), RunActivityManager.SPORT_MODE_RACE);
        server.race.report(room, racer, RaceApi.RACER_WAITING, 0, 0);
        join(room, true);
        return room;
    }

    /**
     * Starts the screen; its window gets the focus, as the system gives it once the screen shows.
     */
    protected GroupRunActivity open(Intent intent) {
        // setup() creates, starts and resumes the activity before focus is given.
        screen = Robolectric.buildActivity(GroupRunActivity.class, intent).setup().windowFocusChanged(true).get();
        // Draws once, so any code that runs while the views draw has already run before the test
        // looks at the screen.
        frame();
        return screen;
    }

    /**
     * The system draws the window.
     */
    protected void frame() {
        View root = screen.getWindow().getDecorView();
        // Draws into an off-screen bitmap the size of the window. The window must already have a
        // non-zero size, because Bitmap.createBitmap rejects a zero width or height.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * A second passes on the phone's clock (the treadmill's record, the race's tick), the server
     * answers, the window draws a frame.
     */
    protected void second() throws InterruptedException {
        // The count is taken before the clock moves, so the wait below can tell that this second
        // sent a new sync.
        int sent = syncs();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Waits until a new sync has been recorded and the server has answered every request,
        // giving up after 300 ms. A second that sends no sync therefore costs 300 ms rather than
        // failing.
        for (long end = System.currentTimeMillis() + 300; (syncs() == sent || !server.answeredAll()) && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
        }
        // The short extra pause lets answers that were just delivered post their callbacks before
        // idle() runs them.
        Thread.sleep(20);
        shadowOf(getMainLooper()).idle();
        frame();
    }

    protected void seconds(int count) throws InterruptedException {
        for (int i = 0; i < count; i++) second();
    }

    /**
     * Lets the race's seconds pass until the condition holds.
     */
    protected void raceUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each second, so a condition that already holds costs no
        // time. After 600 seconds without it, the test fails and names what it was waiting for.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 600) fail("timed out waiting for " + what);
            second();
        }
    }

    protected int syncs() {
        // Counts every syncRealTimeData request the server has recorded since the test began.
        return server.received("race/syncRealTimeData").size();
    }

    /**
     * Another user of the service, with a picture.
     */
    protected UserApi.Account racer(String name) throws Exception {
        UserApi.Account account = server.user.addAccount(name.toLowerCase() + "@example.com", "secret1", name);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8×8 PNG whose pixels are left at zero (black), stored Base64-encoded as the account's
        // icon, so the race has a real image to decode for this racer.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        account.icon = Base64.getEncoder().encodeToString(png.toByteArray());
        return account;
    }

    /**
     * The host starts the race: the countdown shows, then the phone races.
     */
    protected void start(RaceApi.Room room) throws InterruptedException {
        click(screen, R.id.button_start_right_now);
        // The count must be exactly one; a second start request would keep this wait from ever
        // being met.
        waitUntil("the start", () -> server.received("race/startRace").size() == 1);
        assertFalse(visible(screen, R.id.button_start_right_now));
        // The message list showing is taken as the countdown having appeared.
        raceUntil("the countdown", () -> visible(screen, R.id.recycler_message));
        // Waits for two things: the server's room reports RACING, and at least one recorded sync
        // sent raceStatus "1". Every recorded sync body must carry raceStatus, because
        // JsonObject.get returns null for a missing member.
        raceUntil("the race", () -> RaceApi.RACING.equals(room.status()) && server.received("race/syncRealTimeData").stream()
                .anyMatch(body -> "1".equals(body.get("raceStatus").getAsString())));
    }

    /**
     * The user hosts a race on the stadium's 400 m, starts it and runs.
     */
    protected RaceApi.Room racing() throws InterruptedException {
        RaceApi.Room room = server.race.createRoom(me, RaceApi.course("5"), RunActivityManager.SPORT_MODE_RACE);
        host(room);
        start(room);
        // Returns only once the phone's data has reached the server and given this user a distance
        // above zero.
        raceUntil("the run on the server", () -> room.racer(me).distance > 0);
        return room;
    }

    /**
     * The racer leaves through the race's menu and confirms; the race's screens close.
     */
    protected void leaveThroughTheMenu() {
        click(screen, R.id.btn_menu);
        // Takes the activity that the menu tap started, so it fails if the tap started nothing.
        StopRaceActivity menu = next(screen, StopRaceActivity.class);
        click(menu, R.id.button_leaving);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        // The wait requires both the menu and the race screen to be finishing.
        waitUntil("the race's screens to close", () -> menu.isFinishing() && screen.isFinishing());
    }
}
