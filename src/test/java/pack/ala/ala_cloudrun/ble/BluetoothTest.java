/*
 * Drives the app's Bluetooth screens against StandInTreadmill objects on Robolectric's Bluetooth
 * shadows: scanning and binding in ScanBleActivity, the connection row on SettingActivity,
 * releasing through ReleaseBleActivity, and the commands and answers of EngineerActivity. Every
 * test reads the result back from the BleDevice held by the application session, so device()
 * fetches it on each call. runFor lets a given number of milliseconds pass for the app, and
 * runUntil waits for a condition; together they drive time-outs, reconnections and treadmill
 * replies. switchOff and switchOn make a treadmill drop out and come back.
 */
package pack.ala.ala_cloudrun.ble;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import pack.ala.ala_cloudrun.AppTest;
import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.EngineerActivity;
import pack.ala.ala_cloudrun.activity.ReleaseBleActivity;
import pack.ala.ala_cloudrun.activity.ScanBleActivity;
import pack.ala.ala_cloudrun.activity.race_activity.SettingActivity;
import pack.ala.ala_cloudrun.ala_ble.BleDataParser;
import pack.ala.ala_cloudrun.ala_ble.BleDevice;
import pack.ala.ala_cloudrun.ala_ble.BleRecord;
import pack.ala.ala_cloudrun.application.AppConfig;
import pack.ala.ala_cloudrun.application.AppInfo;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import standin.treadmill.StandInTreadmill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Finding, binding, watching and releasing the treadmill over Bluetooth.
 */
public class BluetoothTest extends AppTest {

    private static BleDevice device() {
        // The session's device is read on every call, because binding and releasing change it.
        return ApplicationManager.getSession().getDevice();
    }

    @Test
    public void scanListsStrongestFirstAndBindingConnectsAndSettingsFollows() {
        StandInTreadmill far = new StandInTreadmill("D0:5F:B8:10:02:00", "BTM0010018000456");
        // At -85 this treadmill is weaker than the nearby one and must be listed second.
        far.setRssi(-85);
        far.switchOn();
        StandInTreadmill treadmill = treadmillNearby();
        SettingActivity settings = launch(SettingActivity.class);
        click(settings, R.id.layout_ble_connect);
        ScanBleActivity scan = next(settings, ScanBleActivity.class);
        RecyclerView list = scan.findViewById(R.id.recycler_ble_device);
        // Scanning is asynchronous, so the rows appear as the treadmills are found.
        runUntil("both treadmills listed", () -> list.getChildCount() == 2);
        // The first row names the nearer treadmill with its address, which shows the list is
        // sorted by signal strength.
        assertEquals(StandInTreadmill.NAME + " - " + treadmill.address, ((TextView) list.getChildAt(0).findViewById(R.id.text_device_name)).getText().toString());
        // The weak signal is shown with the pianissimo label.
        assertEquals(scan.getString(R.string.pianissimo), ((TextView) list.getChildAt(1).findViewById(R.id.text_rssi)).getText().toString());

        // Binding returns RESULT_OK to SettingActivity and records the chosen address in the
        // session's device.
        bind(scan);
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals(treadmill.address, device().getDeviceAddress());
        assertEquals(BleDevice.STATE_CONNECTED, device().getState());
        assertTrue(treadmill.isConnected());
        // The serial number comes from the treadmill's answer after connecting, so it arrives
        // later than the connection itself; it is also copied into AppInfo.serialNumber.
        runUntil("the treadmill's serial number", () -> "BTM0010018000123".equals(device().getSerialNumber()));
        assertEquals("BTM0010018000123", AppInfo.serialNumber);
        assertEquals("AT500", device().getDeviceName());
        assertEquals("1.4", device().getVersionMcu());
        assertEquals(settings.getString(R.string.connected), text(settings, R.id.text_connect_treadmill));

        treadmill.switchOff();
        // Dropping the link changes the row text and hides the OTA row.
        runUntil("the row to show the drop", () -> settings.getString(R.string.disconnect).equals(text(settings, R.id.text_connect_treadmill)));
        assertFalse(visible(settings, R.id.layout_ble_ota));
        treadmill.switchOn();
        // Switching the treadmill back on reconnects it with no user action.
        runUntil("the reconnection", () -> settings.getString(R.string.connected).equals(text(settings, R.id.text_connect_treadmill)));
        assertTrue(visible(settings, R.id.layout_ble_ota));
    }

