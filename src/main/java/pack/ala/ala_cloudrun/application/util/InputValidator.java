/*
 * Static check that a typed text is a non-empty run of ASCII digits; null fails too.
 */
package pack.ala.ala_cloudrun.application.util;

import android.text.TextUtils;

/**
 * Checks of what a user types. A number (a phone number, an id, a country's dial code) is digits
 * only.
 */
public class InputValidator {

    public static boolean isValidNumber(String text) {
        return !TextUtils.isEmpty(text) && text.matches("[0-9]+");
    }
}
