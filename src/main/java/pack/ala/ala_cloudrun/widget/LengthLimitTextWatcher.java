/*
 * Trims an editable after each change; the two other watcher callbacks do nothing.
 */
package pack.ala.ala_cloudrun.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Cuts the text of the field it watches to at most maxLength characters.
 */
public class LengthLimitTextWatcher implements TextWatcher {
    private final int maxLength;

    public LengthLimitTextWatcher(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            // Deleting inside afterTextChanged fires the watcher again, but the text is then
            // exactly maxLength long, so the second pass stops. Pasting 14 characters at a limit
            // of 10 removes the last 4; a limit of 0 clears the field.
            s.delete(maxLength, s.length());
        }
    }
}