    @Test
    public void releaseAsksAndOnlyYesForgetsTheTreadmill() {
        StandInTreadmill treadmill = treadmillNearby();
        SettingActivity settings = settingsWithTreadmillBound();

        click(settings, R.id.layout_ble_connect);
        // For a bound treadmill, the connect row opens a dialog whose release entry leads to
        // ReleaseBleActivity.
        dialog().findViewById(R.id.text_release_device).performClick();
        ReleaseBleActivity release = next(settings, ReleaseBleActivity.class);
        click(release, R.id.button_no);
        assertTrue(release.isFinishing());
        // Answering no closes the screen and leaves the link up.
        assertEquals(BleDevice.STATE_CONNECTED, device().getState());

        click(settings, R.id.layout_ble_connect);
        dialog().findViewById(R.id.text_release_device).performClick();
        release = next(settings, ReleaseBleActivity.class);
        click(release, R.id.button_yes);
        runUntil("the link to drop", () -> !treadmill.isConnected());
        assertEquals(BleDevice.STATE_NOT_BOUND, device().getState());
        // Answering yes forgets the device: its state becomes not bound and its address becomes
        // empty.
        assertEquals("", device().getDeviceAddress());
        // Ten seconds with the treadmill still in range show that the app does not reconnect to a
        // released device.
        runFor(10_000);
        assertFalse("no reconnection after release", treadmill.isConnected());
        click(settings, R.id.layout_ble_connect);
        // With nothing bound, the connect row leads straight to scanning.
        next(settings, ScanBleActivity.class);
    }

