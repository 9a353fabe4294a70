/*
 * Drives the firmware update screen for a treadmill on top of OTAManager. onCreate shows the
 * update layout and calls checkData. If that passes, it sets STATUS_ACCOUNT and calls initData,
 * which checks bleName and sn before calling checkFWVersion. initCheckUpdateData sorts the
 * returned update entries into the RF, MCU, backup MCU and bootloader fields, and it shows either
 * the forced or the optional update layout. After downloadFile, the device is switched to OTA mode
 * and connectBle runs. A later version-and-status packet then moves STATUS_DOWNLOAD to
 * STATUS_UPDATE while isOTAStatus is set.
 */
package pack.ala.ala_cloudrun.activity.race_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.Objects;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.ala_ble.BleDataParser;
import pack.ala.ala_cloudrun.api.ResponseModel;
import pack.ala.ala_cloudrun.api.app_info_7000.checkFWVersion_7004.CheckFWVersionInfo;
import pack.ala.ala_cloudrun.api.app_info_7000.checkFWVersion_7004.IsUpdateModel;
import pack.ala.ala_cloudrun.api.app_info_7000.updateFile_7001.DownloadFileInfo;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import pack.ala.ala_cloudrun.application.AppLogger;
import pack.ala.ala_cloudrun.application.AppLog;

import retrofit2.Response;

public class OTAUpdateActivity extends OTAManager {

    /*  ================================================================================================
                        Lifecycle
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.info("OTA","OTA update");
        writeStringBuffer("OTA update");

        if(layoutUpdateAccountMain.getVisibility() != View.VISIBLE) layoutUpdateAccountMain.setVisibility(View.VISIBLE);
        textTitleActivity.setText(getResources().getString(R.string.update));

        // On failure the message and status stay unset, and checkData has either posted a retry or
        // shown the serial number error.
        if (checkData()){
            textMcuAccount.setText(getResources().getString(R.string.ota_update_message));
            dismissProcessDialog();
            setStatus(STATUS_ACCOUNT);
            AppLog.info("OTA","✔✔✔✔✔checkData-success");
            writeStringBuffer("✔✔✔✔✔checkData-success");
            initData();
        }
    }

    /*  ================================================================================================
                        Method
     */

