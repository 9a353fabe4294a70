/*
 * Adds nothing to DialogBuilder; the two actions use its positive and negative texts and
 * listeners.
 */
package pack.ala.ala_cloudrun.widget.dialog;

import android.app.Activity;

/**
 * A choice between two actions, each with its own listener.
 */
public class ActionDialogBuilder extends DialogBuilder<ActionDialogBuilder> {
    public ActionDialogBuilder(Activity activity) {
        super(activity);
    }
}
