/*
 * Registers accounts through the entry activity's register pane, either by email with the image
 * captcha or by mobile with a server-issued SMS code, and checks the server's stored accounts or
 * the dialogs shown. registerPane accepts the terms dialog and waits for the captcha before
 * filling in the name and password. mobileWithSmsSent builds on it: it switches to mobile, chooses
 * Taiwan and waits until the server has issued a code. Tests then type a code, press register and
 * read the resulting dialog. The last test makes both server endpoints fail and checks that
 * neither failure lets a register request through.
 */
package pack.ala.ala_cloudrun.account;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;

import java.time.Duration;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.EntryLoginActivity;
import standin.server.UserApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Register from the entry pane, by email with the captcha or by mobile with an SMS code.
 */
public class RegisterTest extends AccountTest {

    /**
     * Agrees to the terms, waits for the register pane's captcha and types name and password.
     */
    private static EntryLoginActivity registerPane(String name, String password) {
        EntryLoginActivity activity = entry();
        click(activity, R.id.text_no_account);
        // The terms dialog must be accepted before the register pane appears.
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(visible(activity, R.id.layout_register));
        waitUntil("the captcha", () -> ((ImageView) activity.findViewById(R.id.image_random_code)).getDrawable() != null);
        type(activity, R.id.edit_register_name, name);
        type(activity, R.id.edit_register_password, password);
        return activity;
    }

    /**
     * Switches the register pane to mobile, chooses Taiwan and has the server send its SMS code,
     * which starts the 60 s count-down.
     */
    private EntryLoginActivity mobileWithSmsSent(String name, String password, String mobile) {
        EntryLoginActivity activity = registerPane(name, password);
        click(activity, R.id.text_select_register_type);
        chooseCountry(activity, "Taiwan");
        // The country row shows the dialling prefix with a plus sign, while the server keys SMS
        // codes by the prefix without it.
        assertEquals("+886", text(activity, R.id.text_country));
        type(activity, R.id.edit_mobile, mobile);
        click(activity, R.id.text_send_verification_code);
        assertTrue(visible(activity, R.id.text_count_down));
        // The count-down starts at 60 as soon as the request is sent, before the server answers.
        assertEquals("60", text(activity, R.id.text_count_down));
        waitUntil("the SMS code", () -> server.user.smsCodeFor("886", mobile) != null);
        return activity;
    }

    @Test
    public void registerByEmailWithTheNewestCaptcha() {
        EntryLoginActivity activity = registerPane("Ann", "secret1");
        click(activity, R.id.image_random_code);
        // Tapping the image fetches a new captcha. Two received requests mean the pane's first
        // fetch plus the refresh, so lastCaptcha now holds the newer code.
        waitUntil("a new captcha", () -> server.received("user/getrandomcode").size() == 2
                && visible(activity, R.id.image_random_code));
        type(activity, R.id.edit_register_email, "ann@example.com");
        // Upper-casing the code checks that the captcha is accepted regardless of case.
        type(activity, R.id.edit_register_verification_code, server.user.lastCaptcha().toUpperCase());
        click(activity, R.id.text_register_register);
        AlertDialog done = dialog();
        // The success dialog names the registered address.
        assertTrue(message(done).contains("ann@example.com"));
        press(done, AlertDialog.BUTTON_POSITIVE);
        assertTrue(visible(activity, R.id.layout_entry));
        UserApi.Account ann = server.user.findByEmail("ann@example.com");
        assertEquals("Ann", ann.name);
        // The stored account carries the typed name and password.
        assertEquals("secret1", ann.password);
    }

    @Test
    public void registerByMobileWithSmsCodeThenLogInWithTheNumber() {
        EntryLoginActivity activity = mobileWithSmsSent("Bo", "secret2", "912345678");
        // Idling the main looper for 61 s runs out the 60 s count-down, so the send button shows
        // again; the code issued earlier must still be accepted after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(visible(activity, R.id.text_send_verification_code));
        type(activity, R.id.edit_register_verification_code, server.user.smsCodeFor("886", "912345678"));
        click(activity, R.id.text_register_register);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(visible(activity, R.id.layout_entry));
        login("912345678", "secret2");
    }

    @Test
    public void emailAlreadyRegisteredShowsServersMessage() {
        server.user.addAccount("ann@example.com", "secret1", "Ann");
        EntryLoginActivity activity = registerPane("Ann B", "secret3");
        type(activity, R.id.edit_register_email, "ann@example.com");
        // The captcha is correct, so the refusal can only come from the duplicate address.
        type(activity, R.id.edit_register_verification_code, server.user.lastCaptcha());
        click(activity, R.id.text_register_register);
        // CloudMessage_1004 is the server's message, shown unchanged.
        assertEquals(activity.getString(R.string.CloudMessage_1004), message(dialog()));
        assertTrue(visible(activity, R.id.layout_register));
        // The existing account's password is left untouched.
        assertEquals("secret1", server.user.findByEmail("ann@example.com").password);
    }

    @Test
    public void wrongSmsCodeIsRefusedByServer() {
        EntryLoginActivity activity = mobileWithSmsSent("Bo", "secret2", "912345678");
        // Picks a code that is sure to differ: if the issued code is "000000" it types "000001",
        // otherwise "000000".
        String wrong = server.user.smsCodeFor("886", "912345678").equals("000000") ? "000001" : "000000";
        type(activity, R.id.edit_register_verification_code, wrong);
        click(activity, R.id.text_register_register);
        // The pane stays open on CloudMessage_1136.
        assertEquals(activity.getString(R.string.CloudMessage_1136), message(dialog()));
        assertTrue(visible(activity, R.id.layout_register));
    }

    @Test
    public void failedCaptchaAndSmsRequestsEndInMessages() {
        // Both endpoints fail from the start, so no captcha and no SMS code is ever issued.
        server.fail("user/getrandomcode");
        server.fail("user/getSMSVerifyCode");
        EntryLoginActivity activity = entry();
        click(activity, R.id.text_no_account);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        // The image view stays visible even when its request fails.
        waitUntil("the captcha to fail", () -> visible(activity, R.id.image_random_code));
        type(activity, R.id.edit_register_name, "Ann");
        type(activity, R.id.edit_register_password, "secret1");
        type(activity, R.id.edit_register_email, "ann@example.com");
        type(activity, R.id.edit_register_verification_code, "abcd");
        click(activity, R.id.text_register_register);
        AlertDialog refused = dialog();
        // With no captcha issued, any typed code, here "abcd", is refused before registering.
        assertEquals(activity.getString(R.string.please_enter_a_valid_verification_code), message(refused));
        press(refused, AlertDialog.BUTTON_POSITIVE);
        click(activity, R.id.text_select_register_type);
        chooseCountry(activity, "Taiwan");
        type(activity, R.id.edit_mobile, "912345678");
        click(activity, R.id.text_send_verification_code);
        // The failed SMS request ends in the generic error message.
        assertEquals(activity.getString(R.string.error), message(dialog()));
        // Neither failure let a register request reach the server.
        assertTrue(server.received("user/register").isEmpty());
    }
}
