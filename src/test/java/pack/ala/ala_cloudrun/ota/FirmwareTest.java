/*
 * Drives the firmware update and restore screens, reached from Settings, against a server that
 * publishes a firmware image and a StandInTreadmill that receives it over Bluetooth. Each test
 * publishes firmware or withholds it, binds the treadmill and opens a screen through Settings. It
 * then runs the scheduler until the screen shows a result dialog. Finally it checks the version
 * the treadmill reports, the commands it received and the session's device record. The treadmill
 * field is set by whichever helper first calls treadmillNearby, and later assertions read it.
 * resultOf gathers every progress label seen while waiting, so tests can check that the transfer
 * passed through an intermediate percentage.
 */
package pack.ala.ala_cloudrun.ota;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Set;
import java.util.TreeSet;

import pack.ala.ala_cloudrun.AppTest;
import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.ScanBleActivity;
import pack.ala.ala_cloudrun.activity.race_activity.OTARestoreActivity;
import pack.ala.ala_cloudrun.activity.race_activity.OTAUpdateActivity;
import pack.ala.ala_cloudrun.activity.race_activity.SettingActivity;
import pack.ala.ala_cloudrun.ala_ble.BleDevice;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import standin.treadmill.StandInTreadmill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Updating and restoring the treadmill's firmware from Settings.
 */
public class FirmwareTest extends AppTest {
    /**
     * Set in every test, directly or through updateScreenWith, before any assertion reads its
     * version, commands or power state; it is the device that Settings binds.
     */
    private StandInTreadmill treadmill;

    /**
     * The update screen, opened from Settings with the treadmill bound, once the server holds this
     * firmware.
     */
    private OTAUpdateActivity updateScreenWith(String version, byte[] image) {
        // Publishing must happen before Settings is asked to check the firmware, because the
        // update screen compares against what the server holds. The failed-download test passes a
        // null image here and expects the download error.
        server.hardware.publishFirmware(version, "Smoother speed changes", image);
        treadmill = treadmillNearby();
        SettingActivity settings = settingsWithTreadmillBound();
        click(settings, R.id.text_check_firmware);
        return next(settings, OTAUpdateActivity.class);
    }

    /**
     * The update button only appears once the screen has compared versions, so runUntil waits for
     * it to become visible before clicking it.
     */
    private static void acceptOffer(OTAUpdateActivity update) {
        runUntil("the offer", () -> visible(update, R.id.text_update_immediately));
        click(update, R.id.text_update_immediately);
    }

