/*
 * Drives the firmware restore screen for a treadmill on top of OTAManager. onCreate shows the
 * restore layout and calls checkData. If the device info is ready, it sets STATUS_ACCOUNT and
 * calls initData, which picks the model image and calls checkFWVersion. Otherwise checkData
 * reposts checkDeviceInfo every 1500 ms, and that runnable repeats the same success path. A tap on
 * the next-scan button either starts connectBle or moves STATUS_ACCOUNT to STATUS_DOWNLOAD, and a
 * finished download moves STATUS_DOWNLOAD to STATUS_UPDATE. The steps share status, isConnected,
 * isReConnect, errorTime and checkDataHandler.
 */
package pack.ala.ala_cloudrun.activity.race_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import okhttp3.ResponseBody;

import java.util.Objects;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.ala_ble.BleDataParser;
import pack.ala.ala_cloudrun.api.app_info_7000.updateFile_7001.DownloadFileInfo;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import pack.ala.ala_cloudrun.application.AppLogger;
import pack.ala.ala_cloudrun.application.ConnectCallback;
import pack.ala.ala_cloudrun.application.AppLog;
import pack.ala.ala_cloudrun.application.AppInfo;

import retrofit2.Response;

public class OTARestoreActivity extends OTAManager {

    /*  ================================================================================================
                        Lifecycle
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.info("OTA","OTARestoreActivity");
        writeStringBuffer("OTARestoreActivity");

        if(layoutRestoreAccountMain.getVisibility() != View.VISIBLE) layoutRestoreAccountMain.setVisibility(View.VISIBLE);

        // When this fails, checkData has already posted a retry or given up, so nothing more
        // happens here.
        if (checkData()){
            dismissProcessDialog();
            AppLog.warn("OTA_Activity", "setStatus:STATUS_ACCOUNT");
            AppLog.info("OTA","checkData-success");
            writeStringBuffer("checkData-success");
            setStatus(STATUS_ACCOUNT);
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the connect attempt and the data check still waiting on the handler.
        checkDataHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /*  ================================================================================================
                        Method
     */

