package pack.ala.ala_cloudrun.ota;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Set;
import java.util.TreeSet;

import pack.ala.ala_cloudrun.AppTest;
import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.race_activity.OTARestoreActivity;
import pack.ala.ala_cloudrun.activity.race_activity.OTAUpdateActivity;
import pack.ala.ala_cloudrun.activity.race_activity.SettingActivity;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import standin.treadmill.StandInTreadmill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Updating and restoring the treadmill's firmware from Settings.
 */
public class FirmwareTest extends AppTest {
    private StandInTreadmill treadmill;

    private SettingActivity settingsWithTreadmill() {
        treadmill = treadmillNearby();
        return settingsWithTreadmillBound();
    }

    /**
     * Runs until a dialog shows, noting each progress the screen shows meanwhile.
     */
    private static AlertDialog resultOf(Activity activity, Set<String> progress) {
        runUntil("the result", () -> {
            progress.add(text(activity, R.id.text_process_percent));
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        return dialog();
    }

    private static boolean midway(Set<String> progress) {
        return progress.stream().anyMatch(p -> p.matches("[1-9][0-9]?%"));
    }

    @Test
    public void updateCarriesNewerFirmwareToTreadmillAndReadsItsNewVersion() {
        server.hardware.publishFirmware("1.6", "Smoother speed changes", StandInTreadmill.firmwareImage(1, 6));
        SettingActivity settings = settingsWithTreadmill();
        click(settings, R.id.text_check_firmware);
        OTAUpdateActivity update = next(settings, OTAUpdateActivity.class);
        runUntil("the offer of 1.6", () -> visible(update, R.id.text_update_immediately));
        assertEquals("1.4", server.received("app/checkFWVersion").get(0).get("versionMCU").getAsString());
        assertEquals("Smoother speed changes", text(update, R.id.text_fixing_account));

        click(update, R.id.text_update_immediately);
        Set<String> progress = new TreeSet<>();
        AlertDialog result = resultOf(update, progress);
        assertEquals(update.getString(R.string.update_success), message(result));
        assertTrue(progress.toString(), midway(progress));
        assertEquals("1.6", treadmill.firmwareVersion());
        assertEquals("1.6", ApplicationManager.getSession().getDevice().getVersionMcu());
        assertTrue(treadmill.commands().contains(0x4F));

        press(result, AlertDialog.BUTTON_POSITIVE);
        click(update, R.id.text_restart);
        assertTrue(update.isFinishing());
        runUntil("the treadmill to restart", () -> !treadmill.isOn());
        runUntil("the treadmill back", treadmill::isOn);
        assertEquals("1.6", treadmill.firmwareVersion());
    }

    @Test
    public void restoreSendsFirmwareToTreadmillPutInOtaModeByItsKeys() {
        server.hardware.publishFirmware("1.6", "Smoother speed changes", StandInTreadmill.firmwareImage(1, 6));
        SettingActivity settings = settingsWithTreadmill();
        click(settings, R.id.text_restore_firmware);
        OTARestoreActivity restore = next(settings, OTARestoreActivity.class);
        runUntil("the firmware check", () -> !server.received("app/checkFWVersion").isEmpty());
        assertTrue(visible(restore, R.id.text_restore_message));
        assertEquals(settings.getString(R.string.restoration), text(restore, R.id.text_title_activity));

        treadmill.startInOtaModeByKeys();
        runUntil("the link to the treadmill in OTA mode", () -> treadmill.isConnected()
                && "OTA".equals(ApplicationManager.getSession().getDevice().getMode()));
        click(restore, R.id.text_next_scan_ble);
        Set<String> progress = new TreeSet<>();
        AlertDialog result = resultOf(restore, progress);
        assertEquals(restore.getString(R.string.update_success), message(result));
        assertTrue(progress.toString(), midway(progress));
        assertEquals("1.6", treadmill.firmwareVersion());
        assertFalse(treadmill.commands().contains(0x4F));
        assertFalse(treadmill.isInOtaMode());
    }

    @Test
    public void noNewerFirmwareOffersNoUpdate() {
        server.hardware.publishFirmware("1.4", "", StandInTreadmill.firmwareImage(1, 4));
        SettingActivity settings = settingsWithTreadmill();
        click(settings, R.id.text_check_firmware);
        OTAUpdateActivity update = next(settings, OTAUpdateActivity.class);
        runUntil("the answer", () -> visible(update, R.id.text_new_version));
        assertFalse(visible(update, R.id.text_update_immediately));
        assertEquals(update.getString(R.string.firmware_up_to_date), text(update, R.id.text_new_version));
    }

    @Test
    public void failedDownloadShowsItsErrorAndLeavesTreadmillAsItWas() {
        server.hardware.publishFirmware("1.6", "Smoother speed changes", null);
        SettingActivity settings = settingsWithTreadmill();
        click(settings, R.id.text_check_firmware);
        OTAUpdateActivity update = next(settings, OTAUpdateActivity.class);
        runUntil("the offer of 1.6", () -> visible(update, R.id.text_update_immediately));
        click(update, R.id.text_update_immediately);
        assertEquals(update.getString(R.string.download_update_file_error), message(resultOf(update, new TreeSet<>())));
        runFor(10_000);
        assertFalse(treadmill.commands().contains(0x4F));
        assertEquals("1.4", treadmill.firmwareVersion());
        assertTrue(treadmill.isConnected());
    }

    @Test
    public void droppedLinkDuringTransferFailsUpdateAndCloseAsksFirst() {
        server.hardware.publishFirmware("1.6", "Smoother speed changes", StandInTreadmill.firmwareImage(1, 6));
        SettingActivity settings = settingsWithTreadmill();
        click(settings, R.id.text_check_firmware);
        OTAUpdateActivity update = next(settings, OTAUpdateActivity.class);
        runUntil("the offer of 1.6", () -> visible(update, R.id.text_update_immediately));
        click(update, R.id.text_update_immediately);
        runUntil("the transfer", () -> treadmill.firmwareBytesTaken() > 0);
        treadmill.switchOff();
        AlertDialog failed = resultOf(update, new TreeSet<>());
        assertEquals(update.getString(R.string.update_fail), message(failed));
        press(failed, AlertDialog.BUTTON_POSITIVE);
        assertEquals("1.4", treadmill.firmwareVersion());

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
