/*
 * Drives the forgotten-password and reset screens through their widgets against the shared
 * `server` object, then reads what that server received or stored to check the result.
 * forgotPassword is the common entry point: it goes from the login pane to the forgotten-password
 * screen and returns only once the captcha image has loaded, so server.user.lastCaptcha() matches
 * what is shown. The mobile path ends in an Intent that the test launches by hand into
 * ResetPasswordActivity, and setNewPassword completes that screen. The email path reaches the same
 * screen through openResetLink, which resolves a link the way the platform would.
 */
package pack.ala.ala_cloudrun.account;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.EntryLoginActivity;
import pack.ala.ala_cloudrun.activity.ForgotPasswordActivity;
import pack.ala.ala_cloudrun.activity.ResetPasswordActivity;
import standin.server.UserApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Forgotten password (by email or by mobile) and setting a new one.
 */
public class PasswordTest extends AccountTest {

    /**
     * Opens the forgotten-password screen from the login pane and waits for its captcha.
     */
    private static ForgotPasswordActivity forgotPassword() {
        EntryLoginActivity entry = entry();
        click(entry, R.id.text_login);
        click(entry, R.id.text_login_forgot_password);
        ForgotPasswordActivity activity = next(entry, ForgotPasswordActivity.class);
        // The captcha is fetched asynchronously; reading lastCaptcha before the drawable is set
        // could give the code of an earlier request, or none.
        waitUntil("the captcha", () -> ((ImageView) activity.findViewById(R.id.image_random_code)).getDrawable() != null);
        return activity;
    }

    @Test
    public void forgotPasswordByEmailSendsMail() {
        server.user.addAccount("ann@example.com", "secret1", "Ann");
        ForgotPasswordActivity activity = forgotPassword();
        type(activity, R.id.edit_email, "ann@example.com");
        type(activity, R.id.edit_verification_email, "ann@example.com");
        // The captcha is typed exactly as the server issued it.
        type(activity, R.id.edit_verification_code, server.user.lastCaptcha());
        click(activity, R.id.text_submit);
        AlertDialog sent = dialog();
        assertEquals(activity.getString(R.string.send_email_success), message(sent));
        press(sent, AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        // received returns the request bodies for one endpoint in order; the first must carry the
        // address typed into the form.
        assertEquals("ann@example.com", server.received("user/forgetPWD").get(0).get("email").getAsString());
    }

    /**
     * Types the new password twice, sends it and confirms the result.
     */
    private static void setNewPassword(ResetPasswordActivity activity, String password) {
        type(activity, R.id.edit_password, password);
        type(activity, R.id.edit_verification_password, password);
        click(activity, R.id.text_update_password);
        // A mismatch or a failed request would show a different message, so this assertion also
        // proves the request succeeded.
        AlertDialog done = dialog();
        assertEquals(activity.getString(R.string.reset_password_success), message(done));
        press(done, AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forgotPasswordByMobileResetsWithTheSmsCode() {
        // The account has no email, so the phone number set next is the only way to find it.
        UserApi.Account bo = server.user.addAccount(null, "secret2", "Bo");
        bo.phone = "9012345678";
        ForgotPasswordActivity activity = forgotPassword();
        click(activity, R.id.text_select_type);
        // Choosing Japan sets the country code that the SMS request and the reset Intent both
        // carry as "81".
        chooseCountry(activity, "Japan");
        type(activity, R.id.edit_mobile, "9012345678");
        // The same number goes into the confirmation field, which the mobile path reuses.
        type(activity, R.id.edit_verification_email, "9012345678");
        click(activity, R.id.text_send_verification_code);
        assertTrue(visible(activity, R.id.text_count_down));
        // Both conditions must hold: the server has issued a code for country 81 and this number,
        // and the activity's private smsVerificationCode field, read by reflection, is filled
        // before the code is typed and submitted.
        waitUntil("the SMS code", () -> server.user.smsCodeFor("81", "9012345678") != null
                && ReflectionHelpers.getField(activity, "smsVerificationCode") != null);
        String code = server.user.smsCodeFor("81", "9012345678");
        type(activity, R.id.edit_verification_code, code);
        click(activity, R.id.text_submit);
        // started returns the Intent the activity asked for without running it; its extras are
        // checked here, and then it is launched by hand.
        Intent reset = started(activity, ResetPasswordActivity.class);
        assertEquals("9012345678", reset.getStringExtra(ResetPasswordActivity.MOBILE));
        assertEquals("81", reset.getStringExtra(ResetPasswordActivity.COUNTRY_CODE));
        assertEquals(code, reset.getStringExtra(ResetPasswordActivity.SMS_VERIFY_CODE));
        assertTrue(activity.isFinishing());
        setNewPassword(launch(ResetPasswordActivity.class, reset), "newpass2");
        // Logging in by number with the new password proves the server stored it.
        login("9012345678", "newpass2");
    }

    /**
     * The reset link of the server's mail, opened as Android would: through the manifest's
     * intent-filter.
     */
    private static ResetPasswordActivity openResetLink(String email) throws Exception {
        // The email is the last path segment of a loopback link.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8765/resetPassword/" + email));
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(link, 0);
        // Exactly one activity must claim the link; more than one would make the platform show a
        // chooser.
        assertEquals(1, found.size());
        // asSubclass fails the test with a ClassCastException if the resolved activity is not a
        // ResetPasswordActivity.
        return launch(Class.forName(found.get(0).activityInfo.name).asSubclass(ResetPasswordActivity.class), link);
    }

    @Test
    public void resetPasswordFromTheMailedLink() throws Exception {
        server.user.addAccount("ann@example.com", "secret1", "Ann");
        setNewPassword(openResetLink("ann@example.com"), "newpass1");
        login("ann@example.com", "newpass1");
    }

    @Test
    public void passwordsThatDifferAreNotSent() throws Exception {
        // No account is added: the mismatch must be caught on the device before any request goes
        // out.
        ResetPasswordActivity activity = openResetLink("ann@example.com");
        type(activity, R.id.edit_password, "newpass1");
        type(activity, R.id.edit_verification_password, "newpass2");
        click(activity, R.id.text_update_password);
        assertEquals(activity.getString(R.string.password_and_re_enter_not_same), message(dialog()));
        // An empty list shows that no reset request was sent.
        assertTrue(server.received("user/resetPWD").isEmpty());
    }
}
