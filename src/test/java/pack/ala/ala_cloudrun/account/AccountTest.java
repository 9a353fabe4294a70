/*
 * Helpers for the account tests, built on AppTest. entry launches EntryLoginActivity directly and
 * waits for its entry pane, and the login helpers go on from there. chooseCountry moves a result
 * from the country list back to the calling activity by hand, because Robolectric does not pass
 * results between activities on its own. restartApp rebuilds the Application object over the same
 * stored data, so a test can check what persists across starts.
 */
package pack.ala.ala_cloudrun.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import pack.ala.ala_cloudrun.AppTest;
import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.EntryLoginActivity;
import pack.ala.ala_cloudrun.activity.SelectCountryActivity;
import pack.ala.ala_cloudrun.data.CountryRepository;
import pack.ala.ala_cloudrun.application.ApplicationManager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the account tests share: the app started to its entry pane, typing into a field, a login
 * through the login pane, choosing a country and a restart of the app.
 */
abstract class AccountTest extends AppTest {

    /**
     * Types the id and password into the login pane and taps its login button.
     */
    static EntryLoginActivity tryLogin(String id, String password) {
        // Returns the entry activity, so the caller can inspect the dialog or the state after the
        // attempt.
        EntryLoginActivity activity = entry();
        tryLogin(activity, id, password);
        return activity;
    }

    /**
     * Logs in through the login pane and checks that Home opens.
     */
    static void login(String id, String password) {
        EntryLoginActivity activity = entry();
        logIn(activity, id, password);
        // The entry activity finishes once it has opened Home.
        assertTrue(activity.isFinishing());
    }

    /**
     * Opens the country list from the screen's text_country, taps the named country and hands
     * the list's result back to the screen.
     */
    static void chooseCountry(Activity from, String name) {
        click(from, R.id.text_country);
        // Peeked before next takes it, so the request code is still available for receiveResult
        // below.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        SelectCountryActivity list = next(from, SelectCountryActivity.class);
        tapCountry(list, name);
        assertTrue(list.isFinishing());
        // Delivers the list's result code and intent to the calling activity, as the system would
        // on return.
        shadowOf(from).receiveResult(intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    /**
     * Scrolls the country list to the named country and taps its row.
     */
    static void tapCountry(SelectCountryActivity list, String name) {
        RecyclerView recycler = list.findViewById(R.id.recycler_country);
        int position = 0;
        while (!name.equals(CountryRepository.getCountryList().get(position).getCountryName())) position++;
        // Scrolling first and then idling lays the row out; otherwise
        // findViewHolderForAdapterPosition could return null for a row off screen.
        recycler.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Starts the app's Application anew over the same data, as a new process of the app would:
     * its database file stays, and all it holds in memory is built again.
     */
    static void restartApp() {
        ApplicationManager app = new ApplicationManager();
        // Attaches the new Application to the same base context, so it reads the same database
        // files.
        shadowOf(app).callAttach(RuntimeEnvironment.getApplication().getBaseContext());
        app.onCreate();
    }

    /**
     * Starts the app's launcher screen and waits until its checks lead to the entry pane.
     */
    static EntryLoginActivity entry() {
        // Launches EntryLoginActivity by class rather than through the launcher query.
        EntryLoginActivity activity = launch(EntryLoginActivity.class);
        waitUntil("the entry pane", () -> visible(activity, R.id.layout_entry));
        return activity;
    }

    /**
     * Sets the text directly, with no key events.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
