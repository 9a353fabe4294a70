/*
 * Settings screen where the signed-in user edits profile fields, toggles two app preferences,
 * manages bound Bluetooth devices, opens the firmware update or restore screens, and logs out.
 * Profile values are copied from the session's user info into string fields at creation and edited
 * locally through dialogs that set isChanged. They are sent to the server only from the back
 * button, and a successful update writes the same fields back into the session before the screen
 * closes. Device rows are redrawn at resume and by a BLE status listener that is registered only
 * between resume and pause, while the two switches write straight to the session whenever they are
 * toggled.
 */
package pack.ala.ala_cloudrun.activity.race_activity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Objects;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.BaseActivity;
import pack.ala.ala_cloudrun.activity.EngineerActivity;
import pack.ala.ala_cloudrun.activity.ReleaseBleActivity;
import pack.ala.ala_cloudrun.activity.ScanBleActivity;
import pack.ala.ala_cloudrun.ala_ble.BleDevice;
import pack.ala.ala_cloudrun.api.ApiConstants;
import pack.ala.ala_cloudrun.api.ApiService;
import pack.ala.ala_cloudrun.api.Info;
import pack.ala.ala_cloudrun.api.ResponseModel;
import pack.ala.ala_cloudrun.api.member_1000.UpdateRequest;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import pack.ala.ala_cloudrun.application.AppLogger;
import pack.ala.ala_cloudrun.application.BleStatusListener;
import pack.ala.ala_cloudrun.application.callback.ApiCallback;
import pack.ala.ala_cloudrun.application.callback.PermissionCallback;
import pack.ala.ala_cloudrun.data.AppSettings;
import pack.ala.ala_cloudrun.data.PhoneInfo;
import pack.ala.ala_cloudrun.model.UserInfo;
import pack.ala.ala_cloudrun.widget.CircleImageView;
import pack.ala.ala_cloudrun.widget.SwitchButton;
import pack.ala.ala_cloudrun.widget.dialog.AvatarDialogBuilder;
import pack.ala.ala_cloudrun.widget.dialog.BirthdayDialogBuilder;
import pack.ala.ala_cloudrun.widget.dialog.ConfirmDialogBuilder;
import pack.ala.ala_cloudrun.widget.dialog.DeviceDialogBuilder;
import pack.ala.ala_cloudrun.widget.dialog.GenderDialogBuilder;
import pack.ala.ala_cloudrun.widget.dialog.HeightDialogBuilder;
import pack.ala.ala_cloudrun.widget.dialog.NameDialogBuilder;
import pack.ala.ala_cloudrun.widget.dialog.WeightDialogBuilder;

/**
 * Implements the checked-change listener itself, so one callback serves both switches and tells
 * them apart by view id.
 */
