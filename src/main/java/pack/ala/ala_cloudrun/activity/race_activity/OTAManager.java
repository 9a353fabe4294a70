/*
 * Runs a screen that updates a treadmill's MCU firmware over BLE. It reads the connected device's
 * version and name, downloads an update file into the public Downloads folder, and hands that file
 * to OtaUtil. It then reconnects and compares the device's new version with the one the server
 * offered. The int status field is the step machine: setStatus stores a step and, for download,
 * update and finish, switches the layout and starts that step's work. GATT broadcasts arriving in
 * onReceive advance or retry according to the current step, while connection retries and status
 * polling run as delayed Handler posts that end once isStopUpdate is set. Web calls go through
 * getApiService callbacks, and each step appends a timestamped line to mStringBuffer besides the
 * AppLog output.
 */
package pack.ala.ala_cloudrun.activity.race_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Objects;

import okhttp3.ResponseBody;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.BaseActivity;
import pack.ala.ala_cloudrun.ala_ble.BleDevice;
import pack.ala.ala_cloudrun.ala_ble.BleDataParser;
import pack.ala.ala_cloudrun.ala_ble.BleStatusPacket;
import pack.ala.ala_cloudrun.ala_ble.OtaUtil;
import pack.ala.ala_cloudrun.ala_ble.OtaListener;
import pack.ala.ala_cloudrun.api.ApiConstants;
import pack.ala.ala_cloudrun.api.ApiService;
import pack.ala.ala_cloudrun.api.ResponseModel;
import pack.ala.ala_cloudrun.api.app_info_7000.checkFWVersion_7004.CheckFWVersion;
import pack.ala.ala_cloudrun.api.app_info_7000.checkFWVersion_7004.CheckFWVersionInfo;
import pack.ala.ala_cloudrun.api.app_info_7000.checkFWVersion_7004.IsUpdateModel;
import pack.ala.ala_cloudrun.api.app_info_7000.updateFile_7001.DownloadFileInfo;
import pack.ala.ala_cloudrun.api.app_info_7000.updateFile_7001.UpdateFileRequest;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import pack.ala.ala_cloudrun.application.AppLogger;
import pack.ala.ala_cloudrun.application.BleDataReceiver;
import pack.ala.ala_cloudrun.application.BroadcastHandler;
import pack.ala.ala_cloudrun.application.AppLog;
import pack.ala.ala_cloudrun.application.AppInfo;
import pack.ala.ala_cloudrun.application.ConnectCallback;
import pack.ala.ala_cloudrun.application.callback.ApiCallback;
import pack.ala.ala_cloudrun.widget.SimpleProgressbar;
import pack.ala.ala_cloudrun.widget.dialog.ConfirmDialogBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * OTA
 */

public class OTAManager extends BaseActivity implements BroadcastHandler, BleDataReceiver, View.OnClickListener {
    /**
     * Log tag used by most AppLog calls in this class; the OTA listener callbacks also write some
     * lines under the separate "OTALog" tag.
     */
    public static final String TAG = "OTA";

    /**
     * Intent extra key; onCreate reads the string stored under it into activityType.
     */
    public static final String INTENT_TYPE = "INTENT_TYPE";
    /**
     * 更新
     */
    public static final String TYPE_UPDATE = "TYPE_UPDATE";
    /**
     * 回復
     */
    public static final String TYPE_RESTORE = "TYPE_RESTORE";
    /**
     * 未開始狀態
     */
    public static final int STATUS_DID_NOT_START = 0;
    /**
     * 檢查帳號
     */
    public static final int STATUS_ACCOUNT = 3001;
    /**
     * 下載檔案
     */
    public static final int STATUS_DOWNLOAD = 3002;
    /**
     * 更新中
     */
    public static final int STATUS_UPDATE = 3003;
    /**
     * 更新完畢
     */
    public static final int STATUS_UPDATE_FINISH = 3004;

    /**
     * 重新連接
     */
    public static final int STATUS_RECONNECT = 3005;

    /**
     * 成功重新連接
     */
    public static final int STATUS_RECONNECT_SUCCESS = 3006;

    @BindView(R.id.text_version_rf)
    TextView textVersionRf;
    @BindView(R.id.text_version_mcu)
    TextView textVersionMcu;
    @BindView(R.id.text_treadmill_name)
    TextView textTreadmillName;
    @BindView(R.id.text_process_percent)
    TextView textProcessPercent;
    /**
     * Shared by the download and OTA steps: both write a 0–100 value into it and the matching text
     * into textProcessPercent.
     */
    @BindView(R.id.progressBar)
    SimpleProgressbar progressBar;
    @BindView(R.id.text_update_title)
    TextView textUpdateTitle;
    @BindView(R.id.image_treadmill)
    ImageView imageTreadmill;
    @BindView(R.id.text_new_version)
    TextView textNewVersion;
    @BindView(R.id.text_new_mcu_version)
    TextView textNewMcuVersion;
    @BindView(R.id.layout_update_sub)
    ConstraintLayout layoutUpdateSub;
    @BindView(R.id.text_fixing_account)
    TextView textFixingAccount;
    @BindView(R.id.layout_update_account_sub)
    ConstraintLayout layoutUpdateAccountSub;
    @BindView(R.id.text_mcu_account)
    TextView textMcuAccount;
    @BindView(R.id.text_circle_step_download)
    TextView textCircleStepDownload;
    @BindView(R.id.text_circle_step_updated)
    TextView textCircleStepUpdated;
    @BindView(R.id.text_circle_step_finish)
    TextView textCircleStepFinish;
    @BindView(R.id.layout_finish)
    ConstraintLayout layoutFinish;
    @BindView(R.id.text_finish_title)
    TextView textFinishTitle;
    @BindView(R.id.text_next_scan_ble)
    TextView textNextScanBle;
    @BindView(R.id.text_restart)
    TextView textRestart;
    @BindView(R.id.text_restore_message)
    TextView textRestoreMessage;
    @BindView(R.id.text_title_activity)
    TextView textTitleActivity;
    @BindView(R.id.layout_update_account_main)
    ConstraintLayout layoutUpdateAccountMain;
    @BindView(R.id.layout_update_main)
    ConstraintLayout layoutUpdateMain;
    @BindView(R.id.layout_restore_account_main)
    ConstraintLayout layoutRestoreAccountMain;
    @BindView(R.id.image_close)
    ImageView imageClose;
    @BindView(R.id.text_check_connection)
    TextView textCheckConnection;

