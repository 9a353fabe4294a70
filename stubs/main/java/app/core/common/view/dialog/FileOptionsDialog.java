// Stand-in for the maker's app core library (app.core.common): what to do with a run that is
// being recorded: save it, discard it, or go on.
package app.core.common.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

import pack.ala.ala_cloudrun.R;

public class FileOptionsDialog {
    public interface Listener {
        void onSave();

        void onDiscard();
    }

    private final Context context;
    public Listener listener;

    public FileOptionsDialog(Context context) {
        this.context = context;
    }

    /**
     * Save and discard tell the listener; go on closes the dialog.
     */
    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.sport_file_options)
                .setPositiveButton(R.string.sport_save, (d, which) -> listener.onSave())
                .setNegativeButton(R.string.sport_discard, (d, which) -> listener.onDiscard())
                .setNeutralButton(R.string.sport_go_on, null)
                .show();
    }
}
