// Stand-in for the maker's MVP library (app.core.common.mvp): the runs list's answer to the tip
// that no treadmill is connected: it opens the treadmill scan to bind one.
package app.core.common.mvp.sport;

import android.content.Intent;

import pack.ala.ala_cloudrun.activity.ScanBleActivity;
import pack.ala.ala_cloudrun.activity.sport_data.SportDataActivity;
import pack.ala.ala_cloudrun.widget.dialog.OnDialogClickListener;

public class SportListScrollListener implements OnDialogClickListener {
    private final SportDataActivity activity;

    public SportListScrollListener(SportDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.startActivity(new Intent(activity, ScanBleActivity.class));
    }
}
