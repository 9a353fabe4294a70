// Stand-in for the maker's app core library (app.core.common): the export of a saved run. Runs go
// to the cloud (SportRecordManager), so the foreground screen says where to find them.
package app.core.common.util;

import android.app.Activity;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.ActivityCollector;
import pack.ala.ala_cloudrun.widget.dialog.MessageDialog;

public class DialogHelper {
    public static void show() {
        Activity activity = ActivityCollector.getTopActivity();
        if (activity != null) {
            new MessageDialog(activity).setMessage(R.string.sport_export_message).show();
        }
    }
}
