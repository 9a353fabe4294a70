package pack.ala.ala_cloudrun.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import pack.ala.ala_cloudrun.AppTest;
import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.EngineerActivity;
import pack.ala.ala_cloudrun.activity.EntryLoginActivity;
import pack.ala.ala_cloudrun.activity.MainActivity;
import pack.ala.ala_cloudrun.activity.ScanBleActivity;
import pack.ala.ala_cloudrun.activity.race_activity.OTARestoreActivity;
import pack.ala.ala_cloudrun.activity.race_activity.OTAUpdateActivity;
import pack.ala.ala_cloudrun.activity.race_activity.SettingActivity;
import pack.ala.ala_cloudrun.ala_ble.BleDevice;
import pack.ala.ala_cloudrun.api.ApiService;
import pack.ala.ala_cloudrun.api.Utils;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import standin.server.UserApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings, opened from Home after a login: the profile edits that reach the server when the
 * screen is left (and a refusal), logout, the device rows, the hidden engineer entry and the
 * switches.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest extends AppTest {

    static SettingActivity openSettings(String email, String password) {
        MainActivity home = HomeTest.logIn(email, password);
        click(home, R.id.image_setting);
        return next(home, SettingActivity.class);
    }

    /**
     * The value view of the profile dialog that shows.
     */
    private static View dialogInput() {
        // Takes the first child of the latest dialog's custom view. Depending on the row tapped,
        // that child is the dialog's single input: an EditText, a RadioGroup or a DatePicker.
        return ((ViewGroup) shadowOf(dialog()).getView()).getChildAt(0);
    }

    private static void confirm() {
        // Accepting the dialog copies the input into the screen; nothing is sent to the server
        // until the screen is left.
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * Another app answers the screen's last request for a result.
     */
    private static void answer(Activity activity, int requestCode, int resultCode, Intent data) {
        // getNextStartedActivityForResult consumes the request, so each call answers a different
        // one. The request code is checked before the result is delivered, and a missing request
        // fails with a message instead of a NullPointerException.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no request for a result", request);
        assertEquals(requestCode, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
    }

    /**
     * Another app on the phone that handles what the filter says.
     */
    private static void installApp(IntentFilter filter) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The class name is built from the filter's first action, so a gallery and a camera
        // registered in one test get separate components instead of sharing one.
        ComponentName app = new ComponentName("com.example.other", "com.example.other.App" + filter.getAction(0));
        packages.addActivityIfNotPresent(app);
        // Implicit intents started with startActivity only resolve to activities whose filter
        // carries the default category; without this line the screen would find no app for its
        // request.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(app, filter);
    }

    /**
     * The crop screen that the screen opened, confirmed with its window as it stands.
     */
    private static void crop(Activity activity) {
        // Peeks rather than consumes, so the crop request is still queued when answer takes it
        // below and checks its request code.
        Intent crop = shadowOf(activity).peekNextStartedActivityForResult().intent;
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // Pressing the crop screen's OK button with the crop window as it stands produces the
        // result code and cropped image that the settings screen then receives.
        button(cropper.getWindow().getDecorView(), activity.getString(android.R.string.ok)).performClick();
        answer(activity, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    private static Button button(View view, String text) {
        // Depth-first search of the view tree that returns the first Button whose text equals the
        // given string, or null when none matches.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) return (Button) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void profileEditReachesTheServerAndSurvivesANewLogin() throws Exception {
        UserApi.Account ann = server.user.addAccount("ann@example.com", "Secret123", "Ann");
        SettingActivity settings = openSettings("ann@example.com", "Secret123");

        // Each row opens a dialog that is filled and confirmed in turn. The trailing space in the
        // name is checked later, since the server must receive the name without it.
        click(settings, R.id.text_user_name);
        ((EditText) dialogInput()).setText("Ann Lee ");
        confirm();
        click(settings, R.id.text_user_sex);
        RadioGroup genders = (RadioGroup) dialogInput();
        ((RadioButton) genders.getChildAt(1)).setChecked(true);
        confirm();
        click(settings, R.id.text_user_birthday);
        ((DatePicker) dialogInput()).updateDate(1990, 3, 15);
        confirm();
        click(settings, R.id.text_user_height);
        ((EditText) dialogInput()).setText("168");
        confirm();
        click(settings, R.id.text_user_weight);
        ((EditText) dialogInput()).setText("55.5");
        confirm();

        // The avatar: a picture from the gallery, cropped to a square.
        IntentFilter gallery = new IntentFilter(Intent.ACTION_GET_CONTENT);
        gallery.addCategory(Intent.CATEGORY_OPENABLE);
        gallery.addDataType("image/*");
        // Registers a gallery app for images so the avatar's pick intent has somewhere to go.
        installApp(gallery);
        File picture = new File(settings.getCacheDir(), "picked.png");
        // Writes a solid-colour picture into the cache directory; assertAvatarColour later looks
        // for that colour on the avatar.
        Files.write(picture.toPath(), Base64.getDecoder().decode(HomeTest.png(400, 300, 0x1565C0)));
        click(settings, R.id.image_avatar);
        // The avatar dialog's negative button picks from the gallery; the camera test below uses
        // the positive one.
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        // Returns the picked picture as a file uri, the way a gallery answers ACTION_GET_CONTENT.
        answer(settings, SettingActivity.REQUEST_PICK_IMAGE, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        crop(settings);
        HomeTest.assertAvatarColour(0x1565C0, settings);

        // Leaving the screen is what sends the edits: the back arrow posts user/update, and the
        // screen only finishes after that answer, hence the wait.
        click(settings, R.id.image_backing);
        waitUntil("the screen to close", settings::isFinishing);
        JsonObject sent = server.received("user/update").get(0);
        assertEquals("Ann Lee", sent.get("name").getAsString());
        // Gender, birthday, height and weight are read from the stored account rather than from
        // the request, which proves the server kept them. Height and weight stay the strings
        // typed.
        assertEquals("1", ann.gender);
        assertEquals("19900415", ann.birthday);
        assertEquals("168", ann.height);
        assertEquals("55.5", ann.weight);
        // The avatar travels in the same update as a non-empty iconMid field.
        assertTrue(sent.get("iconMid").getAsString().length() > 0);
        assertEquals("Ann Lee", ApplicationManager.getSession().getUserInfo().getName());

        // A new login (the session forgotten) answers the new profile.
        ApplicationManager.getSession().clearUserInfo();
        SettingActivity again = openSettings("ann@example.com", "Secret123");
        assertEquals("Ann Lee", text(again, R.id.text_user_name));
        assertEquals("Female", text(again, R.id.text_user_sex));
        assertEquals("1990-04-15", text(again, R.id.text_user_birthday));
        assertEquals("168", text(again, R.id.text_user_height));
        assertEquals("55.5", text(again, R.id.text_user_weight));
        HomeTest.assertAvatarColour(0x1565C0, again);
    }

    private static ApiService api() {
        return Utils.GetRetrofit(ApplicationManager.getPublicApiUrl()).create(ApiService.class);
    }

    private static RequestBody withToken(String token) {
        // Request body holding only the token field, as the logout and update calls here take it.
        return RequestBody.create(MediaType.parse("application/json"), "{\"token\":\"" + token + "\"}");
    }

    @Test
    public void logoutReturnsToTheEntryScreenAndTheOldTokenIsRefused() {
        server.user.addAccount("ann@example.com", "Secret123", "Ann");
        SettingActivity settings = openSettings("ann@example.com", "Secret123");
        String token = ApplicationManager.getSession().getUserInfo().getToken();

        // The logout row asks for confirmation first; only the positive button sends user/logout.
        click(settings, R.id.text_mobile_logout_background);
        AlertDialog confirm = dialog();
        assertEquals(settings.getString(R.string.are_you_sure_to_logout), message(confirm));
        press(confirm, AlertDialog.BUTTON_POSITIVE);
        waitUntil("user/logout", () -> !server.received("user/logout").isEmpty());
        // The server must receive the token the session held before logout, while the session's
        // own token is already the empty string afterwards.
        assertEquals(token, server.received("user/logout").get(0).get("token").getAsString());
        assertEquals("", ApplicationManager.getSession().getUserInfo().getToken());
        assertTrue(settings.isFinishing());
        EntryLoginActivity entry = next(settings, EntryLoginActivity.class);
        waitUntil("the entry pane", () -> visible(entry, R.id.text_login));

        // Sent straight to the update call, the old token now answers message code 1143, the same
        // code whose message the refused-update test shows.
        assertEquals("1143", api().updateData(withToken(token)).blockingFirst().getMsgCode());
    }

    @Test
    public void aLogoutTheServerFailsEndsWithoutACrash() throws Exception {
        server.user.addAccount("ann@example.com", "Secret123", "Ann");
        SettingActivity settings = openSettings("ann@example.com", "Secret123");
        server.fail("user/logout");
        List<Throwable> crashes = new ArrayList<>();
        // Collects exceptions thrown on the test thread while the looper runs the failed answer,
        // so a crash in a callback shows up as a non-empty list.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            click(settings, R.id.text_mobile_logout_background);
            press(dialog(), AlertDialog.BUTTON_POSITIVE);
            waitUntil("user/logout", () -> !server.received("user/logout").isEmpty());
            // The server's answer comes back on the main thread.
            Thread.sleep(500);
            // Idling the main looper runs the posted answer; the sleep before it gives the network
            // call time to post it.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Restored in finally so later tests get default handling even if the wait fails.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        assertEquals(Collections.emptyList(), crashes);
        // Even with the server failing, the session's token is cleared and the entry screen still
        // opens.
        assertEquals("", ApplicationManager.getSession().getUserInfo().getToken());
        next(settings, EntryLoginActivity.class);
    }

    @Test
    public void anUpdateTheServerRefusesKeepsTheOldProfileAndLeadsToTheEntryScreen() throws Exception {
        server.user.addAccount("ann@example.com", "Secret123", "Ann");
        SettingActivity settings = openSettings("ann@example.com", "Secret123");
        // The login ends elsewhere, so the server no longer takes this token.
        api().logout(withToken(ApplicationManager.getSession().getUserInfo().getToken())).blockingFirst();

        // A new avatar from the camera, cropped.
        installApp(new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE));
        // The camera path: the avatar dialog's positive button starts the capture intent
        // registered above.
        click(settings, R.id.image_avatar);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        // Reads the output uri the screen handed the camera, which is where the screen will look
        // for the photo.
        Uri photo = shadowOf(settings).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes where the uri points (through the FileProvider on a phone).
        assertEquals(SettingActivity.FILE_AVATAR_NAME, photo.getLastPathSegment());
        // Stands in for the camera by writing the photo to the external storage file of that name.
        Files.write(new File(Environment.getExternalStorageDirectory(), SettingActivity.FILE_AVATAR_NAME).toPath(),
                Base64.getDecoder().decode(HomeTest.png(640, 480, 0xC62828)));
        // A camera given EXTRA_OUTPUT returns no data, so the result carries null and the screen
        // reads the file instead.
        answer(settings, SettingActivity.REQUEST_IMAGE_CAPTURE, Activity.RESULT_OK, null);
        crop(settings);
        click(settings, R.id.image_backing);
        // The token was logged out above, so the update is refused: a dialog with message 1143
        // shows and the screen stays open.
        AlertDialog refused = dialog();
        assertEquals(settings.getString(R.string.CloudMessage_1143), message(refused));
        assertFalse(settings.isFinishing());
        // The new avatar stays on screen, but neither the session nor the server account holds an
        // avatar, since the refused update changed nothing.
        HomeTest.assertAvatarColour(0xC62828, settings);
        assertEquals("", ApplicationManager.getSession().getUserInfo().getAvatar());
        assertEquals("", server.user.findByEmail("ann@example.com").icon);

        // Confirming the refusal leads to the entry screen.
        press(refused, AlertDialog.BUTTON_POSITIVE);
        next(settings, EntryLoginActivity.class);
    }

    @Test
    public void theBluetoothAndFirmwareRowsOpenTheirScreens() {
        SettingActivity settings = launch(SettingActivity.class);
        // With no device in the session the firmware rows are hidden, and the connect row opens
        // the scan screen.
        assertFalse(visible(settings, R.id.layout_ble_ota));
        click(settings, R.id.layout_ble_connect);
        next(settings, ScanBleActivity.class);

        BleDevice treadmill = new BleDevice();
        treadmill.setDeviceName("ALA-T1");
        treadmill.setConnectState(BleDevice.STATE_BOUND);
        treadmill.setLinkState(BleDevice.STATE_CONNECTED);
        // A bound, connected treadmill in the session makes a newly launched screen show the
        // firmware rows; the first screen is not refreshed, so a second one is launched.
        ApplicationManager.getSession().setDevice(treadmill);
        settings = launch(SettingActivity.class);
        assertTrue(visible(settings, R.id.layout_ble_ota));
        click(settings, R.id.text_check_firmware);
        // Both firmware rows pass an INTENT_TYPE extra: the update row opens the update screen,
        // the restore row the restore screen.
        assertEquals("TYPE_UPDATE", shadowOf(settings).peekNextStartedActivity().getStringExtra("INTENT_TYPE"));
        next(settings, OTAUpdateActivity.class);
        click(settings, R.id.text_restore_firmware);
        assertEquals("TYPE_RESTORE", shadowOf(settings).peekNextStartedActivity().getStringExtra("INTENT_TYPE"));
        next(settings, OTARestoreActivity.class);
    }

    @Test
    public void theEngineerScreenOpensOnlyOnTheListedModelsAndImeis() {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        SettingActivity settings = launch(SettingActivity.class);
        ShadowBuild.setModel("Pixel 8");
        shadowOf(telephony).setDeviceId("359512345678901");
        // The hidden entry is a tap on the title. The first two model and device id pairs are not
        // ones the screen accepts, so nothing starts.
        click(settings, R.id.text_setting_title);
        assertNull(shadowOf(settings).getNextStartedActivity());
        ShadowBuild.setModel("SM-N900");
        shadowOf(telephony).setDeviceId("490154203237518");
        click(settings, R.id.text_setting_title);
        assertNull(shadowOf(settings).getNextStartedActivity());
        // Only the device id changes here, with the second model kept, and this pair opens the
        // engineer screen.
        shadowOf(telephony).setDeviceId("357112345678901");
        click(settings, R.id.text_setting_title);
        next(settings, EngineerActivity.class);
    }

    @Test
    public void theSwitchesAreKeptAtOnce() {
        SettingActivity settings = launch(SettingActivity.class);
        // The marquee switch starts on in a fresh session.
        assertTrue(((CompoundButton) settings.findViewById(R.id.switch_marquee)).isChecked());
        click(settings, R.id.switch_marquee);
        // Reloading the session shows the tap was stored at once, not on leaving the screen.
        ApplicationManager.getSession().refreshSession();
        assertFalse(ApplicationManager.getSession().getSettings().isMarqueeEnabled());
        settings = launch(SettingActivity.class);
        assertFalse(((CompoundButton) settings.findViewById(R.id.switch_marquee)).isChecked());
        // Only the tapped switch changed; the notification switch keeps its default on.
        assertTrue(((CompoundButton) settings.findViewById(R.id.switch_mobile_notification)).isChecked());
    }
}
