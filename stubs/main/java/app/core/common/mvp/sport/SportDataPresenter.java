// Stand-in for the maker's MVP library (app.core.common.mvp), which no registry serves: only the
// members the app calls. The runs list's presenter: it sends a run to the treadmill as a program
// (com.alatech.alable) and opens the run screen once the treadmill runs it.
package app.core.common.mvp.sport;

import android.content.Intent;

import com.alatech.alable.manager.btm.BtmTreadmillManager;
import com.alatech.alalib.bean.file.AlaFile;

import java.util.List;

import app.core.common.mvp.base.BasePresenter;
import app.core.common.util.DeviceManager;
import app.core.common.view.dialog.LoadingDialog;
import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.sport_data.SportDataActivity;
import pack.ala.ala_cloudrun.activity.sport_data.SportRunActivity;

public class SportDataPresenter extends BasePresenter<SportDataActivity> {
    /**
     * Minutes a program segment lasts, as the run screen charts it.
     */
    public static final String PROGRAM_RESOLUTION = "2";

    /**
     * A next page is being fetched.
     */
    public boolean loadingMore;

    /**
     * Sends the run to the connected treadmill as a program. A run without points throws.
     */
    public void upload(AlaFile file) {
        List<List<Float>> program = SportRunPresenter.toProgram(file.getActivityPointLayer(), PROGRAM_RESOLUTION);
        SportDataActivity view = getView();
        if (program.get(0).isEmpty()) {
            throw new IllegalStateException(view.getString(R.string.sport_no_program));
        }
        BtmTreadmillManager manager = DeviceManager.getInstance().bleDevice.getBtmManager();
        view.loadingDialog = new LoadingDialog(view);
        view.dialogReady = true;
        manager.sendProgram(program.get(0), program.get(1), SportRunPresenter.segmentSeconds(PROGRAM_RESOLUTION),
                new BtmTreadmillManager.ProgramListener() {
                    @Override
                    public void onProgress(int taken, int count) {
                        view.showLoading(false, "");
                        view.loadingDialog.setMessage(view.getString(R.string.sport_sending_program, taken, count));
                        if (taken == 1) view.loadingDialog.show();
                    }

                    @Override
                    public void onStarted() {
                        view.loadingDialog.dismiss();
                        view.dialogReady = false;
                        SportRunActivity.currentFile = file;
                        view.startActivity(new Intent(view, SportRunActivity.class));
                    }

                    @Override
                    public void onFailure(boolean busy) {
                        view.loadingDialog.dismiss();
                        view.dialogReady = false;
                        view.showLoading(false, "");
                        if (busy) {
                            view.showWarning(R.string.msg_device_busy_please_stop);
                        } else {
                            view.showError(view.getString(R.string.sport_treadmill_no_answer));
                        }
                    }
                });
    }
}
