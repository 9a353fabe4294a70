// Stand-in for the maker's MVP library (app.core.common.mvp): the run screen's answer to the file
// options: save the run, or leave it unsaved.
package app.core.common.mvp.sport;

import app.core.common.view.dialog.FileOptionsDialog;
import pack.ala.ala_cloudrun.activity.sport_data.SportRunActivity;

public class FileOptionsListener implements FileOptionsDialog.Listener {
    private final SportRunActivity activity;

    public FileOptionsListener(SportRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSave() {
        ((SportRunPresenter) activity.presenter).save();
    }

    @Override
    public void onDiscard() {
        ((SportRunPresenter) activity.presenter).stop();
        activity.finish();
    }
}
