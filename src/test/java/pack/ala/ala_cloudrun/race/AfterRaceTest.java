/*
 * Covers leaving a race and what the app shows after it ends: the race menu opened from the race
 * screen, the arrived screen and the ranking table, each checked against what the server records.
 * Tests build rooms on the server and enter them as host, racer or watcher through RaceTest
 * helpers. They drive rivals by reporting their state, then follow the activities each screen
 * starts. These are launched by hand from their start intents, because Robolectric only records a
 * started activity and does not run it. table turns the ranking list into strings so whole tables
 * compare in one assertion, and openTable waits until the expected leader is shown before tests
 * compare.
 */
package pack.ala.ala_cloudrun.race;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.EntryLoginActivity;
import pack.ala.ala_cloudrun.activity.MainActivity;
import pack.ala.ala_cloudrun.activity.RunActivityManager;
import pack.ala.ala_cloudrun.activity.race_activity.ArrivedActivity;
import pack.ala.ala_cloudrun.activity.race_activity.SettingActivity;
import pack.ala.ala_cloudrun.activity.race_activity.StopRaceActivity;
import pack.ala.ala_cloudrun.activity.race_activity.TableOfRankingActivity;
import pack.ala.ala_cloudrun.api.ApiService;
import pack.ala.ala_cloudrun.api.Utils;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import standin.server.RaceApi;
import standin.server.UserApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The way out of a race and what follows its end: the race's menu, the arrived screen and the
 * ranking table, from the race screen, against the stand-in server.
 */
public class AfterRaceTest extends RaceTest {

