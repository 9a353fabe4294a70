/*
 * Tests login and the session across restarts. Accounts are added on the server, the user logs in
 * through the entry pane, and ageToken moves the stored token timestamp back. restartApp and a new
 * EntryLoginActivity then show whether the app goes straight to Home, refreshes the token or stays
 * on the entry pane. The server's received requests show which calls were made.
 */
package pack.ala.ala_cloudrun.account;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.EntryLoginActivity;
import pack.ala.ala_cloudrun.activity.MainActivity;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import pack.ala.ala_cloudrun.application.AppSession;
import pack.ala.ala_cloudrun.model.UserInfo;
import standin.server.UserApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Log in, and stay logged in across starts of the app.
 */
public class LoginTest extends AccountTest {
    /**
     * One day in seconds; the token timestamp is in seconds, as the final check in the refresh
     * test compares it with currentTimeMillis / 1000.
     */
    private static final long DAY = 24 * 60 * 60;

    @Test
    public void loginByEmailStoresUserAndOpensHome() throws Exception {
        UserApi.Account ann = server.user.addAccount("ann@example.com", "secret1", "Ann");
        // The id is typed in mixed case, yet the stored account comes back in lower case.
        login("Ann@Example.com", "secret1");
        UserInfo user = ApplicationManager.getSession().getUserInfo();
        assertEquals("Ann", user.getName());
        assertEquals("ann@example.com", user.getAccount());
        // The saved token must belong to the account the server created.
        assertEquals(ann, server.user.accountFor(user.getToken()));
    }

    private static void ageToken(long days) {
        AppSession session = ApplicationManager.getSession();
        UserInfo user = session.getUserInfo();
        // Makes the stored token older by the given days, for example 20 days moves it back
        // 1,728,000 seconds. Saving it stores the change in the session.
        user.setTokenTimeStamp(String.valueOf(Long.parseLong(user.getTokenTimeStamp()) - days * DAY));
        session.saveUserInfo(user);
    }

    @Test
    public void nextStartGoesHomeAndRenewsTokenAfter14Days() throws Exception {
        UserApi.Account ann = server.user.addAccount("ann@example.com", "secret1", "Ann");
        login("ann@example.com", "secret1");
        // With a new token, the next start goes to Home without asking for a refresh.
        restartApp();
        EntryLoginActivity second = launch(EntryLoginActivity.class);
        waitUntil("home", second::isFinishing);
        started(second, MainActivity.class);
        assertTrue(server.received("user/refreshToken").isEmpty());

        // At 20 days old, the next start must refresh using the old token and still go to Home.
        ageToken(20);
        String oldToken = ApplicationManager.getSession().getUserInfo().getToken();
        restartApp();
        EntryLoginActivity third = launch(EntryLoginActivity.class);
        waitUntil("home", third::isFinishing);
        started(third, MainActivity.class);
        assertEquals(oldToken, server.received("user/refreshToken").get(0).get("token").getAsString());
        // A further restart reloads the session from storage, proving the new token and timestamp
        // were saved.
        restartApp();
        UserInfo user = ApplicationManager.getSession().getUserInfo();
        assertNotEquals(oldToken, user.getToken());
        assertEquals(ann, server.user.accountFor(user.getToken()));
        // The new timestamp must be within 60 seconds of now.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(user.getTokenTimeStamp())) < 60);
    }

    @Test
    public void tokenOlderThan28DaysLeavesEntryPane() {
        server.user.addAccount("ann@example.com", "secret1", "Ann");
        login("ann@example.com", "secret1");
        ageToken(30);
        restartApp();
        // At 30 days old the user is still stored, but the entry pane stays open and no refresh is
        // requested.
        assertEquals("Ann", ApplicationManager.getSession().getUserInfo().getName());
        EntryLoginActivity activity = entry();
        assertFalse(activity.isFinishing());
        assertTrue(server.received("user/refreshToken").isEmpty());
    }

    @Test
    public void wrongPasswordOrUnknownIdShowsServersMessage() {
        server.user.addAccount("ann@example.com", "secret1", "Ann");
        // One attempt uses a wrong password and the other an unknown phone-style id, and both
        // expect the same server message.
        for (String[] login : new String[][]{{"ann@example.com", "secret2"}, {"886912345678", "secret1"}}) {
            EntryLoginActivity activity = tryLogin(login[0], login[1]);
            assertEquals(activity.getString(R.string.CloudMessage_1011), message(dialog()));
            assertFalse(activity.isFinishing());
            // Clears the last dialog, so the next dialog() call waits for the dialog of the next
            // attempt.
            ShadowAlertDialog.reset();
        }
        // Both failed attempts reached the server, and neither saved a token.
        assertEquals(2, server.received("user/login").size());
        assertEquals("", ApplicationManager.getSession().getUserInfo().getToken());
    }

    @Test
    public void emptyPasswordIsRefusedWithoutAskingTheServer() {
        // An empty password is refused on the device and never reaches user/login.
        EntryLoginActivity activity = tryLogin("ann@example.com", "");
        assertEquals(activity.getString(R.string.login_failed_text), message(dialog()));
        assertTrue(server.received("user/login").isEmpty());
    }
}
