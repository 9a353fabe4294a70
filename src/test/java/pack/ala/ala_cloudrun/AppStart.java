package pack.ala.ala_cloudrun;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;


import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would (README: the start command): the stand-in server, the
 * Application of the manifest, the MAIN/LAUNCHER screen (with -Dlogin=EMAIL:PASSWORD, Home after
 * that login); runs the main looper until the screen settles, prints the texts on screen and
 * writes target/screen.png. Its name keeps the plain test run from running it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        // The launcher activity is found from the manifest, the same way StartTest finds it.
        Activity activity = StartTest.launchLauncher();
        String login = System.getProperty("login");
        if (login != null) {  // -Dlogin=EMAIL:PASSWORD: a new account on the server, logged in on the entry screen
            String[] account = login.split(":", 2);
            // The display name is the part of the email before the '@', so name@host becomes
            // "name".
            server.user.addAccount(account[0], account[1], account[0].replaceAll("@.*", ""));
            activity = logIn(activity, account[0], account[1]);
        }
        // The loop ends once the visible texts have stayed the same for 2 seconds, or after 15
        // seconds in all. Each pass runs the tasks that are due on the main looper, then compares
        // the current texts with the last ones.
        String last = "";
        long settledSince = System.currentTimeMillis();
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - settledSince < 2_000) {
            shadowOf(Looper.getMainLooper()).idle();
            String now = texts(activity.getWindow().getDecorView(), new StringBuilder()).toString();
            if (!now.equals(last)) {
                last = now;
                settledSince = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        System.out.print(last);
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which comes from the qualifiers set in
        // AppTest's Config.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // A hidden view is skipped together with all its children, so only text the user could see
        // gets printed.
        if (!view.isShown()) return out;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are left out, and each text goes on its own line indented by two spaces.
            if (text.length() > 0) out.append("  ").append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