    /**
     * Not bound by ButterKnife: onCreate looks it up by id and sets this activity as its listener,
     * so its clicks reach onClick, not onViewClicked.
     */
    TextView textUpdateImmediately;

    protected String activityType;
    /**
     * bleName and its neighbours are filled by initData from the device snapshot. bleName picks
     * the title text in the changeView methods, so those methods need initData to have run first,
     * and a null name would throw in their equals calls.
     */
    protected String bleName, bleAddress, bleRFVersion;
    protected String sn;
    /**
     * Major and minor MCU version captured in initData; onClick refuses to start an update unless
     * bleVersion is above 0.
     */
    protected int bleVersion, bleVersionDecimal;
    protected String strBleVersionDecimal;
    protected int errorTime = 0;
    /**
     * Last device snapshot read from the session by checkData; initData copies from it and
     * connectBle writes it back into the session before connecting.
     */
    protected BleDevice bleTreadmillDeviceInfo;
    /**
     * isStopUpdate is set by onStop and by the close actions, and each retry or poll checks it
     * before acting. isOTAStatus mirrors the OTA flag from the latest version-and-status packet
     * and ends checkStatus polling once it is true.
     */
    protected boolean isStopUpdate = false, isOTAStatus = false, isReConnect = false;
    /**
     * Returned by startOta in update(); it stays null until the update step starts, which is why
     * the close confirmation checks it before calling stop.
     */
    protected OtaUtil otaUtil;
    /**
     * Current step, one of the STATUS_ constants. This class writes it only through setStatus, and
     * onReceive, checkDeviceInfo and the close button read it to decide what an event means.
     */
    public int status;
    /**
     * Set by GATT connect and disconnect broadcasts and by the connect callback; connectBle
     * returns early while it is true.
     */
    protected boolean isConnected;
    /**
     * Slots filled by initCheckUpdateData from the server's update list, one per firmware part; a
     * slot stays null when no entry carries that part.
     */
    protected IsUpdateModel updateBackupMCU, updateRF, updateMCU, updateBootloader;
    /**
     * fileName comes from the download-info response and is later passed to startOta.
     * updateVersionMCU starts as "" so that checkVersion skips its comparison until the server
     * supplies an MCU version.
     */
    protected String fileName, updateVersionMCU = "";
    /**
     * Assigned by the download worker thread when the copy starts; changeViewToFinish deletes this
     * file after the update.
     */
    protected File downloadFile;
    /**
     * Accumulates the timestamped lines written by writeStringBuffer for the whole life of the
     * screen.
     */
    protected StringBuffer mStringBuffer;