public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.text_setting_title)
    TextView textSettingTitle;
    @BindView(R.id.image_backing)
    ImageView imageBacking;
    @BindView(R.id.text_restore_firmware)
    TextView mTextRestoreFirmware;
    @BindView(R.id.text_connect_treadmill)
    TextView mTextConnectTreadmill;
    @BindView(R.id.layout_ble_ota)
    ConstraintLayout layoutBleOta;
    @BindView(R.id.text_connect_heart_rate)
    TextView mTextConnectHeartRate;
    @BindView(R.id.image_avatar)
    CircleImageView mImageAvatar;
    @BindView(R.id.text_user_name)
    TextView mTextUserName;
    @BindView(R.id.text_user_sex)
    TextView mTextUserSex;
    @BindView(R.id.text_user_height)
    TextView mTextUserHeight;
    @BindView(R.id.text_user_weight)
    TextView mTextUserWeight;
    @BindView(R.id.text_user_birthday)
    TextView mTextUserBirthday;
    @BindView(R.id.text_connect_treadmill_name)
    TextView mTextConnectTreadmillName;
    @BindView(R.id.text_connect_heart_rate_name)
    TextView mTextConnectHeartRateName;
    @BindView(R.id.switch_marquee)
    SwitchButton switchMarquee;
    @BindView(R.id.switch_mobile_notification)
    SwitchButton switchMobileNotification;
    @BindView(R.id.text_mobile_logout_background)
    TextView mTextLogoutBackground;
    @BindView(R.id.layout_ble_connect)
    ConstraintLayout layoutBleConnect;
    @BindView(R.id.text_check_firmware)
    TextView mTextCheckFirmware;
    @BindView(R.id.layout_heart_rate_connect)
    ConstraintLayout layoutHeartRateConnect;
    /**
     * Set by any accepted profile edit or a new cropped avatar; updateData reads it to choose
     * between uploading and simply finishing.
     */
    private boolean isChanged = false;
    /**
     * Working copies of the profile, loaded from the session in onCreate and changed by the dialog
     * callbacks; the session copy is replaced only after the server accepts the update.
     */
    private String strName;
    private String strSex;
    private String strBirthday;
    private String strHeight;
    private String strWeight;
    /**
     * Base64 text of the large avatar; a new crop replaces it, and on upload it is the source for
     * the mid and small icons.
     */
    private String strAvatarLarge;
    /**
     * Request codes matched in onActivityResult; both camera capture and gallery pick lead into
     * the cropper.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 1001;
    public static final int REQUEST_PICK_IMAGE = 1002;
    /**
     * File under the external storage root that onActivityResult reads back after a camera
     * capture.
     */
    public static final String FILE_AVATAR_NAME = "avatar.jpg";


    /**
     * Refreshes the device rows whenever a BLE device connects or disconnects while this screen is
     * showing; it is set at resume and cleared at pause.
     */
    private BleStatusListener mBleStatusListener = new BleStatusListener() {

        @Override
        public void connect() {
            // Both events redraw the device rows from session state, so the listener needs no
            // event data.
            setBleData();
        }

        @Override
        public void disConnect() {
            setBleData();
        }
    };

    /**
     * SINGLE_TOP reuses this activity when it is already on top instead of stacking another copy.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, SettingActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window rather than resizing the layout when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_setting);
        // Binding must come before any use of the annotated views, including setSettingData and
        // initView below.
        ButterKnife.bind(this);
        // Snapshot of the session profile; later edits change only these fields until updateData
        // succeeds.
        UserInfo userInfo = ApplicationManager.getSession().getUserInfo();
        strAvatarLarge = userInfo.getAvatarLarge();
        strName = userInfo.getName();
        strSex = userInfo.getGender();
        strBirthday = userInfo.getBirthday();
        strHeight = userInfo.getHeight();
        strWeight = userInfo.getWeight();

        // Switch states are restored before the listener is attached, so setting the saved values
        // does not call onCheckedChanged and write them back to the session.
        setSettingData();
        switchMarquee.setOnCheckedChangeListener(this);
        switchMobileNotification.setOnCheckedChangeListener(this);
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resets the back arrow's image and tag every time the screen returns, because a click
        // flips both.
        imageBacking.setTag(true);
        imageBacking.setImageResource(R.mipmap.ic_back_normal);
        // Device rows are drawn once here so the screen is current before the listener starts
        // reporting later changes.
        setBleData();
        ApplicationManager.getConfig().setBleStatusListener(mBleStatusListener);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the listener stops BLE events from updating this activity's views while it is
        // out of the foreground.
        ApplicationManager.getConfig().setBleStatusListener(null);
    }


    /**
     * Opens the cropper on the given image; the 256x256 minimum window and result size match the
     * size the large avatar is scaled to afterwards.
     */
    private void cropImage(Uri uri) {
        CropImage.activity(uri)
                .setAllowFlipping(false)
                .setAutoZoomEnabled(false)
                .setMinCropWindowSize(256, 256)
                .setMinCropResultSize(256, 256)
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results for every request code, the cropper included, are ignored,
        // leaving the avatar unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE:
                // The captured photo is read from this fixed file, not from the returned intent.
                File capturedImageFile = new File(Environment.getExternalStorageDirectory(), FILE_AVATAR_NAME);
                Uri capturedImageUri = Uri.fromFile(capturedImageFile);
                cropImage(capturedImageUri);
                break;
            case REQUEST_PICK_IMAGE:
                // The gallery result carries the chosen image's uri in the intent data.
                Uri uri = data.getData();
                cropImage(uri);
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                // The cropper reports where it saved the cropped image; that file is read through
                // the content resolver and closed by try-with-resources.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                Uri resultUri = result.getUri();
                try (InputStream in = getContentResolver().openInputStream(resultUri)) {
                    Bitmap bitmap;
                    bitmap = BitmapFactory.decodeStream(in);
                    // The 256x256 bitmap becomes the stored large avatar and marks the profile
                    // changed, so leaving the screen uploads it.
                    Bitmap decodedBitmap = decodeBitmapFromBitmap(bitmap, 256, 256);
                    strAvatarLarge = bitmapToBase64(decodedBitmap);
                    isChanged = true;
                    mImageAvatar.setImageBitmap(decodedBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Fills the profile rows from the working fields. The avatar is drawn only when its Base64
     * text has non-whitespace content; otherwise the layout's default image stays.
     */
    private void initView() {

        if (!TextUtils.isEmpty(strAvatarLarge)) {
            if (!TextUtils.isEmpty(strAvatarLarge.trim())) {
                mImageAvatar.setImageBitmap(base64ToBitmap(strAvatarLarge));
            }
        }
        mTextUserName.setText(strName);
        // Gender codes: "0" is male, "1" female and "2" is shown as "--"; any other value leaves
        // the row as laid out. strSex must not be null here, since equals is called on it.
        if (strSex.equals("0")) {
            mTextUserSex.setText(getResources().getString(R.string.male));
        } else if (strSex.equals("1")) {
            mTextUserSex.setText(getResources().getString(R.string.female));
        } else if (strSex.equals("2")) {
            mTextUserSex.setText("--");
        }
        if (!TextUtils.isEmpty(strHeight)) {
            mTextUserHeight.setText(strHeight);
        }
        if (!TextUtils.isEmpty(strWeight)) {
            mTextUserWeight.setText(strWeight);
        }
        if (!TextUtils.isEmpty(strBirthday)) {
            // Birthday is held as eight characters, yyyyMMdd, and shown as yyyy-MM-dd; for example
            // 19900115 becomes 1990-01-15. Text shorter than eight characters makes substring
            // throw.
            String year = strBirthday.substring(0, 4);
            String month = strBirthday.substring(4, 6);
            String day = strBirthday.substring(6, 8);
            String birthday = year + "-" + month + "-" + day;
            mTextUserBirthday.setText(birthday);
        }

    }

    /**
     * Applied to both device name labels at the end of every setBleData run, after their text has
     * been set.
     */
    private void initUnderline() {
        setUnderline(mTextConnectTreadmillName);
        setUnderline(mTextConnectHeartRateName);
    }

    /**
     * Treadmill row: when not bound, the status text and firmware section are hidden and the
     * not-bound label is shown in the disconnected colour. When bound, the row shows the device
     * name in the connected colour and a status text, and the firmware section is visible unless
     * the state is disconnected. The heart-rate row follows the same bound or not-bound split
     * without a firmware section.
     */
    private void setBleData() {
        // state 102: no device bound, 202: bound but not connected
        BleDevice treadmillDevice = ApplicationManager.getSession().getDevice();
        if (treadmillDevice.getState() == BleDevice.STATE_NOT_BOUND) {

            mTextConnectTreadmill.setVisibility(View.GONE);
            setBleConnectText(mTextConnectTreadmillName, getResources().getString(R.string.did_not_bind), R.color.text_setting_device_disconnect);
            layoutBleOta.setVisibility(View.GONE);
        } else {

            mTextConnectTreadmill.setVisibility(View.VISIBLE);
            // Re-reads the state from the session; every bound state other than disconnected is
            // labelled connected.
            if (ApplicationManager.getSession().getDevice().getState() == BleDevice.STATE_DISCONNECTED) {
                mTextConnectTreadmill.setText(getResources().getString(R.string.disconnect));
                layoutBleOta.setVisibility(View.GONE);
            } else {
                mTextConnectTreadmill.setText(getResources().getString(R.string.connected));
                layoutBleOta.setVisibility(View.VISIBLE);

            }
            setBleConnectText(mTextConnectTreadmillName, treadmillDevice.getDeviceName(), R.color.text_setting_device_connect);
        }

        // The heart-rate status text is only shown or hidden here; its wording is never changed.
        BleDevice heartRateDevice = ApplicationManager.getSession().getHeartRateDevice();
        if (heartRateDevice.getState() == BleDevice.STATE_NOT_BOUND) {
            mTextConnectHeartRate.setVisibility(View.GONE);
            setBleConnectText(mTextConnectHeartRateName, getResources().getString(R.string.did_not_bind), R.color.text_setting_device_disconnect);
        } else {
            mTextConnectHeartRate.setVisibility(View.VISIBLE);
            setBleConnectText(mTextConnectHeartRateName, heartRateDevice.getDeviceName(), R.color.text_setting_device_connect);
        }
        initUnderline();
    }

    private void setBleConnectText(TextView textView, String text, int colorResId) {
        textView.setText(text);
        // colorResId is a colour resource id, which is resolved to a colour value here.
        textView.setTextColor(getResources().getColor(colorResId));
    }

    /**
     * Loads the saved marquee and notification flags into the switches; onCreate calls it before
     * the listener is attached.
     */
    private void setSettingData() {
        AppSettings settings = ApplicationManager.getSession().getSettings();
        AppLogger.debug("marquee:" + settings.isMarqueeEnabled());
        AppLogger.debug("notification:" + settings.isNotificationEnabled());
        setSwitchBackDrawable(switchMarquee, settings.isMarqueeEnabled());
        setSwitchBackDrawable(switchMobileNotification, settings.isNotificationEnabled());

    }

    /**
     * Keeps the switch's checked state and its background in step: a white background when on,
     * black when off.
     */
    private void setSwitchBackDrawable(SwitchButton switchButton, boolean isChecked) {
        if (isChecked) {
            switchButton.setChecked(true);
            switchButton.setBackDrawable(getResources().getDrawable(R.drawable.switch_background_drawable_white));
        } else {
            switchButton.setChecked(false);
            switchButton.setBackDrawable(getResources().getDrawable(R.drawable.switch_background_drawable_black));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each change is stored in the session right away, independent of isChanged and the
        // profile upload.
        switch (buttonView.getId()) {
            case R.id.switch_marquee:
                setSwitchBackDrawable(switchMarquee, isChecked);
                ApplicationManager.getSession().setMarqueeEnabled(isChecked);
                break;
            case R.id.switch_mobile_notification:
                setSwitchBackDrawable(switchMobileNotification, isChecked);
                ApplicationManager.getSession().setNotificationEnabled(isChecked);
                break;
        }
    }

    /**
     * Called only from the back button. With no edits it just finishes. Otherwise it shows a
     * progress dialog, builds an UpdateRequest from the working fields and sends it through the
     * service passed to onPermissionGranted.
     */
    private void updateData() {
        if (!isChanged) {
            finish();
            return;
        }
        showProcessDialog();
        getApiService(ApiConstants.API_UPDATE_USER_DATA, new ApiCallback() {
            @Override
            public void onFailure() {
                // If the service cannot be obtained, the screen closes and the local edits are not
                // saved to the session.
                finish();
                dismissProcessDialog();
            }

            @Override
            public void onPermissionGranted(ApiService apiService) {
                UpdateRequest request = new UpdateRequest();
                request.setName(strName);
                request.setBirthday(strBirthday);
                request.setHeight(strHeight);
                request.setWeight(strWeight);
                request.setGender(strSex);
                // Icons are sent only when an avatar exists; the 128x128 and 64x64 versions are
                // derived from the large one each time, so only the large Base64 text needs to be
                // kept.
                if (!TextUtils.isEmpty(strAvatarLarge)) {
                    if (!TextUtils.isEmpty(strAvatarLarge.trim())) {
                        Bitmap bitmap = base64ToBitmap(strAvatarLarge);
                        Bitmap midBitmap = decodeBitmapFromBitmap(bitmap, 128, 128);
                        Bitmap smallBitmap = decodeBitmapFromBitmap(bitmap, 64, 64);
                        String strAvatarMid = bitmapToBase64(midBitmap);
                        String strAvatarSmall = bitmapToBase64(smallBitmap);
                        request.setIconLarge(strAvatarLarge);
                        request.setIconMid(strAvatarMid);
                        request.setIconSmall(strAvatarSmall);
                    }
                }
                // The request runs on the IO scheduler and results arrive on the main thread,
                // because the callbacks touch views and dialogs.
                apiService.updateData(getRequest(request.getData())).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseModel<Info>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull ResponseModel<Info> model) {
                        // 成功返回码:200
                        try {
                            // Only on the success code are the working fields copied into the
                            // session user and saved before the screen closes; other codes show
                            // the server's message and keep the screen open for another try.
                            if (ApiConstants.REQUEST_CODE_SUCCESS.equals(model.getResultCode())) {
                                AppLogger.debug("resultCode:" + model.getResultCode() + " ,apiCode:" + model.getApiCode() + " ,resultMessage:" + model.getResultMessage());
                                AppLogger.debug("rtnMsg:" + model.getInfo().getRtnMsg());
                                UserInfo userInfo = ApplicationManager.getSession().getUserInfo();
                                userInfo.setName(strName);
                                userInfo.setBirthday(strBirthday);
                                userInfo.setHeight(strHeight);
                                userInfo.setWeight(strWeight);
                                userInfo.setGender(strSex);
                                userInfo.setAvatarLarge(strAvatarLarge);
                                ApplicationManager.getSession().saveUserInfo(userInfo);
                                finish();
                            } else {

                                showErrorMessage(model.getMsgCode());
                            }
                            dismissProcessDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppLogger.error("updateException:" + e.getMessage());

                            finish();
                            dismissProcessDialog();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {

                        finish();
                        dismissProcessDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        });
    }


    /**
     * One click handler for all listed views, dispatched on view id.
     */
    @OnClick({R.id.image_avatar, R.id.image_backing, R.id.text_setting_title, R.id.layout_ble_connect, R.id.layout_heart_rate_connect, R.id.text_check_firmware, R.id.text_restore_firmware,
            R.id.text_user_name, R.id.text_user_sex, R.id.text_user_birthday, R.id.text_user_height, R.id.text_user_weight, R.id.text_mobile_logout_background})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            //image_backing
            case R.id.image_backing:
                // The tag holds a Boolean that flips the back-arrow image on each press before
                // leaving; the instanceof check skips the swap when the tag is not a Boolean.
                if (imageBacking.getTag() instanceof Boolean) {
                    if ((boolean) imageBacking.getTag()) {
                        imageBacking.setTag(false);
                        imageBacking.setImageResource(R.mipmap.ic_back_click);
                    } else {
                        imageBacking.setTag(true);
                        imageBacking.setImageResource(R.mipmap.ic_back_normal);
                    }
                }
                updateData();
                break;
            //text_setting_title
            case R.id.text_setting_title:
                // Opens the engineer screen only on two listed device models whose IMEI starts
                // with one of two listed four-character prefixes; otherwise the tap does nothing.
                // An IMEI shorter than four characters makes substring throw.
                PhoneInfo info = ApplicationManager.getSession().getPhoneInfo();
                if (TextUtils.isEmpty(info.getImei())) {
                    return;
                }
                String imei = info.getImei();
                String devicePrefix = imei.substring(0, 4);
                if (("SM-N900".equals(Build.MODEL) || "ASUS_T00F".equals(Build.MODEL)) && (Objects.equals(devicePrefix, "3595") || Objects.equals(devicePrefix, "3571"))) {
                    startActivity(EngineerActivity.getStartIntent(this));
                } else {
                    return;
                }
                break;

            case R.id.layout_ble_connect:
                // Requires Bluetooth permission first. With a bound treadmill, scanning and
                // reconnecting stop before the device dialog appears, and its release action opens
                // the release screen; with no bound treadmill the scan screen opens instead. A
                // denial does nothing.
                getBlePermission(new PermissionCallback() {

                    @Override
                    public void onPermissionGranted() {
                        if (ApplicationManager.getSession().getDevice().getState() != BleDevice.STATE_NOT_BOUND) {
                            ApplicationManager.getConfig().stopScan();
                            ApplicationManager.getConfig().stopReconnect();
                            new DeviceDialogBuilder(SettingActivity.this)
                                    .setTitle(getResources().getString(R.string.treadmill))
                                    .setType(DeviceDialogBuilder.TYPE_TREADMILL)
                                    .setMessage("")
                                    .setOnReleaseListener((view, dialog, index, text) -> onReleaseBleNavigate()).show();
                        } else {
                            SettingActivity.this.startActivity(ScanBleActivity.getStartIntent(SettingActivity.this));
                        }
                    }

                    void onReleaseBleNavigate() {
                        SettingActivity.this.startActivity(ReleaseBleActivity.getStartIntent(SettingActivity.this));
                    }

                    @Override
                    public void onFailure() {

                    }

                });
                break;

            //text_check_firmware
            case R.id.text_check_firmware:
                // Firmware update and restore both require storage permission and pass the
                // matching OTAManager type to their screens; a denial does nothing.
                getStorePermission(new PermissionCallback() {

                    @Override
                    public void onPermissionGranted() {
                        SettingActivity.this.startActivity(OTAUpdateActivity.getStartIntent(SettingActivity.this, OTAManager.TYPE_UPDATE));
                    }

                    @Override
                    public void onFailure() {

                    }

                });

                break;

            //text_restore_firmware
            case R.id.text_restore_firmware:
                getStorePermission(new PermissionCallback() {


                    @Override
                    public void onPermissionGranted() {
                        SettingActivity.this.startActivity(OTARestoreActivity.getStartIntent(SettingActivity.this, OTAManager.TYPE_RESTORE));
                    }

                    @Override
                    public void onFailure() {

                    }
                });

                break;

            case R.id.image_avatar:
                new AvatarDialogBuilder(this).setTitle(R.string.change_avatar).show();
                break;

            case R.id.text_user_name:
                // Each profile dialog is seeded with the current working value and reports back
                // through a method reference to the matching handler below.
                new NameDialogBuilder(SettingActivity.this).setTitle(getResources().getString(R.string.edit_name)).setText(strName).setOnConfirmListener(this::onNameEntered).show();
                break;
            case R.id.text_user_sex: {
                new GenderDialogBuilder(SettingActivity.this).setTitle(getResources().getString(R.string.edit_sex)).setSelected(strSex).setOnConfirmListener(this::onSexSelected).show();
                break;
            }
            case R.id.text_user_birthday: {
                new BirthdayDialogBuilder(SettingActivity.this).setTitle(getResources().getString(R.string.birthday)).setDate(strBirthday).setOnConfirmListener(this::onBirthdaySelected).show();
                break;
            }
            case R.id.text_user_height:
                new HeightDialogBuilder(SettingActivity.this)
                        .setTitle(getResources().getString(R.string.title_setting_height))
                        .setValue(strHeight)
                        .setOnConfirmListener(this::onHeightEntered).show();
                break;
            case R.id.text_user_weight:
                new WeightDialogBuilder(SettingActivity.this)
                        .setTitle(getResources().getString(R.string.title_weight))
                        .setValue(strWeight)
                        .setOnConfirmListener(this::onWeightEntered).show();
                break;
            case R.id.text_mobile_logout_background:
                logout();
                break;

        }
    }

    /**
     * Empty input and an unchanged name are ignored; otherwise the field, the row and isChanged
     * are updated, the pattern the other profile handlers follow as well.
     */
    void onNameEntered(String name) {
        if (TextUtils.isEmpty(name)) return;
        AppLogger.info("nameChanged:" + name);
        if (!Objects.equals(strName, name)) {
            strName = name;
            mTextUserName.setText(name);
            isChanged = true;
        }
    }

    /**
     * Only "0" and "1" update strSex and the displayed row.
     */
    void onSexSelected(String index) {
        if (TextUtils.isEmpty(index)) return;
        if (!Objects.equals(strSex, index)) {
            isChanged = true;
            if (!index.equals("2")) {
                if (index.equals("0")) {
                    mTextUserSex.setText(getResources().getString(R.string.male));
                    strSex = index;
                } else if (index.equals("1")) {
                    mTextUserSex.setText(getResources().getString(R.string.female));
                    strSex = index;
                }
            }
            AppLogger.info("sexChanged:" + index);
        }
    }

    /**
     * The new value must be eight characters in the form yyyyMMdd for the substrings to work; for
     * example 20011231 is shown as 2001-12-31.
     */
    void onBirthdaySelected(String birthday) {
        if (TextUtils.isEmpty(birthday)) return;
        if (!Objects.equals(strBirthday, birthday)) {
            AppLogger.info("birthdayChanged:" + birthday);
            strBirthday = birthday;
            String year = strBirthday.substring(0, 4);
            String month = strBirthday.substring(4, 6);
            String day = strBirthday.substring(6, 8);
            String formattedBirthday = year + "-" + month + "-" + day;
            mTextUserBirthday.setText(formattedBirthday);
            isChanged = true;
        }
    }

    /**
     * Height and weight are kept as the dialog's text and sent unchanged in the update request.
     */
    void onHeightEntered(String height) {
        if (TextUtils.isEmpty(height)) return;
        if (!Objects.equals(strHeight, height)) {
            AppLogger.info("heightChanged:" + height);
            isChanged = true;
            strHeight = height;
            mTextUserHeight.setText(strHeight);
        }
    }

    void onWeightEntered(String weight) {
        if (TextUtils.isEmpty(weight)) return;
        if (!Objects.equals(strWeight, weight)) {
            AppLogger.info("weightChanged:" + weight);
            isChanged = true;
            strWeight = weight;
            mTextUserWeight.setText(strWeight);
        }
    }

    /**
     * Asks for confirmation with yes and no buttons and an empty title; only a confirm goes on to
     * onLogoutConfirmed.
     */
    private void logout() {
        new ConfirmDialogBuilder(this)
                .setTitle("")
                .setPositiveText(R.string.btn_yes)
                .setNegativeText(R.string.btn_no)
                .setMessage(R.string.are_you_sure_to_logout)
                .setOnConfirmListener(this::onLogoutConfirmed)
                .show();

    }

    /**
     * Without a token, local data is cleared and no request is sent. With one, the token is copied
     * into the request map before logoutCleanData runs, so the request uses the value held at
     * confirmation. Each outcome of the request, whether the service cannot be obtained, a reply
     * arrives or an error occurs, ends in logoutCleanData.
     */
    void onLogoutConfirmed() {
        showProcessDialog();
        if (TextUtils.isEmpty(ApplicationManager.getSession().getUserInfo().getToken())) {
            logoutCleanData();
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", ApplicationManager.getSession().getUserInfo().getToken());
        logoutCleanData();
        getApiService(ApiConstants.API_LOGOUT, new ApiCallback() {

            @Override
            public void onFailure() {
                logoutCleanData();
            }

            @Override
            public void onPermissionGranted(ApiService apiService) {
                apiService.logout(getRequest(hashMap)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onLogoutResponse, throwable -> logoutCleanData());
            }

            // The reply is not inspected; any response leads to the same local clean-up.
            void onLogoutResponse(ResponseModel model) throws Exception {
                logoutCleanData();
            }
        });
    }

}