    @Test
    public void engineerScreenShowsTheAnswersToItsCommandsAndDisconnects() {
        StandInTreadmill treadmill = treadmillNearby();
        SettingActivity settings = settingsWithTreadmillBound();
        ShadowBuild.setModel("SM-N900");
        // The model and device id are set before the title tap that opens the engineer screen.
        shadowOf((TelephonyManager) settings.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("359500000000001");
        click(settings, R.id.text_setting_title);
        EngineerActivity engineer = next(settings, EngineerActivity.class);
        click(engineer, R.id.text_command_47);
        // The first command is sent and given time for its answers to come back before counting
        // starts.
        runFor(3_000);
        int[][] buttons = {{R.id.text_command_44, 0x44}, {R.id.text_command_50, 0x50}, {R.id.text_command_47, 0x47}};
        for (int[] button : buttons) {
            // sent records how many commands the treadmill has had so far, so the sublist after
            // the click holds only what that click caused; for the second button it must be
            // exactly [0x50].
            int sent = treadmill.commands().size();
            click(engineer, button[0]);
            runFor(1_000);
            assertEquals(List.of(button[1]), treadmill.commands().subList(sent, treadmill.commands().size()));
        }
        // The answers fill the fields in turn; once the MCU version shows, the rest are checked.
        runUntil("the answers on screen", () -> "1.4".equals(text(engineer, R.id.text_mcu_data)));
        assertEquals("AT500", text(engineer, R.id.text_ble_name_data));
        assertEquals("BTM0010018000123", text(engineer, R.id.text_sn_data));
        assertEquals("2.1", text(engineer, R.id.text_control_data));
        assertEquals("103", text(engineer, R.id.text_rf_data));
        assertEquals("2018/152", text(engineer, R.id.text_day_of_production_data));
        assertEquals("APP", text(engineer, R.id.text_mode_data));

        click(engineer, R.id.text_ble_disconnect);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        runUntil("the link to drop", () -> !treadmill.isConnected());
        // After the drop, every field is reset to "--".
        runUntil("the fields to clear", () -> "--".equals(text(engineer, R.id.text_ble_name_data)));
        click(engineer, R.id.text_ble_connect);
        // Reconnecting from the engineer screen opens scanning again, and the answers return once
        // the treadmill is bound.
        bind(next(engineer, ScanBleActivity.class));
        runUntil("the answers on screen again", () -> "AT500".equals(text(engineer, R.id.text_ble_name_data)));
    }

    @Test
    public void bindingAnotherTreadmillAfterADropClosesTheFirstOnesConnection() {
        StandInTreadmill first = treadmillNearby();
        bind(launch(ScanBleActivity.class));
        StandInTreadmill second = new StandInTreadmill("D0:5F:B8:10:02:00", "BTM0010018000456");
        // At -40 the second treadmill is the stronger one, and it is the one that must end up
        // connected.
        second.setRssi(-40);
        second.switchOn();
        ScanBleActivity scan = launch(ScanBleActivity.class);
        RecyclerView list = scan.findViewById(R.id.recycler_ble_device);
        runUntil("the second treadmill listed over the first", () -> list.getChildCount() == 2);
        first.switchOff();
        // A short run lets the app notice the first treadmill dropping before the second is bound.
        runFor(100);
        bind(scan);
        assertTrue(second.isConnected());
        BluetoothAdapter adapter = ((BluetoothManager) scan.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Every GATT client opened to the first treadmill's address must be closed, not merely
        // disconnected, once another treadmill is bound.
        for (BluetoothGatt gatt : shadowOf(adapter.getRemoteDevice(first.address)).getBluetoothGatts()) {
            assertTrue("the first treadmill's connection is closed", shadowOf(gatt).isClosed());
        }
    }

    @Test
    public void engineerScreenListensAgainWhenBackAndLetsGoWhenClosed() {
        StandInTreadmill treadmill = treadmillNearby();
        bind(launch(ScanBleActivity.class));
        runUntil("the treadmill's info", () -> "AT500".equals(device().getDeviceName()));
        ActivityController<EngineerActivity> controller = Robolectric.buildActivity(EngineerActivity.class).setup();
        EngineerActivity engineer = controller.get();
        assertEquals("AT500", text(engineer, R.id.text_ble_name_data));
        // A full stop and restart: the screen must keep receiving connection events after it comes
        // back.
        controller.pause().stop().restart().start().resume();
        treadmill.switchOff();
        RecyclerView log = engineer.findViewById(R.id.recyclerView);
        runUntil("the drop in the log", () -> log.getChildCount() > 0);
        // The drop appears as the first log line even after the restart.
        assertEquals("BLE Disconnected", ((TextView) log.getChildAt(0).findViewById(R.id.text_item)).getText().toString());

        controller.pause().stop().destroy();
        treadmill.switchOn();
        bind(launch(ScanBleActivity.class));
        runUntil("the treadmill's info again", () -> "AT500".equals(device().getDeviceName()));
        // The destroyed screen still shows "--" from the drop, so the new answers did not reach
        // it.
        assertEquals("the closed screen is left alone", "--", text(engineer, R.id.text_ble_name_data));
    }

    @Test
    public void connectTimeOutShowsItsToastAndForgetsTheDevice() {
        StandInTreadmill treadmill = treadmillNearby();
        ScanBleActivity scan = launch(ScanBleActivity.class);
        RecyclerView list = scan.findViewById(R.id.recycler_ble_device);
        runUntil("the treadmill listed", () -> list.getChildCount() == 1);
        treadmill.switchOff();
        // The row is tapped while the treadmill is off, so the connection attempt can only time
        // out.
        list.getChildAt(0).findViewById(R.id.text_background).performClick();
        // After 14 s the attempt is still pending, so the time-out is longer than that.
        runFor(14_000);
        assertFalse(scan.isFinishing());
        runUntil("the time-out", scan::isFinishing);
        assertEquals("connect error", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
        // A timed-out attempt cancels the result and leaves nothing bound.
        assertEquals(BleDevice.STATE_NOT_BOUND, device().getState());
        treadmill.switchOn();
        runFor(5_000);
        // Switching the treadmill on afterwards must not complete the abandoned attempt.
        assertFalse("the abandoned attempt stays closed", treadmill.isConnected());
    }

    @Test
    public void bluetoothOffAsksToTurnItOnThenScansOrLeaves() {
        treadmillNearby();
        BluetoothAdapter adapter = ((BluetoothManager) ApplicationManager.getAppContext().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // With the adapter off, the scan screen asks the platform to enable Bluetooth instead of
        // scanning.
        shadowOf(adapter).setEnabled(false);
        ScanBleActivity declined = launch(ScanBleActivity.class);
        ShadowActivity.IntentForResult ask = shadowOf(declined).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
        assertEquals(AppConfig.REQUEST_ENABLE_BLUETOOTH, ask.requestCode);
        // Declining the request closes the scan screen.
        shadowOf(declined).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertTrue(declined.isFinishing());

        ScanBleActivity scan = launch(ScanBleActivity.class);
        ask = shadowOf(scan).getNextStartedActivityForResult();
        shadowOf(adapter).setEnabled(true);
        // The state-change broadcast is sent before the result, and scanning then starts.
        scan.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(scan).receiveResult(ask.intent, Activity.RESULT_OK, null);
        RecyclerView list = scan.findViewById(R.id.recycler_ble_device);
        runUntil("the treadmill listed once Bluetooth is on", () -> list.getChildCount() == 1);
    }

    @Test
    public void broadcastWithoutDataReachesNoPacketHandlerWhileRecordsDo() {
        StandInTreadmill treadmill = treadmillNearby();
        bind(launch(ScanBleActivity.class));
        runUntil("the treadmill's info", () -> "AT500".equals(device().getDeviceName()));
        runFor(1_000);
        List<BleDataParser> packets = new ArrayList<>();
        List<Intent> broadcasts = new ArrayList<>();
        // Two listeners: one receives parsed packets, the other every raw data broadcast.
        ApplicationManager.getConfig().addListener(packets::add);
        ApplicationManager.getConfig().addBleDataReceiver((context, intent) -> broadcasts.add(intent));
        // An Intent with this action and no extras.
        ApplicationManager.getAppContext().sendBroadcast(new Intent("ACTION_DATA_AVAILABLE_BTM"));
        runFor(100);
        assertEquals(1, broadcasts.size());
        // The broadcast reached the raw receiver, but no packet came of it, and the device info
        // stays as it was.
        assertTrue(packets.isEmpty());
        assertEquals("AT500", device().getDeviceName());
        treadmill.setSpeed(8.5);
        treadmill.startBelt();
        runUntil("a record", () -> !packets.isEmpty());
        BleRecord record = (BleRecord) packets.get(0);
        // A speed of 8.5 arrives in the record as 85.
        assertEquals(85, record.getSpeed());
        // The config reports 4 while the belt runs and 0 once it stops.
        assertEquals(4, ApplicationManager.getConfig().getTreadmillState());
        treadmill.stopBelt();
        runFor(100);
        assertEquals(0, ApplicationManager.getConfig().getTreadmillState());
    }
}