    /**
     * Created in onCreate; it carries the delayed checkDeviceInfo post made after a reconnect.
     */
    protected Handler checkDataHandler;
    /**
     * Acts only when checkData() returns true. In STATUS_DID_NOT_START it closes the progress
     * dialog, moves to STATUS_ACCOUNT and fills the view through initData. In STATUS_RECONNECT it
     * runs checkVersion. Any other step, or a false result, does nothing, and the runnable never
     * reposts itself.
     */
    protected Runnable checkDeviceInfo = new Runnable() {
        @Override
        public void run() {
            if (checkData()) {
                switch (status) {
                    case STATUS_DID_NOT_START:
                        dismissProcessDialog();
                        // setStatus runs before initData here. STATUS_ACCOUNT only logs, so
                        // nothing in that step needs the fields initData fills.
                        setStatus(STATUS_ACCOUNT);
                        AppLog.info(TAG, "✔✔✔✔✔checkData-success");
                        writeStringBuffer("✔✔✔✔✔checkData-success");
                        initData();
                        break;
                    case STATUS_RECONNECT:
                        checkVersion();
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ota);
        // Must come after setContentView, because the bound views are looked up in that layout.
        ButterKnife.bind(this);
        textUpdateImmediately = findViewById(R.id.text_update_immediately);
        textUpdateImmediately.setOnClickListener(this);
        // Created before the first writeStringBuffer call below, which appends to it.
        mStringBuffer = new StringBuffer();
        // No case in setStatus handles this value, so the call only records the initial step.
        setStatus(STATUS_DID_NOT_START);
        AppLog.info(TAG, "onCreate");
        AppLog.info(TAG, "user:" + ApplicationManager.getSession().getUserInfo().getName());
        writeStringBuffer("view create");
        writeStringBuffer("User:" + ApplicationManager.getSession().getUserInfo().getName());

        // A no-argument Handler binds to the calling thread's Looper, which is the main thread in
        // onCreate, so checkDeviceInfo later runs on the UI thread.
        checkDataHandler = new Handler();
        activityType = getIntent().getStringExtra(INTENT_TYPE);

        // From here on, BLE data and broadcasts reach receiveBleData and onReceive, which rely on
        // the views, the buffer and the handler set up above.
        ApplicationManager.getConfig().addBleDataReceiver(this);
        ApplicationManager.getConfig().addListener(this);

        // The dialog stays up until checkDeviceInfo or checkVersion dismisses it.
        showProcessDialog();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Scan results, and service discovery further down, arrive here but trigger nothing.
        if (action.equals("android.bluetooth.device.action.FOUND")) {
        } else if (action.equals("ACTION_GATT_CONNECTED_BTM")) {
            AppLog.info(TAG, "BluetoothLeService.ACTION_GATT_CONNECTED");
            writeStringBuffer("BluetoothLeService.ACTION_GATT_CONNECTED");
            isConnected = true;
            textCheckConnection.setText("connected");
            // A connection during the download step starts the polling loop that waits for the
            // device to report OTA mode.
            if (status == STATUS_DOWNLOAD) {
                checkStatus();
            } else if (status == STATUS_RECONNECT) {
                // After a finished update the session device is reset and stored back;
                // checkDeviceInfo then runs 5000 ms later to read the device data again and
                // compare versions.
                BleDevice bleDevice = ApplicationManager.getSession().getDevice();
                bleDevice.reset();
                ApplicationManager.getSession().setDevice(bleDevice);
                checkDataHandler.postDelayed(checkDeviceInfo, 5000);
            }
        } else if (action.equals("ACTION_GATT_DISCONNECTED_BTM")) {
            AppLog.info(TAG, "BluetoothLeService.ACTION_GATT_DISCONNECTED");
            writeStringBuffer("BluetoothLeService.ACTION_GATT_DISCONNECTED");
            isConnected = false;
            textCheckConnection.setText("Not connected");

            // Losing the link during the transfer shows the failure dialog. The reconnect below
            // still runs unless the screen has stopped.
            if (status == STATUS_UPDATE) {
                OTAError();
            }
            if (isStopUpdate) {
                return;
            }
            connectBle();
        } else if (action.equals("ACTION_GATT_SERVICES_DISCOVERED_BTM")) {
        } else if (action.equals("ACTION_DATA_AVAILABLE_BTM")) {
            BleDataParser bleDataParser;
            // The payload string stored under EXTRA_DATA_BTM is passed to BleDataParser.parse; the
            // parsed result's type selects the branch, and only the version-and-status type is
            // handled.
            String itemJson = intent.getStringExtra("EXTRA_DATA_BTM");
            bleDataParser = new BleDataParser().parse(itemJson);

            switch (bleDataParser.getType()) {
                // COMMAND_CHECK_VERSION_AND_STATUS
                case BleDataParser.TYPE_VERSION_AND_STATUS:
                    // An OTA status of 1 sets isOTAStatus and so ends checkStatus polling; any
                    // other value clears the flag.
                    isOTAStatus = ((BleStatusPacket) bleDataParser).getOtaStatus() == 1;
                    AppLog.debug(TAG, "COMMAND_CHECK_VERSION_AND_STATUS :" + isOTAStatus);
                    writeStringBuffer("****COMMAND_CHECK_VERSION_AND_STATUS :" + isOTAStatus);
                    // Each such packet that arrives during the download step asks the config to
                    // switch to OTA mode, so repeated packets repeat that request.
                    if (status == STATUS_DOWNLOAD) {
                        ApplicationManager.getConfig().switchToOtaMode();
                    }
                    break;
            }
        }
    }

    /**
     * 切換顯示介面到下載檔案
     */
    protected void changeViewToDownload() {
        // Each layout is changed only when its visibility differs. The result hides the restore,
        // account and finish layouts and shows both update layouts.
        if (layoutRestoreAccountMain.getVisibility() == View.VISIBLE) {
            layoutRestoreAccountMain.setVisibility(View.GONE);
        }
        if (View.GONE != layoutUpdateAccountMain.getVisibility()) {
            layoutUpdateAccountMain.setVisibility(View.GONE);
        }
        if (layoutUpdateMain.getVisibility() != View.VISIBLE) {
            layoutUpdateMain.setVisibility(View.VISIBLE);
        }
        if (layoutUpdateSub.getVisibility() != View.VISIBLE) {
            layoutUpdateSub.setVisibility(View.VISIBLE);
        }
        if (View.GONE != layoutFinish.getVisibility()) {
            layoutFinish.setVisibility(View.GONE);
        }
        // The title is formatted with the device name and updateVersionMCU. A bleName outside the
        // six listed names leaves the title as it was.
        if (bleName.equals("AT200")) {
            textUpdateTitle.setText(String.format(getResources().getString(R.string.download_update_file_to_mobile), "AT200", updateVersionMCU));
        } else if (bleName.equals("AT300")) {
            textUpdateTitle.setText(String.format(getResources().getString(R.string.download_update_file_to_mobile), "AT300", updateVersionMCU));
        } else if (bleName.equals("AT400")) {
            textUpdateTitle.setText(String.format(getResources().getString(R.string.download_update_file_to_mobile), "AT400", updateVersionMCU));
        } else if (bleName.equals("AT500")) {
            textUpdateTitle.setText(String.format(getResources().getString(R.string.download_update_file_to_mobile), "AT500", updateVersionMCU));
        } else if (bleName.equals("AT800")) {
            textUpdateTitle.setText(String.format(getResources().getString(R.string.download_update_file_to_mobile), "AT800", updateVersionMCU));
        } else if (bleName.equals("AT6000")) {
            textUpdateTitle.setText(String.format(getResources().getString(R.string.download_update_file_to_mobile), "AT6000", updateVersionMCU));
        }

    }

    /**
     * 切換顯示介面到更新
     */
    private void changeViewToUpdate() {
        // Resets the shared progress display, which still holds the download step's last
        // percentage.
        progressBar.setProgress(0);
        textProcessPercent.setText("0%");
        //更新圖片
        imageTreadmill.setBackgroundResource(R.mipmap.treadmill_ota_update);
        //更新標題
        if (bleName.equals("AT200")) {
            textUpdateTitle.setText(String.format(getResources().getString(R.string.send_update_file_to_treadmill), "AT200", updateVersionMCU));
        } else if (bleName.equals("AT300")) {
            textUpdateTitle.setText(String.format(getResources().getString(R.string.send_update_file_to_treadmill), "AT300", updateVersionMCU));
        } else if (bleName.equals("AT400")) {
            textUpdateTitle.setText(String.format(getResources().getString(R.string.send_update_file_to_treadmill), "AT400", updateVersionMCU));
        } else if (bleName.equals("AT500")) {
            textUpdateTitle.setText(String.format(getResources().getString(R.string.send_update_file_to_treadmill), "AT500", updateVersionMCU));
        } else if (bleName.equals("AT800")) {
            textUpdateTitle.setText(String.format(getResources().getString(R.string.send_update_file_to_treadmill), "AT800", updateVersionMCU));
        } else if (bleName.equals("AT6000")) {
            textUpdateTitle.setText(String.format(getResources().getString(R.string.send_update_file_to_treadmill), "AT6000", updateVersionMCU));
        }
        // Step markers: the download circle turns hollow and the update circle turns solid.
        textCircleStepDownload.setBackgroundResource(R.drawable.circle_hollow);
        textCircleStepUpdated.setBackgroundResource(R.drawable.circle_solid);
    }

    /**
     * 切換顯示介面到更新完畢
     */
    private void changeViewToFinish() {
        // Removes the downloaded file once the transfer is done. downloadFile is set by the
        // download thread, so this relies on that copy having started.
        if (downloadFile.exists()) {
            downloadFile.delete();
        }
        if (View.GONE != layoutUpdateSub.getVisibility()) {
            layoutUpdateSub.setVisibility(View.GONE);
        }
        if (layoutFinish.getVisibility() != View.VISIBLE) {
            layoutFinish.setVisibility(View.VISIBLE);
        }
        if (bleName.equals("AT200")) {
            textFinishTitle.setText(String.format(getResources().getString(R.string.waiting_update), "AT200"));
        } else if (bleName.equals("AT300")) {
            textFinishTitle.setText(String.format(getResources().getString(R.string.waiting_update), "AT300"));
        } else if (bleName.equals("AT400")) {
            textFinishTitle.setText(String.format(getResources().getString(R.string.waiting_update), "AT400"));
        } else if (bleName.equals("AT500")) {
            textFinishTitle.setText(String.format(getResources().getString(R.string.waiting_update), "AT500"));
        } else if (bleName.equals("AT800")) {
            textFinishTitle.setText(String.format(getResources().getString(R.string.waiting_update), "AT800"));
        } else if (bleName.equals("AT6000")) {
            textFinishTitle.setText(String.format(getResources().getString(R.string.waiting_update), "AT6000"));
        }
        // Step markers move on: the update circle turns hollow and the finish circle turns solid.
        textCircleStepUpdated.setBackgroundResource(R.drawable.circle_hollow);
        textCircleStepFinish.setBackgroundResource(R.drawable.circle_solid);

    }

    /**
     * 設定各個狀態行為
     *
     * @param status 狀態
     */
    protected void setStatus(int status) {
        // The step is stored before the switch, so code triggered below, including the nested
        // setStatus call, sees the new step.
        this.status = status;
        switch (status) {
            // Only logged; this step starts no work here.
            case STATUS_ACCOUNT:
                AppLog.info(TAG, "status:" + "STATUS_ACCOUNT");
                writeStringBuffer("✔status:" + "STATUS_ACCOUNT");
                break;
            case STATUS_UPDATE:
                AppLog.info(TAG, "status:" + "STATUS_UPDATE");
                writeStringBuffer("✔status:" + "STATUS_UPDATE");
                // The view is reset first, so the progress shows 0% before the OTA listener starts
                // reporting.
                changeViewToUpdate();
                update();
                break;
            case STATUS_DOWNLOAD:
                AppLog.info(TAG, "status:" + "STATUS_DOWNLOAD");
                writeStringBuffer("✔status:" + "STATUS_DOWNLOAD");
                changeViewToDownload();
                // Requests download info with update type "0". The file download itself follows
                // from that request's callback.
                getDownloadInfo("0");
                break;
            case STATUS_UPDATE_FINISH:
                AppLog.info(TAG, "status:" + "STATUS_UPDATE_FINISH");
                writeStringBuffer("✔status:" + "STATUS_UPDATE_FINISH");
                changeViewToFinish();
                // The finish step moves straight on to STATUS_RECONNECT. That step has no case and
                // is only stored, and the next GATT connect broadcast in it schedules
                // checkDeviceInfo. The trace runs otaSuccess → FINISH → RECONNECT → connect
                // broadcast → checkVersion → RECONNECT_SUCCESS.
                showProcessDialog();
                setStatus(STATUS_RECONNECT);
                break;
        }
    }

    /**
     * 開始更新
     */
    protected void update() {
        AppLog.info(TAG, "OTA-Update-Start");
        writeStringBuffer("✔OTA-Update-Start");
        // startOta receives fileName set by getDownloadInfo, so this step must follow a successful
        // info call. The returned OtaUtil is kept so the close confirmation can stop the transfer.
        otaUtil = ApplicationManager.getConfig().startOta(new OtaListener() {
            @Override
            public void otaSuccess() {
                AppLog.info("OTALog", "Listener-Success");
                AppLog.info(TAG, "OTA-Success");
                writeStringBuffer("✔✔✔✔✔OTA-Success");
                // Success chains through setStatus to the finish view and then the reconnect step.
                setStatus(STATUS_UPDATE_FINISH);
            }

            @Override
            public void otaError() {
                AppLog.info("OTALog", "Listener-Error");
                AppLog.info(TAG, "OTA-Error");
                writeStringBuffer(">>>>>OTA-Error");
                // An OTA error only shows the failure dialog; the step does not change.
                getDialog("", getResources().getString(R.string.update_fail));
            }

            @Override
            public void status(int percent) {
                AppLog.info("OTALog", "process:" + percent + "%");
                // Percent from the OTA listener goes straight into the shared progress text and
                // bar, e.g. 40 shows "40%".
                textProcessPercent.setText(percent + "%");
                progressBar.setProgress(percent);
            }
        }, fileName);

    }

    /**
     * Called when the link drops during STATUS_UPDATE; it logs the event and shows the same
     * failure dialog as the listener's error.
     */
    protected void OTAError() {
        writeStringBuffer("OTA ERROR");
        getDialog("", getResources().getString(R.string.update_fail));
    }

    /**
     * 檢查status，查看是否為更新狀態
     */
    private void checkStatus() {
        // Exits once the device reported OTA mode or the screen stopped. Otherwise it schedules
        // one request 3000 ms later and then calls itself, so polls repeat every 3 s. The flags
        // are checked only on entry, so a poll already scheduled still sends one request after a
        // flag flips.
        if (isOTAStatus || isStopUpdate) {
            return;
        }
        // A new Handler is created each round on the calling thread's Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppLog.debug(TAG, " check application status");
                writeStringBuffer(" check application status");
                ApplicationManager.getConfig().requestVersionAndStatus();
                checkStatus();
            }
        }, 3000);
    }

    @Override
    public void receiveBleData(BleDataParser p) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppLog.info(TAG, "view stop");
        // Setting isStopUpdate halts connectBle retries, checkStatus polling and checkData,
        // because each checks the flag before acting.
        isStopUpdate = true;
        ApplicationManager.getConfig().removeBleDataReceiver(this);
    }

    /**
     * 檢查資料:treadmill的version不大於0或名稱為空時重新要求
     * @return true when data was missing and has been asked for again
     */
    protected boolean checkData() {
        // A stopped screen returns false, so checkDeviceInfo does nothing.
        if (isStopUpdate) {
            return false;
        }
        AppLog.info(TAG, "check treadmill Data");
        writeStringBuffer("check treadmill checkData");
        // Re-read from the session on each call; initData and connectBle use this latest snapshot.
        bleTreadmillDeviceInfo = ApplicationManager.getSession().getDevice();
        AppLog.debug(TAG, "bleTreadmillDeviceInfo.getVersion():" + bleTreadmillDeviceInfo.getMcuMajorVersion());
        boolean result = false;
        // A major version of 0 or less counts as not yet read and sends a version-and-status
        // request.
        if (bleTreadmillDeviceInfo.getMcuMajorVersion() <= 0) {
            ApplicationManager.getConfig().requestVersionAndStatus();
            result = true;
        }
        // An empty name or the literal "00000" sends a name request. Both requests can go out in
        // one call, and the result is true if either was sent.
        if (TextUtils.isEmpty(bleTreadmillDeviceInfo.getDeviceName()) || Objects.equals("00000", bleTreadmillDeviceInfo.getDeviceName())) {
            ApplicationManager.getConfig().requestDeviceName();
            result = true;
        }
        return result;
    }

    /**
     * 檢查版本是否為最新版本
     */
    protected void checkVersion() {
        dismissProcessDialog();
        AppLog.info(TAG, "✔✔✔✔✔checkData-success");
        writeStringBuffer("✔✔✔✔✔checkData-success");
        BleDevice bleDevice = ApplicationManager.getSession().getDevice();
        // Built only for the log line; the comparison below uses the int parts directly.
        String currentVersion = bleDevice.getMcuMajorVersion() + "." + bleDevice.getMcuMinorVersion();
        AppLog.debug(TAG, "currentVersion:" + currentVersion);
        AppLog.debug(TAG, "updateVersionMCU:" + updateVersionMCU);
        try {
            // With no MCU version from the server there is no comparison and no dialog.
            if (!TextUtils.isEmpty(updateVersionMCU)) {
                // Major and minor compare as numbers, so that 1.10 comes after 1.9.
                String[] update = updateVersionMCU.split("\\.");
                // "1.10" gives 1 and 10, so a device at 1.9 fails (9 < 10) and one at 2.0
                // succeeds; "3" gives 3 and 0.
                int updateMajor = Integer.parseInt(update[0]), updateMinor = update.length > 1 ? Integer.parseInt(update[1]) : 0;
                if (bleDevice.getMcuMajorVersion() > updateMajor || bleDevice.getMcuMajorVersion() == updateMajor && bleDevice.getMcuMinorVersion() >= updateMinor) {
                    getDialog("", getResources().getString(R.string.update_success));
                } else {
                    getDialog("", getResources().getString(R.string.update_fail));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Always reached, whatever the comparison gave. This status has no case in setStatus, so
        // the call only stores it.
        setStatus(STATUS_RECONNECT_SUCCESS);
    }

    /**
     * 連接BLE，失敗時每2秒重試
     */
    protected synchronized void connectBle() {
        // Stops the chain of retries once the screen has stopped.
        if (isStopUpdate) {
            return;
        }
        isReConnect = true;
        // Already connected: no new attempt is made, and no retry is scheduled.
        if (isConnected) {
            AppLog.debug(TAG, " is connect BLE");
            writeStringBuffer(" is connect BLE");
            return;
        }
        AppLog.info(TAG, "connect BLE");
        writeStringBuffer("connect BLE");
        AppLog.debug("OTA_Activity", "run Handler for connectBle");
        AppLog.debug(TAG, "<run connect handler>");
        writeStringBuffer("<run connect handler>");
        // The last checkData snapshot is written back into the session before connect is called.
        ApplicationManager.getSession().setDevice(bleTreadmillDeviceInfo);
        ApplicationManager.getConfig().connect(new ConnectCallback() {
            @Override
            public void onFailure() {
                AppLog.debug(TAG, " connect BLE failure");
                writeStringBuffer(">>>>>connect BLE failure");
                // On failure a retry is posted 2000 ms later, so attempts repeat every 2 s until
                // one connects, a connect broadcast sets isConnected, or the screen stops.
                isReConnect = false;
                isConnected = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isStopUpdate) {
                            return;
                        }
                        connectBle();
                    }
                }, 2000);
            }

            @Override
            public void onSuccess() {
                AppLog.debug(TAG, " connect BLE success");
                writeStringBuffer("✔✔✔✔✔connect BLE success");
                isReConnect = false;
                // Marks the link up, so later connectBle calls return early until a disconnect
                // broadcast clears it.
                isConnected = true;
            }
        }, 5);
    }

    /**
     * 根據Firmware Version WebService 設定 UI
     *
     * @param responseModel ResponseModel
     */
    protected void initCheckUpdateData(ResponseModel<CheckFWVersionInfo> responseModel) {
        AppLog.info(TAG, "initCheckUpdateData");
        writeStringBuffer("initCheckUpdateData");
        try {
            // A null info or list throws into the catch below, leaving the four slots and
            // updateVersionMCU unchanged.
            ArrayList<IsUpdateModel> arrayList = responseModel.getInfo().getIsUpdateList();
            // One entry can fill several slots if it carries several parts; a later entry carrying
            // the same part overwrites an earlier one.
            for (int i = 0; i < arrayList.size(); i++) {
                IsUpdateModel item = arrayList.get(i);
                if (item.getRF() != null) {
                    updateRF = item;
                }
                if (item.getMCU() != null) {
                    updateMCU = item;
                    // This version string is what checkVersion compares against and what the
                    // download and update titles show.
                    updateVersionMCU = updateMCU.getVersionName();
                    textFixingAccount.setText(updateMCU.getVersionDescription());
                }
                if (item.getBackupMCU() != null) {
                    updateBackupMCU = item;
                }
                if (item.getBootloader() != null) {
                    updateBootloader = item;
                }
            }
        } catch (Exception e) {
            AppLogger.warn("info:error");
            AppLog.warn(TAG, ">>>>>info:error");
            writeStringBuffer(">>>>>info:error");
            e.printStackTrace();
        }
    }


    /**
     * 設定treadmill 資訊
     */
    protected void initData() {
        AppLog.info(TAG, "set treadmill data for view");
        writeStringBuffer("set treadmill data for view");
        // Copies from bleTreadmillDeviceInfo, so checkData must have filled that snapshot first.
        bleName = bleTreadmillDeviceInfo.getDeviceName();
        bleVersion = bleTreadmillDeviceInfo.getMcuMajorVersion();
        bleVersionDecimal = bleTreadmillDeviceInfo.getMcuMinorVersion();
        bleAddress = bleTreadmillDeviceInfo.getDeviceAddress();
        textTreadmillName.setText(bleName);
        textVersionMcu.setText(bleTreadmillDeviceInfo.getVersionMcu());
        textVersionRf.setText(bleTreadmillDeviceInfo.getVersionRf());
        // The serial number is read from AppInfo, not from the BLE device.
        sn = AppInfo.serialNumber;
        if (TextUtils.isEmpty(sn)) {
        }
        AppLog.debug(TAG, " bleName:" + bleName);
        AppLog.debug(TAG, " bleVersion:" + bleVersion);
        AppLog.debug(TAG, " bleVersionDecimal:" + bleVersionDecimal);
        AppLog.debug(TAG, " textTreadmillName:" + textTreadmillName);
        AppLog.debug(TAG, " sn:" + sn);
        writeStringBuffer(" bleName:" + bleName);
        writeStringBuffer(" bleVersion:" + bleVersion + ", bleVersionDecimal:" + bleVersionDecimal + ", controlVersionL:" + bleTreadmillDeviceInfo.getControlMinorVersion() + ", controlVersionH:" + bleTreadmillDeviceInfo.getControlMajorVersion());
        writeStringBuffer(" sn:" + sn);
    }

    @OnClick({R.id.image_close, R.id.text_restart, R.id.text_next_scan_ble})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_close:
                // Leaving during download or update asks for confirmation. Confirming stops the
                // OTA transfer if one was started and sets isStopUpdate, so background retries end
                // before finish.
                if (status == STATUS_DOWNLOAD || status == STATUS_UPDATE) {
                    ConfirmDialogBuilder confirm = new ConfirmDialogBuilder(this);
                    confirm.setTitle(R.string.alert)
                            .setNegativeText(R.string.keeping_update)
                            .setPositiveText(R.string.stop_update)
                            .setTitleColor(R.color.background_ble_title)
                            .setMessage(R.string.stop_update_message)
                            .setOnConfirmListener(()->{
                                if(otaUtil!=null){
                                    otaUtil.stop();
                                }
                                isStopUpdate = true;
                                finish();
                                AppLog.error(TAG, "leaved");
                                writeStringBuffer("leaved");
                            }).show();
                } else {
                    // In any other step the screen closes at once, still setting isStopUpdate
                    // first.
                    isStopUpdate = true;
                    finish();
                }
                break;
            case R.id.text_restart:
                // Asks the config to restart and then closes the screen.
                ApplicationManager.getConfig().restart();
                finish();
                break;
        }
    }

    /**
     * 下载升级文件
     *
     * @param updateType 升级类型
     */
    protected void getDownloadInfo(String updateType) {
        AppLog.info(TAG, "get downloadInfo");
        writeStringBuffer("get downloadInfo");
        getApiService(ApiConstants.API_GET_OTA_FILE, new ApiCallback() {
            @Override
            public void onPermissionGranted(ApiService apiService) {
                UpdateFileRequest updateFileRequest = new UpdateFileRequest();
                updateFileRequest.setType(updateType);
                // The update type passed in, "0" from setStatus, is the only field set on the
                // request.
                Call<ResponseModel<DownloadFileInfo>> client = apiService.getUpdateFile(getRequest(updateFileRequest.getUpdateFileData()));
                client.enqueue(new Callback<ResponseModel<DownloadFileInfo>>() {
                    @Override
                    public void onResponse(Call<ResponseModel<DownloadFileInfo>> call, Response<ResponseModel<DownloadFileInfo>> response) {
                        ResponseModel<DownloadFileInfo> responseModel = response.body();
                        // Retrofit leaves body() null for non-success HTTP codes, so that case is
                        // reported with the code and the error dialog.
                        if (responseModel == null) {
                            AppLog.error(TAG, "getDownloadInfo error:HTTP " + response.code());
                            writeStringBuffer(">>>>>>get download info failure:HTTP " + response.code());
                            getDialog("", getResources().getString(R.string.download_update_file_error));
                        } else if (Objects.equals(ApiConstants.REQUEST_CODE_SUCCESS, responseModel.getResultCode())) {
                            AppLogger.info("resultCode:" + responseModel.getResultCode() + " ,apiCode:" + responseModel.getApiCode() + " ,resultMessage:" + responseModel.getResultMessage());
                            AppLog.info(TAG, "resultCode:" + responseModel.getResultCode() + " ,apiCode:" + responseModel.getApiCode() + " ,resultMessage:" + responseModel.getResultMessage());
                            writeStringBuffer("✔✔✔✔✔ get download info success");

                            try {
                                DownloadFileInfo info = responseModel.getInfo();
                                // fileName is stored before the download starts, because update()
                                // later passes it to startOta.
                                fileName = info.getFileName();
                                getDownloadFile(info);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            AppLogger.error("resultCode:" + responseModel.getResultCode() + " ,apiCode:" + responseModel.getApiCode() + " ,resultMessage:" + responseModel.getResultMessage());
                            AppLog.error(TAG, "resultCode:" + responseModel.getResultCode() + " ,apiCode:" + responseModel.getApiCode() + " ,resultMessage:" + responseModel.getResultMessage());
                            writeStringBuffer(">>>>>>get download info failure:" + responseModel.getResultMessage());
                            getDialog("", getResources().getString(R.string.download_update_file_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseModel<DownloadFileInfo>> call, Throwable t) {
                        AppLog.error(TAG, "getDownloadInfo error:" + t.getMessage());
                        writeStringBuffer(">>>>>>get download info failure:" +t.getMessage());
                        getDialog("", getResources().getString(R.string.download_update_file_error));
                    }
                });
            }

            @Override
            public void onFailure() {
                // A permission or network failure here is only logged; no dialog is shown.
                AppLog.error(TAG, "getDownloadInfo error:permission or network");
                writeStringBuffer("getDownloadInfo error:permission or network" );
            }
        });
    }

    /**
     * 檢查FWVersion，確認是否需要更新
     * @param bleDevice bleDevice
     */
    protected void checkFWVersion(BleDevice bleDevice) {
        AppLog.info(TAG, "checkFWVersion");
        writeStringBuffer("checkFWVersion");
        CheckFWVersion checkFW = new CheckFWVersion();
        // The device's MCU version string is the only field sent to the check.
        checkFW.setVersionMCU(bleDevice.getVersionMcu());
        getApiService(ApiConstants.API_CHECK_FIRMWARE, new ApiCallback() {
            @Override
            public void onPermissionGranted(ApiService apiService) {
                Observable<ResponseModel<CheckFWVersionInfo>> client = apiService.checkFWVersion(getRequest(checkFW.getCheckFWVersion()));
                // The call runs on the IO scheduler and results arrive on the main thread, which
                // initCheckUpdateData needs because it sets a TextView.
                client.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ResponseModel<CheckFWVersionInfo>>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                            }

                            @Override
                            public void onNext(@NonNull ResponseModel<CheckFWVersionInfo> responseModel) {
                                // A non-success code is only logged, leaving the update slots as
                                // they were.
                                if (Objects.equals(ApiConstants.REQUEST_CODE_SUCCESS, responseModel.getResultCode())) {
                                    AppLogger.info("resultCode:" + responseModel.getResultCode() + " ,apiCode:" + responseModel.getApiCode() + " ,resultMessage:" + responseModel.getResultMessage());
                                    AppLog.info(TAG, "resultCode:" + responseModel.getResultCode() + " ,apiCode:" + responseModel.getApiCode() + " ,resultMessage:" + responseModel.getResultMessage());
                                    writeStringBuffer("✔✔✔✔✔resultCode:" + responseModel.getResultCode() + " ,apiCode:" + responseModel.getApiCode() + " ,resultMessage:" + responseModel.getResultMessage());
                                    initCheckUpdateData(responseModel);
                                } else {
                                    AppLog.error(TAG, "resultCode:" + responseModel.getResultCode() + " ,apiCode:" + responseModel.getApiCode() + " ,resultMessage:" + responseModel.getResultMessage());
                                    writeStringBuffer("resultCode:" + responseModel.getResultCode() + " ,apiCode:" + responseModel.getApiCode() + " ,resultMessage:" + responseModel.getResultMessage());
                                }                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                AppLog.error(TAG, "checkFWVersion onFailure:" + e.getMessage());
                                writeStringBuffer("checkFWVersion onFailure:" +e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }

            @Override
            public void onFailure() {
                AppLog.error(TAG, "checkFWVersion onFailure:permission or network");
                writeStringBuffer("checkFWVersion onFailure:permission or network" );

            }
        });
    }

    /**
     * 下载檔案并存储于本地
     * @param info 下載檔案訊息
     */
    protected void getDownloadFile(final DownloadFileInfo info) {
        AppLog.info(TAG, "get download file");
        writeStringBuffer("get download file");
        getApiService(ApiConstants.API_NONE, new ApiCallback() {
            @Override
            public void onPermissionGranted(ApiService apiService) {
                // The path is fileUrl and fileName joined by "/": fileUrl "base" and fileName
                // "a.bin" give "base/a.bin".
                Call<ResponseBody> client = apiService.downloadFile(info.getFileUrl() + "/" + info.getFileName());
                client.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            AppLog.info(TAG, "downloadFile:" + info.getFileUrl() + "/" + info.getFileName());
                            writeStringBuffer("✔✔✔✔✔download file:" +info.getFileUrl() + "/" + info.getFileName());
                            if (response.isSuccessful()) {
                                downloadFile(response, info);
                            }
                        } else {
                            // A non-success HTTP code, like a transport failure below, ends the
                            // flow with the download error dialog.
                            AppLogger.error("download failure");
                            AppLog.error(TAG, "get download failure");
                            writeStringBuffer("get download failure" );
                            getDialog("", getResources().getString(R.string.download_update_file_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        AppLog.error(TAG, "getDownload failure:" + t.getMessage());
                        writeStringBuffer("get download failure:" + t.getMessage() );
                        getDialog("", getResources().getString(R.string.download_update_file_error));
                    }
                });
            }

            @Override
            public void onFailure() {
                AppLog.error(TAG, "download failure:permission or network");
                writeStringBuffer("download failure:permission or network" );
                // Unlike the info request, a permission or network failure here does show the
                // error dialog.
                getDialog("", getResources().getString(R.string.download_update_file_error));
            }
        });
    }

    /**
     * 下载檔案并存储于本地
     *
     * @param response   ResponseBody
     * @param fileInfo DownloadFileInfo
     */
    protected void downloadFile(final Response<ResponseBody> response, final DownloadFileInfo fileInfo) {
        AppLog.info(TAG, "download file");
        writeStringBuffer("download file");
        // The stream is taken here and read on the worker thread below, because Retrofit's Android
        // callbacks arrive on the main thread.
        final InputStream is = response.body().byteStream();
        //获得资源大小
        final long totalLength = response.body().contentLength();
        final File targetFile;
        try {
            // The name comes from the server response. On rejection the response body is closed
            // here, since the worker that would close it never starts.
            targetFile = resolveDownloadTarget(fileInfo.getFileName());
        } catch (IOException e) {
            e.printStackTrace();
            response.body().close();
            AppLog.error(TAG, "Download file failure");
            writeStringBuffer("Download file failure" );
            getDialog("", getResources().getString(R.string.download_update_file_error));
            return;
        }
        // Any older file with the same name is removed before the copy.
        if (targetFile.exists()) {
            targetFile.delete();
        }
        //开启线程读写流
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both streams (and with bis the response's stream) close however the copy ends.
                try (BufferedInputStream bis = new BufferedInputStream(is);
                     FileOutputStream fos = new FileOutputStream(targetFile)) {
                    // Published for changeViewToFinish, which deletes the file after the update.
                    downloadFile = targetFile;

                    // Copies in 1 KB chunks and flushes after each write.
                    byte[] buffer = new byte[1024];
                    int len;
                    int total = 0;
                    while ((len = bis.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        fos.flush();
                        //用于计算文件下载进度
                        total += len;
                        // Without a length (chunked or zero) there is no percent to show.
                        if (totalLength <= 0) continue;
                        // The fraction is rounded up to two decimals and then scaled. 250 of 1000
                        // bytes gives 0.25 and 25%; 1 of 1000 rounds up to 0.01 and 1%, so any
                        // started download shows at least 1%.
                        final BigDecimal b = (new BigDecimal(total)).divide(new BigDecimal(totalLength), 2, BigDecimal.ROUND_UP);
                        final int downloadPercent = (int) (b.doubleValue() * 100);
                        // Views may only be changed on the UI thread, so each chunk's percent is
                        // posted there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                textProcessPercent.setText(downloadPercent + "%");
                                progressBar.setProgress(downloadPercent);
                            }
                        });
                    }
                    // Only logged; completing the copy does not change the step.
                    AppLog.info(TAG, "Download file success");
                    writeStringBuffer("✔✔✔✔✔Download file success");
                } catch (IOException e) {
                    // A read or write failure shows the download error dialog; try-with-resources
                    // has already closed both streams.
                    e.printStackTrace();
                    AppLog.error(TAG, "Download file failure");
                    writeStringBuffer("Download file failure" );
                    getDialog("", getResources().getString(R.string.download_update_file_error));
                }
            }
        }).start();
    }

    /**
     * 取得下載資料夾內的檔案，檔名須位於下載資料夾之內
     * @param name 檔名
     */
    private File resolveDownloadTarget(String name) throws IOException {
        File baseDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // A null or empty name is rejected before any path is built.
        if (TextUtils.isEmpty(name)) {
            throw new IOException("Invalid file name");
        }
        File target = new File(baseDir, name);
        // Canonical paths resolve "..", "." and links, so the check below compares real locations,
        // not raw strings.
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // The target must lie strictly inside the base. "a.bin" and "sub/a.bin" pass, while
        // "../a.bin" throws, and so does "." because it resolves to the folder itself with no
        // trailing separator.
        if (!targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return target;
    }

    /**
     * 寫入字串，用於寫入log
     * @param str String
     */
    protected void writeStringBuffer(String str) {
        // StringBuffer appends are synchronized, so lines from the download thread and the main
        // thread never interleave within one entry. Each entry is UTC time, " - ", the text and a
        // newline.
        mStringBuffer.append(ApplicationManager.getUtcTime() + " - " + str + "\n");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_update_immediately:
                AppLog.info(TAG, "click update immediately");
                writeStringBuffer("✔✔✔✔✔click update immediately");
                // Needs initData to have filled a non-empty name and a major version above 0;
                // otherwise the serial-number error dialog is shown.
                if (!TextUtils.isEmpty(bleName) && bleVersion > 0) {
                    // Only an MCU entry from the server whose getIsForceUpdate value
                    // Boolean.valueOf turns into true starts the download. With no MCU entry, or a
                    // false value, the click does nothing further.
                    Boolean isForceUpdate = updateMCU != null && Boolean.valueOf(updateMCU.getIsForceUpdate());
                    if (isForceUpdate) {  // MCU更新
                        setStatus(STATUS_DOWNLOAD);
                    }
                } else {
                    AppLog.error(TAG, "version error");
                    writeStringBuffer("version error" );
                    getDialog("", getResources().getString(R.string.get_SN_error));
                }
                break;
        }
    }

}
