/*
 * Binds DialogBuilder's type parameter to MessageDialog and adds no behaviour of its own beyond
 * taking the Activity.
 */
package pack.ala.ala_cloudrun.widget.dialog;

import android.app.Activity;

/**
 * A message with one confirm button.
 */
public class MessageDialog extends DialogBuilder<MessageDialog> {
    public MessageDialog(Activity activity) {
        super(activity);
    }
}
