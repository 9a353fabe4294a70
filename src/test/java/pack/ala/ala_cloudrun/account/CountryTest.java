/*
 * Checks the country list's two ways out: tapping a row finishes with RESULT_OK and extras for
 * that country, and the close button finishes with RESULT_CANCELED.
 */
package pack.ala.ala_cloudrun.account;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.SelectCountryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The country list: a tap returns the country, the close button returns none.
 */
public class CountryTest extends AccountTest {

    @Test
    public void tapReturnsCountryAndCloseReturnsNone() {
        SelectCountryActivity list = launch(SelectCountryActivity.class);
        // Germany's row should give the name, the code "DE" and the dialling number "49" as
        // extras.
        tapCountry(list, "Germany");
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals("Germany", result.getStringExtra("COUNTRY_NAME"));
        assertEquals("DE", result.getStringExtra("COUNTRY_CODE"));
        assertEquals("49", result.getStringExtra("COUNTRY_NUMBER"));
        assertTrue(list.isFinishing());

        // A new list is launched because the first one has already finished.
        SelectCountryActivity closed = launch(SelectCountryActivity.class);
        click(closed, R.id.img_close);
        assertTrue(closed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
    }
}