    public static Intent getStartIntent(Context context, String type) {
        // With FLAG_ACTIVITY_SINGLE_TOP, an instance already on top of the task is reused rather
        // than a second one being stacked.
        return new Intent(context, OTARestoreActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(INTENT_TYPE, type);
    }

    @Override
    protected boolean checkData() {
        // A true super.checkData() (version or name missing, asked again), an empty name or a name
        // of "00000" each trigger a retry.
        if (super.checkData() || TextUtils.isEmpty(bleTreadmillDeviceInfo.getDeviceName()) || Objects.equals("00000", bleTreadmillDeviceInfo.getDeviceName())){
            // errorTime counts posted retries. Starting from 0, failing checks at counts 0 through
            // 5 each post one, so the seventh failing check stops the chain.
            if(errorTime>5) {
                AppLog.info("OTA","checkData-get > 5 times");
                writeStringBuffer("checkData-get > 5 times");
                // Giving up sets no status, so the screen stays in whatever status it had.
                dismissProcessDialog();
                return false;
            }
            checkDataHandler.postDelayed(checkDeviceInfo,1500);
            errorTime++;
            return false;
        }
        return true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        // A String switch throws on a null action, so each broadcast handled here must carry an
        // action.
        switch (action) {
            case "ACTION_GATT_CONNECTED_BTM" :
                break;
            case "ACTION_DATA_AVAILABLE_BTM" :
                String parseData = intent.getStringExtra("EXTRA_DATA_BTM");
                BleDataParser bleDataParser = new BleDataParser().parse(parseData);
                bleDataParser.getType();
                break;
        }
    }

    @Override
    protected void connectBle() {
        // Each attempt waits 1000 ms and is dropped if a connection has already succeeded. While
        // attempts are running (isReConnect), a further call starts no second series; none starts
        // once the screen is destroyed.
        if(isReConnect || isDestroyed()) return;
        isReConnect = true;
        checkDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A connection that arrived during the 1000 ms wait ends the series, and clearing
                // isReConnect lets a later call start a new one.
                if(isConnected) {
                    isReConnect = false;
                    return;
                }
                AppLog.debug("OTA_Activity","run Handler for connectBle");
                ApplicationManager.getSession().setDevice(bleTreadmillDeviceInfo);
                ApplicationManager.getConfig().connect(new ConnectCallback() {
                    @Override
                    public void onSuccess() {
                        // Clearing isReConnect on both outcomes is what lets connectBle run again.
                        isReConnect = false;
                        isConnected = true;
                        AppLog.debug("OTA_Activity","connectBle_onSuccess");
                        // The serial number is published on success here and again on each
                        // connected tap.
                        AppInfo.serialNumber = sn;
                    }

                    @Override
                    public void onFailure() {
                        isReConnect = false;
                        isConnected = false;
                        // A failure schedules another attempt through connectBle, so retries
                        // continue every second until one succeeds or the screen is destroyed.
                        connectBle();
                        AppLog.debug("OTA_Activity","connectBle_onFailure");
                    }
                },5);
            }
        }, 1000);
    }

    @Override
    protected void downloadFile(Response<ResponseBody> response , DownloadFileInfo fileInfo) {
        super.downloadFile(response , fileInfo);
        // Only STATUS_DOWNLOAD moves to STATUS_UPDATE; a download in any other status leaves the status unchanged.
        if(status == STATUS_DOWNLOAD) setStatus(STATUS_UPDATE);
    }

    @Override
    protected void initData() {
        super.initData();
        textTitleActivity.setText(getResources().getString(R.string.restoration));
        String message = getResources().getString(R.string.restore_message);
        AppLogger.debug("message:" + message);
        // Html.fromHtml renders any markup held in the string resource rather than showing it as
        // text.
        textRestoreMessage.setText(Html.fromHtml(message));
        // The model name is shown underlined behind a ▼ marker.
        textTreadmillName.setText(Html.fromHtml("▼" + "<u>" + bleName + "</u>"));
        // AT300 reuses the AT200 image, and AT6000 keeps the current background. Any other name,
        // such as "AT900", shows the type error dialog and returns before checkFWVersion. A null
        // bleName would make this switch throw.
        switch (bleName){
            case "AT200" :
                imageTreadmill.setBackgroundResource(R.mipmap.treadmill_ota_key_at200);
                break;
            case "AT300" :
                imageTreadmill.setBackgroundResource(R.mipmap.treadmill_ota_key_at200);
                break;
            case"AT400" :
                imageTreadmill.setBackgroundResource(R.mipmap.treadmill_ota_key_at400);
                break;
            case "AT500" :
                imageTreadmill.setBackgroundResource(R.mipmap.treadmill_ota_key_at500);
                break;
            case "AT800" :
                imageTreadmill.setBackgroundResource(R.mipmap.treadmill_ota_key_at800);
                break;
            case "AT6000" :
                break;
            default:
                getDialog("",getResources().getString(R.string.get_treadmill_type_error));
                return;
        }

        // Reached only for the six models listed above.
        checkFWVersion(bleTreadmillDeviceInfo);
    }

    /**
     * Posted by checkData with a 1500 ms delay. A failed check inside reposts this runnable, so
     * the chain runs until a check succeeds or errorTime passes 5.
     */
    protected Runnable checkDeviceInfo = new Runnable() {
        @Override
        public void run() {
            if(checkData()) {
                dismissProcessDialog();
                AppLog.warn("OTA_Activity", "setStatus:STATUS_ACCOUNT");
                AppLog.info("OTA","checkData-success");
                writeStringBuffer("checkData-success");
                setStatus(STATUS_ACCOUNT);
                initData();
            }
        }
    };

    /*  ================================================================================================
                        Widget
     */

    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        // Only text_next_scan_ble is handled here; any other view is left to super.onViewClicked.
        switch (view.getId()){
            case R.id.text_next_scan_ble:
                // Without a connection, the tap only starts connecting (unless attempts are
                // already running), and a later tap advances
                // the status. STATUS_ACCOUNT moves to STATUS_DOWNLOAD; other statuses are left as they are.
                if(isConnected){
                    AppInfo.serialNumber = sn;
                    if(status == STATUS_ACCOUNT) setStatus(STATUS_DOWNLOAD);
                }else{
                    connectBle();
                }
                break;
        }
    }
}