    /**
     * Runs until a dialog shows, noting each progress the screen shows meanwhile.
     */
    private static AlertDialog resultOf(Activity activity, Set<String> progress) {
        // The lambda runs on every step of runUntil, so each progress label shown between steps is
        // recorded, and the TreeSet drops repeats. The wait ends as soon as any AlertDialog has
        // been shown.
        runUntil("the result", () -> {
            progress.add(text(activity, R.id.text_process_percent));
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        return dialog();
    }

    private static boolean midway(Set<String> progress) {
        // Midway means one or two digits with a non-zero first digit, then a percent sign: 1% to
        // 99%. For example "37%" matches, while "0%" and "100%" do not, so a transfer that only
        // showed its start and end fails the check.
        return progress.stream().anyMatch(p -> p.matches("[1-9][0-9]?%"));
    }

    @Test
    public void updateCarriesNewerFirmwareToTreadmillAndReadsItsNewVersion() {
        // The treadmill starts at 1.4, the version the other tests assert is sent and kept, so
        // publishing 1.6 makes an update available.
        OTAUpdateActivity update = updateScreenWith("1.6", StandInTreadmill.firmwareImage(1, 6));
        acceptOffer(update);
        // The first version check must carry the treadmill's current MCU version, read from the
        // device before any transfer begins.
        assertEquals("1.4", server.received("app/checkFWVersion").get(0).get("versionMCU").getAsString());
        // The release note published with the firmware is what the update screen shows.
        assertEquals("Smoother speed changes", text(update, R.id.text_fixing_account));
        Set<String> progress = new TreeSet<>();
        AlertDialog result = resultOf(update, progress);
        assertEquals(update.getString(R.string.update_success), message(result));
        // The set's contents become the failure message, so a failure shows which labels were
        // actually seen.
        assertTrue(progress.toString(), midway(progress));
        // Success is checked three ways: the treadmill's own version, the MCU version in the
        // session's device record, and the 0x4F command having reached the treadmill.
        assertEquals("1.6", treadmill.firmwareVersion());
        assertEquals("1.6", ApplicationManager.getSession().getDevice().getVersionMcu());
        assertTrue(treadmill.commands().contains(0x4F));

        // Once the result is dismissed, restart finishes the screen at once. The treadmill then
        // goes off and comes back still reporting 1.6, so the new firmware survives the restart.
        press(result, AlertDialog.BUTTON_POSITIVE);
        click(update, R.id.text_restart);
        assertTrue(update.isFinishing());
        runUntil("the treadmill to restart", () -> !treadmill.isOn());
        runUntil("the treadmill back", treadmill::isOn);
        assertEquals("1.6", treadmill.firmwareVersion());
    }

    @Test
    public void restoreSendsFirmwareToTreadmillPutInOtaModeByItsKeys() {
        // Restore also needs firmware on the server, because it checks versions before sending
        // anything.
        server.hardware.publishFirmware("1.6", "Smoother speed changes", StandInTreadmill.firmwareImage(1, 6));
        treadmill = treadmillNearby();
        SettingActivity settings = settingsWithTreadmillBound();
        click(settings, R.id.text_restore_firmware);
        OTARestoreActivity restore = next(settings, OTARestoreActivity.class);
        // The restore screen asks the server for firmware as soon as it opens, so the wait ensures
        // that request happened before the instructions and title are checked.
        runUntil("the firmware check", () -> !server.received("app/checkFWVersion").isEmpty());
        assertTrue(visible(restore, R.id.text_restore_message));
        assertEquals(settings.getString(R.string.restoration), text(restore, R.id.text_title_activity));

        // Restore targets a treadmill put into OTA mode by its own keys. The test therefore waits
        // until the link is up and the session's device reports mode "OTA" before pressing next.
        treadmill.startInOtaModeByKeys();
        runUntil("the link to the treadmill in OTA mode", () -> treadmill.isConnected()
                && "OTA".equals(ApplicationManager.getSession().getDevice().getMode()));
        click(restore, R.id.text_next_scan_ble);
        Set<String> progress = new TreeSet<>();
        AlertDialog result = resultOf(restore, progress);
        assertEquals(restore.getString(R.string.update_success), message(result));
        assertTrue(progress.toString(), midway(progress));
        assertEquals("1.6", treadmill.firmwareVersion());
        // Unlike the update, restore never sends the 0x4F command, and the treadmill leaves OTA
        // mode once the transfer is done.
        assertFalse(treadmill.commands().contains(0x4F));
        assertFalse(treadmill.isInOtaMode());
    }

    @Test
    public void restoreOpenedBeforeTheVersionIsToldWaitsForIt() {
        // Here the treadmill is bound by scanning from Settings instead of through
        // settingsWithTreadmillBound. Restore is then opened as soon as the device name matches
        // the model, without waiting for the MCU version.
        treadmill = treadmillNearby();
        SettingActivity settings = launch(SettingActivity.class);
        click(settings, R.id.layout_ble_connect);
        bind(next(settings, ScanBleActivity.class));
        BleDevice device = ApplicationManager.getSession().getDevice();
        runUntil("the treadmill's model", () -> StandInTreadmill.MODEL.equals(device.getDeviceName()));
        click(settings, R.id.text_restore_firmware);
        OTARestoreActivity restore = next(settings, OTARestoreActivity.class);
        // Both the version request and the screen must still show 1.4, so the version reaches them
        // even though it may not have been known when the screen opened.
        runUntil("the firmware check", () -> !server.received("app/checkFWVersion").isEmpty());
        assertEquals("1.4", server.received("app/checkFWVersion").get(0).get("versionMCU").getAsString());
        assertEquals("1.4", text(restore, R.id.text_version_mcu));
    }

    private static long connectAttempts() {
        // Each connection attempt logs this exact message under the OTA_Activity tag. The count of
        // matching lines is therefore the number of attempts so far in the whole test.
        return ShadowLog.getLogsForTag("OTA_Activity").stream().filter(l -> l.msg.equals("run Handler for connectBle")).count();
    }

    @Test
    public void restoreTriesOneConnectionAtATimeAndStopsOnceClosed() {
        treadmill = treadmillNearby();
        SettingActivity settings = settingsWithTreadmillBound();
        click(settings, R.id.text_restore_firmware);
        // The screen is built through an ActivityController from the intent Settings started, so
        // the test can later drive it through pause, stop and destroy.
        ActivityController<OTARestoreActivity> controller =
                Robolectric.buildActivity(OTARestoreActivity.class, started(settings, OTARestoreActivity.class)).setup();
        OTARestoreActivity restore = controller.get();
        // Switching the treadmill off drops the link, and the wait lasts until the screen's status
        // text reports it.
        treadmill.switchOff();
        runUntil("the link lost", () -> "Not connected".equals(text(restore, R.id.text_check_connection)));
        // Three quick clicks plus ten seconds must add up to exactly two logged attempts, so
        // clicks made while an attempt is pending do not each start one.
        for (int i = 0; i < 3; i++) click(restore, R.id.text_next_scan_ble);
        runFor(10_000);
        assertEquals(2, connectAttempts());

        // After close and destroy, twenty more seconds must log no further attempt, so nothing
        // keeps retrying once the screen is gone.
        click(restore, R.id.image_close);
        controller.pause().stop().destroy();
        runFor(20_000);
        assertEquals(2, connectAttempts());
    }

    @Test
    public void noNewerFirmwareOffersNoUpdate() {
        // Publishing the version the treadmill already runs makes the screen report it is up to
        // date and keep the update button hidden.
        OTAUpdateActivity update = updateScreenWith("1.4", StandInTreadmill.firmwareImage(1, 4));
        runUntil("the answer", () -> visible(update, R.id.text_new_version));
        assertFalse(visible(update, R.id.text_update_immediately));
        assertEquals(update.getString(R.string.firmware_up_to_date), text(update, R.id.text_new_version));
    }

    @Test
    public void failedDownloadShowsItsErrorAndLeavesTreadmillAsItWas() {
        // With no image the download fails. The ten-second wait then shows that nothing reaches
        // the treadmill later: no 0x4F, version still 1.4 and the link kept.
        OTAUpdateActivity update = updateScreenWith("1.6", null);
        acceptOffer(update);
        assertEquals(update.getString(R.string.download_update_file_error), message(resultOf(update, new TreeSet<>())));
        runFor(10_000);
        assertFalse(treadmill.commands().contains(0x4F));
        assertEquals("1.4", treadmill.firmwareVersion());
        assertTrue(treadmill.isConnected());
    }

    @Test
    public void serverFaultOnTheFileInfoShowsTheDownloadError() {
        OTAUpdateActivity update = updateScreenWith("1.6", StandInTreadmill.firmwareImage(1, 6));
        // The file-info call fails only after the screen has opened but before the offer is
        // accepted, so the failure comes from the download step and shows the same error as a
        // missing file.
        server.fail("hardware/getUpdateFile");
        acceptOffer(update);
        assertEquals(update.getString(R.string.download_update_file_error), message(resultOf(update, new TreeSet<>())));
    }

    @Test
    public void fileSentWithoutItsLengthShowsNoNegativeProgress() {
        OTAUpdateActivity update = updateScreenWith("1.6", StandInTreadmill.firmwareImage(1, 6));
        // Chunked files arrive without a length, so any percentage computed from it must not go
        // negative, and the update still has to succeed.
        server.chunkedFiles = true;
        acceptOffer(update);
        Set<String> progress = new TreeSet<>();
        assertEquals(update.getString(R.string.update_success), message(resultOf(update, progress)));
        assertFalse(progress.toString(), progress.stream().anyMatch(p -> p.startsWith("-")));
    }

    @Test
    public void droppedLinkDuringTransferFailsUpdateAndCloseAsksFirst() {
        OTAUpdateActivity update = updateScreenWith("1.6", StandInTreadmill.firmwareImage(1, 6));
        acceptOffer(update);
        // The link is cut only after the treadmill has taken some bytes, so the failure happens
        // mid-transfer, and the treadmill keeps 1.4.
        runUntil("the transfer", () -> treadmill.firmwareBytesTaken() > 0);
        treadmill.switchOff();
        AlertDialog failed = resultOf(update, new TreeSet<>());
        assertEquals(update.getString(R.string.update_fail), message(failed));
        press(failed, AlertDialog.BUTTON_POSITIVE);
        assertEquals("1.4", treadmill.firmwareVersion());

        // Closing asks for confirmation first: the negative button keeps the screen open and the
        // positive one finishes it.
        click(update, R.id.image_close);
        AlertDialog ask = dialog();
        assertEquals(update.getString(R.string.stop_update_message), message(ask));
        press(ask, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(update.isFinishing());
        click(update, R.id.image_close);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(update.isFinishing());
    }
}