    /**
     * The ranking table's rows as shown: "rank name", with " *" on the user's own row.
     */
    private static List<String> table(TableOfRankingActivity table) {
        // Only rows currently laid out as children of the list are read, so the result covers just
        // the visible rows.
        RecyclerView list = table.findViewById(R.id.recycler_racking);
        // A row is marked as the user's by comparing its background colour with this one. That
        // cast assumes every row's background is a plain ColorDrawable.
        int mine = ContextCompat.getColor(table, R.color.ranking_row_mine);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.text_ranking_name)).getText().toString();
            // Rank first, then a space and the name if the name is not empty, then " *" for the
            // user's row. For example, rank 5 named Hanna on the mine colour gives "5 Hanna *",
            // and an empty slot ranked 6 gives just "6".
            rows.add(((TextView) row.findViewById(R.id.text_ranking_rank)).getText() + (name.isEmpty() ? "" : " " + name)
                    + (((ColorDrawable) row.getBackground()).getColor() == mine ? " *" : ""));
        }
        return rows;
    }

    private static TableOfRankingActivity openTable(Intent intent, String firstRow) {
        TableOfRankingActivity table = launch(TableOfRankingActivity.class, intent);
        // Results arrive asynchronously, so the wait polls until the first row starts with the
        // expected leader. A prefix is used because the user's own row also ends with " *".
        waitUntil("the results", () -> table(table).get(0).startsWith(firstRow));
        return table;
    }

    /**
     * The user hosts a race on the stadium's 400 m with the given rivals and starts it.
     */
    private RaceApi.Room raceWith(UserApi.Account... rivals) throws Exception {
        // Course "5" appears in a later title as Athens Stadium 1 lap 0.4km.
        RaceApi.Room room = server.race.createRoom(me, RaceApi.course("5"), RunActivityManager.SPORT_MODE_RACE);
        host(room);
        // Each rival is reported as waiting before the start, so it is in the room when the race
        // begins.
        for (UserApi.Account rival : rivals) server.race.report(room, rival, RaceApi.RACER_WAITING, 0, 0);
        start(room);
        return room;
    }

    @Test
    public void raceMenuFollowsTheMarqueeSwitchOpensSettingsAndGoesBackToTheRace() throws Exception {
        host(server.race.createRoom(me, RaceApi.course("5"), RunActivityManager.SPORT_MODE_RACE));
        click(screen, R.id.btn_menu);
        // The menu is built through an ActivityController from the intent the race screen started,
        // so its lifecycle can be stepped by hand.
        ActivityController<StopRaceActivity> menu = Robolectric.buildActivity(StopRaceActivity.class, started(screen, StopRaceActivity.class)).setup();
        assertTrue(visible(menu.get(), R.id.MarqueeText));

        click(menu.get(), R.id.button_cancel_race);
        SettingActivity settings = next(menu.get(), SettingActivity.class);
        // The menu is paused and stopped before the switch changes, then restarted and resumed, so
        // on return it picks up the marquee setting and hides the text.
        menu.pause().stop();
        click(settings, R.id.switch_marquee);
        menu.restart().start().resume();
        assertFalse(visible(menu.get(), R.id.MarqueeText));

        // Back finishes only the menu; the race screen stays open.
        click(menu.get(), R.id.btn_backing);
        assertTrue(menu.get().isFinishing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void racerLeavesTheRaceFromTheMenuAndIsBackHome() throws Exception {
        MainActivity home = launch(MainActivity.class);
        RaceApi.Room room = raceWith(racer("Rob"));
        // Waiting until the server holds a distance for the user ensures the racer is really
        // running before leaving.
        raceUntil("the run on the server", () -> room.racer(me).distance > 0);

        click(screen, R.id.btn_menu);
        StopRaceActivity menu = next(screen, StopRaceActivity.class);
        click(menu, R.id.button_leaving);
        AlertDialog dialog = dialog();
        assertEquals(menu.getString(R.string.are_you_sure_to_leave), message(dialog));
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        // Leaving closes both the menu and the race screen but not home. Afterwards the server no
        // longer lists the user and the race runs on with one ranked racer. The sync count stays
        // flat for three seconds, so the screen stopped syncing.
        waitUntil("the race's screens to close", () -> menu.isFinishing() && screen.isFinishing());
        assertFalse(home.isFinishing());
        assertNull(room.racer(me));
        assertEquals(RaceApi.RACING, room.status());
        assertEquals(1, room.ranking().size());
        int sent = syncs();
        seconds(3);
        assertEquals(sent, syncs());
    }

    @Test
    public void watcherLeavesTheRaceFromTheMenuAndSeesItsRanking() throws Exception {
        UserApi.Account rob = racer("Rob"), ann = racer("Ann");
        RaceApi.Room room = watch(rob, ann);
        // The race is started on the server directly, and the test sleeps through its countdown so
        // the reports count as running. Ann is at 200 m and Rob at 100 m.
        server.race.start(room);
        Thread.sleep(server.race.countdownMs);
        server.race.report(room, ann, RaceApi.RACER_RUNNING, 200, 60);
        server.race.report(room, rob, RaceApi.RACER_RUNNING, 100, 60);

        click(screen, R.id.btn_menu);
        StopRaceActivity menu = next(screen, StopRaceActivity.class);
        click(menu, R.id.button_leaving);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        // A watcher who leaves is sent to the ranking table rather than home. The test waits for
        // that start and then launches the table by hand.
        waitUntil("the ranking table", () -> shadowOf(menu).peekNextStartedActivity() != null);
        assertTrue(menu.isFinishing());
        TableOfRankingActivity table = openTable(started(menu, TableOfRankingActivity.class), "1 Ann");
        // The table always has six rows, and empty slots show only their rank. The watcher has no
        // row, so no " *" appears and the user's panel is hidden.
        assertEquals(List.of("1 Ann", "2 Rob", "3", "4", "5", "6"), table(table));
        assertFalse(visible(table, R.id.layout_raceMan));
        assertEquals("Athens Stadium 1 lap 0.4km | Total incline: 0", text(table, R.id.text_title_map_message));
    }

    @Test
    public void arrivedRacerWatchesTheRestOfTheRaceAndSeesTheRankingAtItsEnd() throws Exception {
        MainActivity home = launch(MainActivity.class);
        UserApi.Account rob = racer("Rob");
        RaceApi.Room room = raceWith(rob);
        server.race.report(room, rob, RaceApi.RACER_RUNNING, 100, 60);
        // The user's run reaches the end of the 400 m course while Rob is still at 100 m, and that
        // starts the arrived screen.
        raceUntil("the arrival", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent arrival = started(screen, ArrivedActivity.class);
        ArrivedActivity arrived = launch(ArrivedActivity.class, arrival);
        click(arrived, R.id.text_watching);
        assertTrue(arrived.isFinishing());
        // Choosing to watch finishes the arrived screen. Its result is handed back to the race
        // screen by hand, since Robolectric does not deliver it, and the race screen then shows
        // the observing title.
        shadowOf(screen).receiveResult(arrival, shadowOf(arrived).getResultCode(), shadowOf(arrived).getResultIntent());
        assertEquals(screen.getString(R.string.observing), text(screen, R.id.text_race_title_bar));

        // Rob arriving ends the race, and the race screen opens the table with the user first.
        server.race.report(room, rob, RaceApi.RACER_ARRIVED, 400, 150);
        raceUntil("the ranking table", () -> shadowOf(screen).peekNextStartedActivity() != null);
        TableOfRankingActivity table = openTable(started(screen, TableOfRankingActivity.class), "1 Hanna");
        assertEquals(List.of("1 Hanna *", "2 Rob", "3", "4", "5", "6"), table(table));
        // First place gets the high-ranking title with rank 1, the medal, the light, and the
        // user's name, level and experience.
        assertEquals(table.getString(R.string.title_for_high_ranking, "1"), text(table, R.id.text_title_congratulation));
        assertTrue(visible(table, R.id.image_medal));
        assertTrue(visible(table, R.id.image_light));
        assertEquals("Hanna", text(table, R.id.text_name));
        assertEquals("LV1", text(table, R.id.text_level));
        assertEquals("0/150", text(table, R.id.text_level_experience));
        // While only this racer had finished, every result request sent deleteTmpTable as false.
        assertTrue(server.received("race/getRaceResult").stream().allMatch(body -> "false".equals(body.get("deleteTmpTable").getAsString())));

        // Closing the table finishes both it and the race screen, leaving home open.
        click(table, R.id.image_close);
        assertTrue(table.isFinishing());
        assertTrue(screen.isFinishing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void lastRacerInSeesTheFinishedRaceRankedAndTheTableKeepsIt() throws Exception {
        List<UserApi.Account> rivals = List.of(racer("Rob"), racer("Ann"), racer("Cid"), racer("Dan"));
        RaceApi.Room room = raceWith(rivals.toArray(new UserApi.Account[0]));
        // Rivals arrive at 400 m with times 50 to 53, which ranks them Rob, Ann, Cid, Dan. The
        // user arrives last and is fifth.
        for (int i = 0; i < rivals.size(); i++) server.race.report(room, rivals.get(i), RaceApi.RACER_ARRIVED, 400, 50 + i);
        raceUntil("the arrival", () -> shadowOf(screen).peekNextStartedActivity() != null);
        // The last racer's arrival ends the race on the server.
        assertEquals(RaceApi.ENDED, room.status());
        ArrivedActivity arrived = next(screen, ArrivedActivity.class);
        click(arrived, R.id.text_watching);
        // With the race over there is nothing left to watch, so the watching button leaves the
        // arrived screen open.
        assertFalse(arrived.isFinishing());

        click(arrived, R.id.text_ranking);
        TableOfRankingActivity table = openTable(started(arrived, TableOfRankingActivity.class), "1 Rob");
        List<String> ranked = List.of("1 Rob", "2 Ann", "3 Cid", "4 Dan", "5 Hanna *", "6");
        assertEquals(ranked, table(table));
        assertEquals(table.getString(R.string.title_for_common_ranking, "5"), text(table, R.id.text_title_congratulation));
        assertFalse(visible(table, R.id.image_medal));
        // Once the race had ended, at least one result request asked for the temporary table to be
        // deleted.
        assertTrue(server.received("race/getRaceResult").stream().anyMatch(body -> "true".equals(body.get("deleteTmpTable").getAsString())));

        // The table keeps polling after the race has ended. The ten-second run and the next
        // request show that a later answer leaves the finished ranking unchanged.
        int asked = server.received("race/getRaceResult").size();
        runFor(10_000);
        waitUntil("the next poll", () -> server.received("race/getRaceResult").size() > asked);
        assertEquals(ranked, table(table));
    }

    @Test
    public void resultOfAnUnknownRaceShowsTheServersMessage() {
        // The server has no room "99", so the table shows the message for CloudMessage_1078, keeps
        // six empty ranks and hides the user's panel.
        TableOfRankingActivity table = launch(TableOfRankingActivity.class,
                TableOfRankingActivity.getStartIntent(RuntimeEnvironment.getApplication(), "99"));
        assertEquals(table.getString(R.string.CloudMessage_1078), message(dialog()));
        assertEquals(List.of("1", "2", "3", "4", "5", "6"), table(table));
        assertFalse(visible(table, R.id.layout_raceMan));
    }

    @Test
    public void resultRefusedForALoginEndedElsewhereLeadsToTheEntryScreen() {
        RaceApi.Room room = server.race.createRoom(me, RaceApi.course("5"), RunActivityManager.SPORT_MODE_RACE);
        // The login ends elsewhere, so the server no longer takes this token.
        Utils.GetRetrofit(ApplicationManager.getPublicApiUrl()).create(ApiService.class).logout(RequestBody.create(MediaType.parse("application/json"),
                "{\"token\":\"" + ApplicationManager.getSession().getUserInfo().getToken() + "\"}")).blockingFirst();
        // The room exists, so the only thing wrong with the request is the token the server no
        // longer accepts.
        TableOfRankingActivity table = launch(TableOfRankingActivity.class,
                TableOfRankingActivity.getStartIntent(RuntimeEnvironment.getApplication(), room.index));
        AlertDialog refused = dialog();
        // The refusal is shown as CloudMessage_1143. Confirming it finishes the table and leads to
        // the entry login screen.
        assertEquals(table.getString(R.string.CloudMessage_1143), message(refused));
        press(refused, AlertDialog.BUTTON_POSITIVE);
        assertTrue(table.isFinishing());
        started(table, EntryLoginActivity.class);
    }

    @Test
    public void leavingARaceTheServerCancelledTakesTheRacerHome() throws Exception {
        MainActivity home = launch(MainActivity.class);
        RaceApi.Room room = server.race.createRoom(me, RaceApi.course("5"), RunActivityManager.SPORT_MODE_RACE);
        host(room);
        // Closing the room cancels the race. The test waits for a sync after that, so the screen
        // has seen the cancel, and then two more seconds before leaving through the menu.
        server.race.close(room);
        int sent = syncs();
        raceUntil("the cancel", () -> syncs() > sent);
        seconds(2);

        leaveThroughTheMenu();
        assertFalse(home.isFinishing());
    }

    @Test
    public void tableRefreshesAgainOnceTheUserIsBackOnceTheNetworkIsAndAfterAFailedPoll() {
        RaceApi.Room room = server.race.createRoom(me, RaceApi.course("5"), RunActivityManager.SPORT_MODE_RACE);
        ActivityController<TableOfRankingActivity> shown = Robolectric.buildActivity(TableOfRankingActivity.class,
                TableOfRankingActivity.getStartIntent(RuntimeEnvironment.getApplication(), room.index)).setup();
        TableOfRankingActivity table = shown.get();
        waitUntil("the results", () -> table(table).get(0).equals("1 Hanna *"));
        // While the table is stopped, thirty seconds bring no poll at all. Resuming it brings
        // exactly one poll straight away.
        shown.pause().stop();
        int asked = server.received("race/getRaceResult").size();
        runFor(30_000);
        assertEquals(asked, server.received("race/getRaceResult").size());
        shown.restart().resume();
        waitUntil("a poll on return", () -> server.received("race/getRaceResult").size() == asked + 1);

        ConnectivityManager connectivity = (ConnectivityManager) table.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the next poll shows the network error instead of reaching the
        // server. The saved network info is kept so it can be restored.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        runUntil("a poll with no network", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(table.getString(R.string.network_not_available), message(dialog()));
        shadowOf(connectivity).setActiveNetworkInfo(online);
        runUntil("a poll once the network is back", () -> server.received("race/getRaceResult").size() == asked + 2);
        server.fail("race/getRaceResult");
        // After a failed poll the table keeps going. Asked + 4 counts the failed request and one
        // more after it.
        runUntil("a poll after one the server failed", () -> server.received("race/getRaceResult").size() == asked + 4);
    }
}
