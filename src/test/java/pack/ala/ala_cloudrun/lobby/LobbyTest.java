package pack.ala.ala_cloudrun.lobby;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import pack.ala.ala_cloudrun.AppTest;
import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.EntryLoginActivity;
import pack.ala.ala_cloudrun.activity.MainActivity;
import pack.ala.ala_cloudrun.activity.MakingRaceRoomActivity;
import pack.ala.ala_cloudrun.activity.RaceLobbyActivity;
import pack.ala.ala_cloudrun.activity.RunActivityManager;
import pack.ala.ala_cloudrun.activity.ScanBleActivity;
import pack.ala.ala_cloudrun.activity.race_activity.GroupRunActivity;
import pack.ala.ala_cloudrun.api.ApiService;
import pack.ala.ala_cloudrun.api.Utils;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import standin.server.RaceApi;
import standin.server.UserApi;
import standin.treadmill.StandInTreadmill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The race lobby and the race room, from Home as a new user tries them, against the stand-in
 * server and the stand-in treadmill.
 */
public class LobbyTest extends AppTest {
    /**
     * A row with no room in it: the lobby always shows seven rows and leaves the unused ones
     * blank.
     */
    private static final String BLANK = "";
    /**
     * The signed-in user and the second account that creates rooms; both are set up fresh before
     * each test.
     */
    private UserApi.Account me, rob;
    /**
     * Kept so a test can pause, stop and restart the lobby to check its polling.
     */
    private ActivityController<RaceLobbyActivity> lobbyScreen;

    @Before
    public void signInWhileRobUsesTheServiceToo() throws Exception {
        // Signs the app in as a new user before each test.
        me = signIn("Hanna");
        rob = server.user.addAccount("rob@example.com", "secret1", "Rob");
    }

