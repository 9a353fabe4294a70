/*
 * Base for the app's Robolectric tests. Before each test it starts a new server at the app's
 * public API address and grants every permission the manifest asks for, so requests go to that
 * server and no permission prompt appears. The helpers either run the main looper without moving
 * its clock, while network threads run in real time (waitUntil), or they move the looper's clock
 * forward (runUntil, runFor). Activities are launched with setup, and activities they start are
 * opened in turn through started and next.
 */
package pack.ala.ala_cloudrun;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import pack.ala.ala_cloudrun.activity.MainActivity;
import pack.ala.ala_cloudrun.api.ApiService;
import pack.ala.ala_cloudrun.api.Utils;
import pack.ala.ala_cloudrun.api.member_1000.LoginRequest;
import pack.ala.ala_cloudrun.activity.ScanBleActivity;
import pack.ala.ala_cloudrun.activity.race_activity.SettingActivity;
import pack.ala.ala_cloudrun.ala_ble.BleDevice;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import pack.ala.ala_cloudrun.model.UserInfo;
import standin.server.StandInServer;
import standin.server.UserApi;
import standin.treadmill.StandInTreadmill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's tests share: the stand-in server, the app's permissions granted, and ways to run
 * the main looper until the screen shows what a test waits for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    /**
     * A new instance for every test, created in the Before method.
     */
    protected StandInServer server;

    @Before
    public void startServerAndGrantPermissions() throws Exception {
        server = StandInServer.start(ApplicationManager.getPublicApiUrl());
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS);
        // Grants every permission in the app's requested list, so flows that ask for permissions
        // continue without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);
    }

    /**
     * A new account on the server, signed in on the app as the login screen signs in.
     */
    protected UserApi.Account signIn(String name) throws Exception {
        // The email is the lowercased name followed by a fixed domain, and the password is always
        // "secret1".
        UserApi.Account account = server.user.addAccount(name.toLowerCase() + "@example.com", "secret1", name);
        LoginRequest login = new LoginRequest();
        login.setEmail(account.email);
        login.setPassword(account.password);
        // Calls the login endpoint directly through Retrofit and waits for the answer with
        // blockingFirst, then saves the returned info to the session, so the test is signed in
        // without going through any screen.
        ApplicationManager.getSession().saveUserInfo(new UserInfo(Utils.GetRetrofit(ApplicationManager.getPublicApiUrl())
                .create(ApiService.class).login(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"),
                        new org.json.JSONObject(login.getData()).toString())).blockingFirst().getInfo()));
        return account;
    }

    /**
     * Types the id and password into the entry screen's login pane and taps its login button.
     */
    protected static void tryLogin(Activity entry, String id, String password) {
        // The login button only appears once the launcher's checks have finished.
        waitUntil("the entry pane", () -> visible(entry, R.id.text_login));
        click(entry, R.id.text_login);
        ((EditText) entry.findViewById(R.id.edit_login_email)).setText(id);
        ((EditText) entry.findViewById(R.id.edit_login_password)).setText(password);
        // Clears earlier start records, so that whatever is recorded next comes from the login
        // tap.
        shadowOf(entry).clearNextStartedActivities();
        click(entry, R.id.text_login_login);
    }

    /**
     * Logs in through the entry screen as a user would and opens the Home that it starts.
     */
    protected static MainActivity logIn(Activity entry, String id, String password) {
        tryLogin(entry, id, password);
        // peek leaves the recorded intent in place, so next can still take it.
        waitUntil("Home", () -> shadowOf(entry).peekNextStartedActivity() != null);
        return next(entry, MainActivity.class);
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup drives the activity through create, start, post-create, resume and visible before
        // it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * The intent of the screen that from started last, which must be of the given type.
     */
    protected static Intent started(Activity from, Class<? extends Activity> type) {
        // Takes the recorded intent off the list, so a second call sees the start that came before
        // it, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Opens the screen that from started last, which must be of the given type.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        return launch(type, started(from, type));
    }

    /**
     * Runs the main looper until the condition holds; fails after ten seconds.
     */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // The timeout counts real time, because idle runs the tasks that are due without moving
        // the looper's clock. The short sleep gives background threads, such as network calls,
        // time to post their results.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper with its clock going (20 ms a step) until the condition holds; fails
     * after three minutes of the looper's time.
     */
    protected static void runUntil(String what, BooleanSupplier condition) {
        // The condition is checked before each step, so nothing runs if it already holds. 9000
        // steps of 20 ms make 180 s of looper time, while the real time is only about 9000 × 2 ms
        // plus the work done.
        for (int step = 0; !condition.getAsBoolean(); step++) {
            if (step > 9000) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper while its clock goes on by this much.
     */
    protected static void runFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The phone's Bluetooth on, and a stand-in treadmill switched on near it.
     */
    protected static StandInTreadmill treadmillNearby() {
        Context app = RuntimeEnvironment.getApplication();
        // Turns the phone's Bluetooth adapter on so the app can scan.
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        StandInTreadmill treadmill = new StandInTreadmill("D0:5F:B8:10:01:00", "BTM0010018000123");
        treadmill.switchOn();
        return treadmill;
    }

    /**
     * Binds the treadmill as a user would on the scan screen: waits for its row, taps it, and
     * returns the finished screen.
     */
    protected static ScanBleActivity bind(ScanBleActivity scan) {
        RecyclerView list = scan.findViewById(R.id.recycler_ble_device);
        runUntil("the treadmill in the list", () -> list.getChildCount() > 0);
        // Taps the first row, which relies on the treadmill being the only device found.
        list.getChildAt(0).findViewById(R.id.text_background).performClick();
        // The scan screen finishes itself once binding succeeds.
        runUntil("the scan screen to close", scan::isFinishing);
        return scan;
    }

    /**
     * Settings, once the treadmill nearby is bound from its Bluetooth row and has told the app
     * its serial number and versions.
     */
    protected static SettingActivity settingsWithTreadmillBound() {
        SettingActivity settings = launch(SettingActivity.class);
        click(settings, R.id.layout_ble_connect);
        bind(next(settings, ScanBleActivity.class));
        // Taken once, so the app is expected to fill in this same device object rather than
        // replace it.
        BleDevice device = ApplicationManager.getSession().getDevice();
        // An empty serial or a major MCU version of 0 means the treadmill has not reported its
        // info yet.
        runUntil("the treadmill's info", () -> !device.getSerialNumber().isEmpty() && device.getMcuMajorVersion() > 0);
        return settings;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // On failure the message names the missing view's resource entry.
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        // Runs the work the click posted on the main looper before the caller looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static boolean visible(Activity activity, int id) {
        View view = activity.findViewById(id);
        // isShown is false if the view or any of its ancestors is not visible.
        return view != null && view.isShown();
    }

    /**
     * The dialog shown last, once it shows.
     */
    protected static AlertDialog dialog() {
        // The latest dialog may be one that was already dismissed, so the wait also requires it to
        // be showing.
        waitUntil("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static String message(AlertDialog dialog) {
        // A dialog without a message gives the string "null".
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    protected static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Runs the work the button posted, including the dialog's dismissal.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
