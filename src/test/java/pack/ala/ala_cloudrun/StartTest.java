/*
 * Tests the launch path. launchLauncher finds the manifest's only MAIN/LAUNCHER activity and
 * starts it as the system would. Each test then sets up the server's answers, waits for the screen
 * to settle and checks which pane or dialog shows and which requests the server received.
 */
package pack.ala.ala_cloudrun;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import pack.ala.ala_cloudrun.activity.EntryLoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: the launcher screen asks the server whether the service runs and whether the
 * app is new enough, then shows the entry pane.
 */
public class StartTest extends AppTest {

    static Activity launchLauncher() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Only activities in the app's own package that match the launcher intent are counted.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        // Exactly one launcher entry is required; more than one would make the choice ambiguous.
        assertEquals(1, found.size());
        // asSubclass throws if the manifest entry is not an Activity.
        Class<? extends Activity> type = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // The resolved class is set on the intent, so the activity receives the same intent the
        // launcher would send.
        return launch(type, main.setClassName(app, type.getName()));
    }

    @Test
    public void startShowsEntryPaneAfterServiceAndVersionChecks() throws Exception {
        Activity activity = launchLauncher();
        assertTrue(activity instanceof EntryLoginActivity);
        waitUntil("the entry pane", () -> visible(activity, R.id.layout_entry));
        // The check pane must be gone once the entry pane shows.
        assertFalse(visible(activity, R.id.layout_check));
        assertTrue(visible(activity, R.id.text_login));
        assertEquals(1, server.received("app/getServiceMsg").size());
        // The app reports its version code as "1", which is why version 2 counts as newer in the
        // update test.
        assertEquals("1", server.received("app/checkVersion").get(0).get("versionCode").getAsString());
    }

    @Test
    public void aFailedVersionCheckStillShowsEntryPane() throws Exception {
        // Even when app/checkVersion is made to fail, the test still expects the entry pane with
        // its login button.
        server.fail("app/checkVersion");
        Activity activity = launchLauncher();
        waitUntil("the entry pane", () -> visible(activity, R.id.layout_entry));
        assertTrue(visible(activity, R.id.text_login));
    }

    @Test
    public void serviceDownShowsServerMessageAndConfirmCloses() throws Exception {
        // The server's text is expected in the dialog exactly as given.
        server.app.setServiceDown("Down for maintenance until 10:00");
        Activity activity = launchLauncher();
        AlertDialog dialog = dialog();
        assertEquals("Down for maintenance until 10:00", message(dialog));
        // While the service is down the version check is never requested.
        assertTrue(server.received("app/checkVersion").isEmpty());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        // Confirming the service dialog finishes the launcher activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void olderAppIsOfferedTheServersPackage() throws Exception {
        // Version 2 is higher than the app's code 1, so the app should offer the update.
        server.app.publishVersion(2, "2.0", "Faster start", new byte[]{1, 2, 3});
        Activity activity = launchLauncher();
        AlertDialog dialog = dialog();
        // The dialog shows the server's version name and release notes.
        assertTrue(message(dialog).contains("2.0"));
        assertTrue(message(dialog).contains("Faster start"));
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        // Confirming shows the download pane and queues exactly one DownloadManager request.
        assertTrue(visible(activity, R.id.layout_download));
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        // The file name is built from the version name, so 2.0 gives ala_cloudrun-2.0.apk.
        assertTrue(shadowOf(request).getUri().toString().endsWith("files/ala_cloudrun-2.0.apk"));
    }
}