    /**
     * The race's manager, one for the app's life, gets the answers still on their way.
     */
    @After
    public void letTheLastAnswersArrive() throws InterruptedException {
        // Gives pending network answers time to arrive, then runs them on the main looper so none
        // lands in the next test.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Home, where the user taps the mode of that name: the lobby it opens, once it lists its rooms.
     */
    private RaceLobbyActivity lobbyFromHome(String mode) {
        MainActivity home = launch(MainActivity.class);
        RecyclerView modes = home.findViewById(R.id.recycler_select_mode);
        for (int i = 0; i < modes.getChildCount(); i++) {
            View item = modes.getChildAt(i);
            // Compares after trimming the shown name, and taps every item that matches.
            if (mode.equals(text(item, R.id.text_mode_name).trim())) item.performClick();
        }
        // Builds the lobby from the intent Home started. It then waits until a dialog has shown
        // and been dismissed, which marks the first room list arriving.
        lobbyScreen = Robolectric.buildActivity(RaceLobbyActivity.class, started(home, RaceLobbyActivity.class)).setup();
        RaceLobbyActivity lobby = lobbyScreen.get();
        waitUntil("the rooms", () -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        return lobby;
    }

    private static String text(View view, int id) {
        return String.valueOf(((TextView) view.findViewById(id)).getText());
    }

    /**
     * The lobby's rows as shown: number, course, host, racers and what a tap does.
     */
    private static List<String> rows(RaceLobbyActivity lobby) {
        RecyclerView list = lobby.findViewById(R.id.recycler_race_room);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Joins the row's texts with spaces and trims them, so an empty row becomes the empty
            // string and matches BLANK.
            rows.add(String.join(" ", text(row, R.id.text_room_number), text(row, R.id.text_room_map), text(row, R.id.text_room_course),
                    text(row, R.id.text_room_host), text(row, R.id.text_room_racers), text(row, R.id.text_room_join)).trim());
        }
        return rows;
    }

    private static List<String> padded(String... rooms) {
        List<String> rows = new ArrayList<>(List.of(rooms));
        // Pads to seven entries, so no rooms gives seven blanks; more than seven rooms would make
        // nCopies throw.
        rows.addAll(Collections.nCopies(7 - rooms.length, BLANK));
        return rows;
    }

    /**
     * Taps the room's row; the lobby asks for the treadmill: the scan screen's request.
     */
    private static Intent tapRoom(RaceLobbyActivity lobby, int row) {
        ((RecyclerView) lobby.findViewById(R.id.recycler_race_room)).getChildAt(row).performClick();
        // The tap does not open the race: it first asks the scan screen for a treadmill, and that
        // request's intent is what the result must answer later.
        return askedForTheTreadmill(lobby);
    }

    private static Intent askedForTheTreadmill(Activity screen) {
        // Only peeks, so the request stays queued for next to build the scan screen from.
        assertEquals(ScanBleActivity.REQUEST_CODE, shadowOf(screen).peekNextStartedActivityForResult().requestCode);
        return shadowOf(screen).peekNextStartedActivityForResult().intent;
    }

    /**
     * The user binds the treadmill on the scan screen, which answers the screen that asked.
     */
    private static void bindFor(Activity screen, Intent ask) {
        ScanBleActivity scan = bind(next(screen, ScanBleActivity.class));
        answer(screen, ask, scan);
    }

    /**
     * The scan screen closes (the treadmill's first answers come in meanwhile) and answers.
     */
    private static void answer(Activity screen, Intent ask, ScanBleActivity scan) {
        // Lets 300 ms pass so the treadmill's first messages arrive before the result. It then
        // hands the scan screen's result code and data to the asking screen, with the original
        // request intent.
        runFor(300);
        shadowOf(screen).receiveResult(ask, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
    }

    /**
     * The race room opened from the lobby, once its middle course shows.
     */
    private static MakingRaceRoomActivity raceRoom(RaceLobbyActivity lobby) {
        click(lobby, R.id.text_making_race);
        MakingRaceRoomActivity room = next(lobby, MakingRaceRoomActivity.class);
        // The room is ready once its title shows the middle course of the list.
        waitUntil("the courses", () -> text(room, R.id.text_title_name).equals("Airolo Gotthard | 5.0km | Incline 444"));
        return room;
    }

    @Test
    public void aRoomAnotherUserCreatedShowsInTheLobbyAndJoiningItOpensTheRace() {
        treadmillNearby();
        RaceLobbyActivity lobby = lobbyFromHome("Race");
        assertEquals("Race", text(lobby, R.id.text_title_race));
        // At first the server holds no rooms, so the lobby shows seven blank rows and the no-room
        // message.
        assertEquals(padded(), rows(lobby));
        assertTrue(visible(lobby, R.id.text_no_room_message));

        RaceApi.Room room = server.race.createRoom(rob, RaceApi.course("2"), RunActivityManager.SPORT_MODE_RACE);
        // Only the race room should reach the Race lobby; the training room checks that the lobby
        // lists rooms of its own mode only.
        server.race.createRoom(rob, RaceApi.course("3"), RunActivityManager.SPORT_MODE_TRAINING);
        // The lobby lists rooms only when it polls, so nine seconds after the rooms are created
        // the rows are still blank.
        runFor(9_000);
        assertEquals(padded(), rows(lobby));
        runUntil("the next poll", () -> !rows(lobby).get(0).isEmpty());
        assertEquals(padded("No. 1 Munich Olympiapark 2.7 km · incline 88 Host: Rob 1 in the room Join the race"), rows(lobby));
        assertFalse(visible(lobby, R.id.text_no_room_message));
        // Counts the polls so far, then stops the lobby: thirty seconds pass with no poll, and
        // returning triggers exactly one more.
        int polls = server.received("race/getRaceList").size();
        lobbyScreen.pause().stop();
        runFor(30_000);
        assertEquals(polls, server.received("race/getRaceList").size());
        lobbyScreen.restart().resume();
        waitUntil("a poll on return", () -> server.received("race/getRaceList").size() == polls + 1);

        bindFor(lobby, tapRoom(lobby, 0));
        // Binding the treadmill after the tap closes the lobby and starts the race screen.
        assertTrue(lobby.isFinishing());
        // The race screen shows: its window gets the focus and draws.
        View window = Robolectric.buildActivity(GroupRunActivity.class, started(lobby, GroupRunActivity.class))
                .setup().windowFocusChanged(true).get().getWindow().getDecorView();
        // The race screen is set up, focused and drawn once; the server must then list the user as
        // a racer in the room, not as a watcher.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        runUntil("Hanna in Rob's room", () -> room.racer(me) != null);
        assertFalse(room.watchers().contains(me.id));
    }

    /**
     * The treadmill, bound in Settings, no longer advertises while linked: the scan lists it all
     * the same.
     */
    @Test
    public void aTrainingUnderWayIsWatchedWithTheTreadmillBoundInSettings() {
        treadmillNearby();
        settingsWithTreadmillBound();
        // A training room that has already started is listed with Watch rather than with Join the
        // race.
        RaceApi.Room room = server.race.createRoom(rob, RaceApi.course("5"), RunActivityManager.SPORT_MODE_TRAINING);
        server.race.start(room);
        RaceLobbyActivity lobby = lobbyFromHome("Training");
        // The back arrow closes the lobby; opening it again checks the Training lobby's own title
        // and button text.
        click(lobby, R.id.image_backing);
        assertTrue(lobby.isFinishing());

        lobby = lobbyFromHome("Training");
        assertEquals("Training", text(lobby, R.id.text_title_race));
        assertEquals("Create a training", text(lobby, R.id.text_making_race));
        assertEquals(padded("No. 1 Athens Stadium 0.4 km · incline 0 Host: Rob 1 in the room Watch"), rows(lobby));
        bindFor(lobby, tapRoom(lobby, 0));
        Intent race = started(lobby, GroupRunActivity.class);
        assertEquals(room.index, race.getStringExtra("RACE_INDEX"));
        // Tapping a running training opens the race screen as an observer of that room, and the
        // session then holds the bound treadmill's serial number.
        assertTrue(race.getBooleanExtra("RACE_OBSERVER", false));
        assertEquals("BTM0010018000123", ApplicationManager.getSession().getDevice().getSerialNumber());
    }

    @Test
    public void aRoomCreatedOnACourseShowsInAnotherUsersLobby() throws Exception {
        treadmillNearby();
        RaceLobbyActivity lobby = lobbyFromHome("Race");
        MakingRaceRoomActivity room = raceRoom(lobby);
        assertEquals("Up to 16 people", text(room, R.id.text_max_humans));
        RecyclerView courses = room.findViewById(R.id.recyclerView);
        for (int i = 0; i < courses.getChildCount(); i++) {
            // Taps the course whose map name matches; the title then shows that course.
            if (text(courses.getChildAt(i), R.id.text_map_name).equals("Beijing Juyongguan")) courses.getChildAt(i).performClick();
        }
        runUntil("the course tapped in the middle", () -> text(room, R.id.text_title_name).equals("Beijing Juyongguan | 3.8km | Incline 485"));

        click(room, R.id.text_start);
        Intent ask = askedForTheTreadmill(room);
        // Start asks for the treadmill first, so no room is created on the server until the
        // treadmill is bound.
        assertTrue(server.received("race/createRace").isEmpty());
        bindFor(room, ask);
        waitUntil("the race screen", () -> shadowOf(room).peekNextStartedActivity() != null);
        Intent race = started(room, GroupRunActivity.class);
        RaceApi.Room created = server.race.rooms().get(0);
        // The server room uses the tapped course's map id and lists the user as host; the race
        // screen gets the room's index and the host flag.
        assertEquals("3", created.course.mapId);
        assertTrue(created.racer(me).host);
        assertEquals(created.index, race.getStringExtra("RACE_INDEX"));
        assertTrue(race.getBooleanExtra("RACE_HOST", false));
        assertTrue(room.isFinishing() && lobby.isFinishing());

        // Seen from a different user's lobbies, the room shows under Race with the first user as
        // host, and not under Training.
        signIn("Ann");
        assertEquals(padded("No. 1 Beijing Juyongguan 3.8 km · incline 485 Host: Hanna 1 in the room Join the race"), rows(lobbyFromHome("Race")));
        assertEquals(padded(), rows(lobbyFromHome("Training")));
    }

    /**
     * The login ends elsewhere, so the server no longer takes this token.
     */
    private static void loginEndsElsewhere() {
        // Logs the session's token out on the server directly, so the app's next call with that
        // token is refused.
        Utils.GetRetrofit(ApplicationManager.getPublicApiUrl()).create(ApiService.class).logout(RequestBody.create(MediaType.parse("application/json"),
                "{\"token\":\"" + ApplicationManager.getSession().getUserInfo().getToken() + "\"}")).blockingFirst();
    }

    @Test
    public void aRefusedPollKeepsTheRoomsShownAndLeadsToTheEntryScreen() {
        server.race.createRoom(rob, RaceApi.course("1"), RunActivityManager.SPORT_MODE_RACE);
        RaceLobbyActivity lobby = lobbyFromHome("Race");
        loginEndsElsewhere();
        // The lobby's next poll with the refused token brings up a dialog with message 1088, while
        // the rows from the last good poll stay.
        runUntil("the next poll refused", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(lobby.getString(R.string.CloudMessage_1088), message(dialog()));
        assertEquals(padded("No. 1 Paris Eiffel 1.5 km · incline 54 Host: Rob 1 in the room Join the race"), rows(lobby));
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(lobby.isFinishing());
        started(lobby, EntryLoginActivity.class);
    }

    @Test
    public void aPollTheServerFailsKeepsTheRoomsShown() {
        server.race.createRoom(rob, RaceApi.course("1"), RunActivityManager.SPORT_MODE_RACE);
        RaceLobbyActivity lobby = lobbyFromHome("Race");
        int polls = server.received("race/getRaceList").size();
        server.fail("race/getRaceList");
        // Waits for two failed polls, not one, to show the lobby keeps polling after a failure and
        // keeps its rows.
        runUntil("two polls failed", () -> server.received("race/getRaceList").size() == polls + 2);
        assertEquals(padded("No. 1 Paris Eiffel 1.5 km · incline 54 Host: Rob 1 in the room Join the race"), rows(lobby));
    }

    @Test
    public void withNoNetworkTheRoomStaysUsable() {
        treadmillNearby();
        settingsWithTreadmillBound();
        MakingRaceRoomActivity room = raceRoom(lobbyFromHome("Race"));
        // With no active network, Start shows the network-unavailable message, and no dialog other
        // than an AlertDialog is left showing over the room.
        shadowOf((ConnectivityManager) room.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(room, R.id.text_start);
        assertEquals(room.getString(R.string.network_not_available), message(dialog()));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(shown -> shown.isShowing() && !(shown instanceof AlertDialog)));
    }

    @Test
    public void aRoomTheServerRefusesOpensNoRace() {
        treadmillNearby();
        settingsWithTreadmillBound();
        MakingRaceRoomActivity room = raceRoom(lobbyFromHome("Race"));
        loginEndsElsewhere();
        // With the token refused, creating the room shows message 1065; the server holds no room
        // and no screen starts.
        click(room, R.id.text_start);
        assertEquals(room.getString(R.string.CloudMessage_1065), message(dialog()));
        assertTrue(server.race.rooms().isEmpty());
        assertNull(shadowOf(room).peekNextStartedActivity());
    }

    @Test
    public void aRunningBeltKeepsTheUserFromRacing() {
        StandInTreadmill treadmill = treadmillNearby();
        // With the belt running, binding the treadmill is not enough: joining a room shows the
        // stop-the-treadmill message and the lobby neither closes nor starts a race.
        treadmill.startBelt();
        server.race.createRoom(rob, RaceApi.course("6"), RunActivityManager.SPORT_MODE_RACE);
        RaceLobbyActivity lobby = lobbyFromHome("Race");
        bindFor(lobby, tapRoom(lobby, 0));
        assertEquals(lobby.getString(R.string.error_stop_treadmill), message(dialog()));
        assertNull(shadowOf(lobby).peekNextStartedActivity());
        assertFalse(lobby.isFinishing());
        press(dialog(), AlertDialog.BUTTON_POSITIVE);

        MakingRaceRoomActivity room = raceRoom(lobby);
        // The same check holds for Start in the room, and no create request reaches the server.
        click(room, R.id.text_start);
        assertEquals(room.getString(R.string.error_stop_treadmill), message(dialog()));
        assertNull(shadowOf(room).peekNextStartedActivity());
        assertTrue(server.received("race/createRace").isEmpty());
    }

    @Test
    public void withNoTreadmillNearbyNoRaceOpens() {
        Context app = RuntimeEnvironment.getApplication();
        // Bluetooth is on but no treadmill is nearby, so the scan opens and finds nothing.
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        server.race.createRoom(rob, RaceApi.course("4"), RunActivityManager.SPORT_MODE_RACE);
        RaceLobbyActivity lobby = lobbyFromHome("Race");
        Intent ask = tapRoom(lobby, 0);
        ScanBleActivity scan = next(lobby, ScanBleActivity.class);
        // After five seconds the scan has listed nothing; tapping its background closes it, and
        // its result starts nothing.
        runFor(5_000);
        assertEquals(0, ((RecyclerView) scan.findViewById(R.id.recycler_ble_device)).getChildCount());
        click(scan, R.id.layout_background);
        answer(lobby, ask, scan);
        assertNull(shadowOf(lobby).peekNextStartedActivity());
        assertFalse(lobby.isFinishing());

        MakingRaceRoomActivity room = raceRoom(lobby);
        click(room, R.id.text_start);
        ask = askedForTheTreadmill(room);
        scan = next(room, ScanBleActivity.class);
        click(scan, R.id.layout_background);
        answer(room, ask, scan);
        // In the room, a scan closed without a treadmill creates no room and starts nothing.
        assertTrue(server.received("race/createRace").isEmpty());
        assertNull(shadowOf(room).peekNextStartedActivity());

        // The back arrow in the room closes both the room and the lobby.
        click(room, R.id.image_backing);
        assertTrue(room.isFinishing() && lobby.isFinishing());
    }
}