    public static Intent getStartIntent(Context context, String type) {
        return new Intent(context, OTAUpdateActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(INTENT_TYPE, type);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // A null action makes this String switch throw, so each broadcast handled here needs an
        // action.
        switch (intent.getAction()){
            case "ACTION_DATA_AVAILABLE_BTM" :
                String parseData = intent.getStringExtra("EXTRA_DATA_BTM");
                BleDataParser bleDataParser = new BleDataParser().parse(parseData);
                int type = bleDataParser.getType();
                switch (type){
                    // Packet type 71 (0x47) moves STATUS_DOWNLOAD to STATUS_UPDATE only while isOTAStatus is set; other
                    // packet types are ignored.
                    case BleDataParser.TYPE_VERSION_AND_STATUS :
                        if(status == STATUS_DOWNLOAD && isOTAStatus) setStatus(STATUS_UPDATE);
                        break;
                }
                break;
        }
    }

    @Override
    protected boolean checkData() {
        // Only super.checkData decides a retry here. Empty or "00000" names are not retried but
        // rejected later, in initData.
        if(super.checkData()) {
            // Past five retries, the chain stops with the serial number error dialog and
            // isStopUpdate set. Starting from 0, this is the seventh failing check.
            if(errorTime>5) {
                dismissProcessDialog();
                AppLog.error("OTA",">>>>>checkData-get time > 3 times, stop to check data");
                writeStringBuffer(">>>>>checkData-get > 3 times, stop to check data");
                getDialog("",getString(R.string.get_SN_error));
                dismissProcessDialog();
                isStopUpdate = true;
                return false;
            }
            checkDataHandler.postDelayed(checkDeviceInfo,1500);
            errorTime++;
            AppLog.debug("OTA",">>>>>checkData-again");
            writeStringBuffer(">>>>>checkData-again");
            return false;
        }
        return true;
    }

    @Override
    protected void initData() {
        super.initData();

        // AT300 shares the AT200 image. AT6000 and any unlisted name keep the current background
        // and still go on to the checks below. A null bleName throws here.
        switch (bleName){
            case "AT200" :
                imageTreadmill.setBackgroundResource(R.mipmap.treadmill_at200);
                break;
            case "AT300" :
                imageTreadmill.setBackgroundResource(R.mipmap.treadmill_at200);
                break;
            case"AT400" :
                imageTreadmill.setBackgroundResource(R.mipmap.treadmill_at400);
                break;
            case "AT500" :
                imageTreadmill.setBackgroundResource(R.mipmap.treadmill_at500);
                break;
            case "AT800" :
                imageTreadmill.setBackgroundResource(R.mipmap.treadmill_at800);
                break;
            case "AT6000" :
                break;
        }

        // A "00000" name counts as an unknown model, so the version check is skipped.
        if(Objects.equals("00000", bleName)){
            getDialog("", getResources().getString(R.string.get_treadmill_type_error));
            AppLog.debug("OTA",">>>>>error treadmill name");
            writeStringBuffer(">>>>>error treadmill name ");
            return;
        }
        // TextUtils.isEmpty is true for both null and "", so a missing serial number also stops
        // before checkFWVersion.
        if(TextUtils.isEmpty(sn)){
            getDialog("", getResources().getString(R.string.get_SN_error));
            AppLog.debug("OTA",">>>>>error SN");
            writeStringBuffer(">>>>>error SN");
            return;
        }
        checkFWVersion(bleTreadmillDeviceInfo);
    }

    @Override
    protected void initCheckUpdateData(ResponseModel<CheckFWVersionInfo> data) {
        super.initCheckUpdateData(data);
        try {
            // One entry may fill more than one part. Later entries overwrite earlier ones for the
            // same part, so with two MCU entries the last one sets updateMCU, the version name and
            // the description.
            ArrayList<IsUpdateModel> updateList = data.getInfo().getIsUpdateList();
            for(int i=0;i<updateList.size();i++){
                IsUpdateModel item = updateList.get(i);
                if(item.getRF() !=null) updateRF = item;
                if(item.getMCU() != null)  {
                    updateMCU = item;
                    updateVersionMCU = updateMCU.getVersionName();
                    textFixingAccount.setText(updateMCU.getVersionDescription());
                    // 決定更新介面是不是強制更新
                    if (Boolean.valueOf(updateMCU.getIsForceUpdate())){
                        AppLog.debug("OTA","Button update visible:" + textUpdateImmediately.getVisibility());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                layoutUpdateAccountSub.setVisibility(View.VISIBLE);
                                textNewVersion.setVisibility(View.INVISIBLE);
                                AppLog.debug("OTA","Button update visible:" + textUpdateImmediately.getVisibility());
                            }
                        });
                    }else{
                        layoutUpdateAccountSub.setVisibility(View.INVISIBLE);
                        textNewVersion.setVisibility(View.VISIBLE);
                    }

                    AppLog.debug("OTA"," MCU name:" + updateMCU.getVersionName());
                    AppLog.debug("OTA"," MCU description:" + updateMCU.getVersionDescription());
                    AppLog.debug("OTA"," MCU forceUpdate:" + updateMCU.getIsForceUpdate());
                }
                if(item.getBackupMCU() != null) updateBackupMCU = item;
                if(item.getBootloader() != null) updateBootloader = item;
            }
        }catch (Exception e){
            AppLogger.error("info:error");
            AppLog.warn("OTA",">>>>>info:error");
            writeStringBuffer(">>>>>info:error");
            e.printStackTrace();
        }
    }

    @Override
    protected void downloadFile(Response<ResponseBody> response , DownloadFileInfo fileInfo) {
        super.downloadFile(response , fileInfo);
        AppLog.info("OTA","send Command to change application to OTA");
        writeStringBuffer("send Command to change application to OTA");
        ApplicationManager.getConfig().switchToOtaMode(); // 切換至OTAMode
        // The status is not changed here; STATUS_UPDATE follows only from a
        // TYPE_VERSION_AND_STATUS packet in onReceive.
        connectBle();
    }
}
