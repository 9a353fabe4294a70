// Stand-in for the maker's app core library (app.core.common): a dialog that tells how a long
// task goes; the back key hides it and show brings it back.
package app.core.common.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class LoadingDialog {
    private final AlertDialog dialog;

    public LoadingDialog(Context context) {
        dialog = new AlertDialog.Builder(context).setMessage(" ").setCancelable(true).create();
    }

    public void setMessage(String message) {
        dialog.setMessage(message);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
