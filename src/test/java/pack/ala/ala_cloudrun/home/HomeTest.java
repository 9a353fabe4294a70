/*
 * Logs in through the entry screen and checks what MainActivity and SettingActivity show for an
 * account set up on the server: name, level, experience bar, avatar, notice, version and mode
 * list. Native graphics mode makes bitmaps hold real pixels, which assertAvatarColour needs in
 * order to read the avatar's colour. png builds the avatar the server hands out, so a test
 * controls its colour and can compare it with what is drawn. The last test uses no account: it
 * refuses the storage permissions and answers the home screen's own permission request.
 */
package pack.ala.ala_cloudrun.home;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import pack.ala.ala_cloudrun.AppTest;
import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.EntryLoginActivity;
import pack.ala.ala_cloudrun.activity.MainActivity;
import pack.ala.ala_cloudrun.activity.race_activity.SettingActivity;
import standin.server.UserApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home after a login through the entry screen: the user's header, the notice, the modes, and the
 * way to Settings.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest extends AppTest {

    static MainActivity logIn(String email, String password) {
        // Starts a fresh entry screen and passes it to the logIn overload that takes an activity.
        return logIn(launch(EntryLoginActivity.class), email, password);
    }

    /**
     * A PNG of one colour, as base64 text.
     */
    static String png(int width, int height, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // Every pixel gets the same colour, so any pixel read later should match it.
        for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        // Returns Base64 text, the form stored in the account's icon field.
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /**
     * Asserts the avatar's colour, within what JPEG keeps of it.
     */
    static void assertAvatarColour(int rgb, Activity activity) {
        ImageView avatar = activity.findViewById(R.id.image_avatar);
        // Pixel (5, 5) lies inside any avatar at least six pixels across.
        int shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(5, 5);
        // Shifts 0, 8 and 16 compare blue, green and red in turn. For 0x2E7D32, a shown 0x2F7A30
        // passes with differences of 1, 3 and 2, while any channel off by 8 or more fails.
        for (int shift = 0; shift < 24; shift += 8) {
            // The mask drops the alpha byte, so the message shows only RGB.
            assertTrue(String.format("avatar %06X, not %06X", shown & 0xFFFFFF, rgb),
                    Math.abs((shown >> shift & 0xFF) - (rgb >> shift & 0xFF)) < 8);
        }
    }

    @Test
    public void homeShowsTheLoggedInUserAndItsSettingButtonOpensSettings() throws Exception {
        UserApi.Account ann = server.user.addAccount("ann@example.com", "Secret123", "Ann");
        // With 200 experience, the header is expected to read LV2 with the bar at 25.
        ann.raceExp = 200;
        ann.icon = png(64, 64, 0x2E7D32);
        server.app.setNotice("Race night on Friday");

        MainActivity home = logIn("ann@example.com", "Secret123");
        // The level is filled in only after the account data arrives.
        waitUntil("the level", () -> text(home, R.id.text_level).equals("LV2"));
        assertEquals("Ann", text(home, R.id.text_name));
        assertEquals(25, ((ProgressBar) home.findViewById(R.id.text_experience_bar)).getProgress());
        assertAvatarColour(0x2E7D32, home);
        assertEquals("Race night on Friday", text(home, R.id.MarqueeText));
        assertTrue(visible(home, R.id.MarqueeText));
        assertEquals("V1.0", text(home, R.id.text_version_name));
        // No advertisement is shown.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.image_advertisement).getVisibility());
        RecyclerView modes = home.findViewById(R.id.recycler_select_mode);
        Set<String> names = new HashSet<>();
        // Names are collected from the rows that are laid out, trimmed and compared as a set, so
        // their order does not matter.
        for (int i = 0; i < modes.getChildCount(); i++) {
            names.add(((TextView) modes.getChildAt(i).findViewById(R.id.text_mode_name)).getText().toString().trim());
        }
        assertEquals(Set.of("Race", "Training", "Customization"), names);

        click(home, R.id.image_setting);
        SettingActivity settings = next(home, SettingActivity.class);
        assertEquals("Ann", text(settings, R.id.text_user_name));
        // Settings shows the same user and the same avatar.
        assertAvatarColour(0x2E7D32, settings);
    }

    @Test
    public void refusingStoragePermissionClosesHome() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity home = launch(MainActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Asking alone does not close the screen; only the answer does.
        assertFalse(home.isFinishing());
        // Two denials, one for each storage permission requested.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(home.isFinishing());
    }
}
