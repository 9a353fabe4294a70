package pack.ala.ala_cloudrun.widget.dialog;

import android.app.Activity;

/**
 * A question with a confirm and a cancel button.
 */
public class ConfirmDialogBuilder extends DialogBuilder<ConfirmDialogBuilder> {
    public ConfirmDialogBuilder(Activity activity) {
        super(activity);
    }
}
