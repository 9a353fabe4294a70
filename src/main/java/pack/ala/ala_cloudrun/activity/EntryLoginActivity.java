/*
 * Drives the app's entry screen: one activity that swaps between entry, login, register and
 * download panels by setting the inherited status field and calling changeLayout. Clicks go
 * through onViewClicked, which checks input and then calls login, register, getSMSVerificationCode
 * or getRandomCode. Each of those asks getApiService for an ApiService, runs an Rx request on the
 * io scheduler and handles the reply on the main thread. isCheckedVersion, run after the parent's
 * version check, reads the saved session's token age, may refresh the token, and may skip straight
 * to MainActivity. selectDownloadApkOrLeave offers an update, downloads the APK with
 * DownloadManager, polls its progress and opens the installer when it completes. The SMS cooldown
 * end time is kept in the session rather than in this activity, so a running cooldown is still
 * found after the activity is re-created.
 */
package pack.ala.ala_cloudrun.activity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.animation.ObjectAnimator;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.api.ApiConstants;
import pack.ala.ala_cloudrun.api.ApiService;
import pack.ala.ala_cloudrun.api.ResponseModel;
import pack.ala.ala_cloudrun.api.Utils;
import pack.ala.ala_cloudrun.api.app_info_7000.VersionInfo;
import pack.ala.ala_cloudrun.api.member_1000.LoginInfo;
import pack.ala.ala_cloudrun.api.member_1000.LoginRequest;
import pack.ala.ala_cloudrun.api.member_1000.RefreshToken;
import pack.ala.ala_cloudrun.api.member_1000.RefreshTokenInfo;
import pack.ala.ala_cloudrun.api.member_1000.RegisterRequest;
import pack.ala.ala_cloudrun.api.member_1000.SMSVerificationCodeRequest;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import pack.ala.ala_cloudrun.application.AppLogger;
import pack.ala.ala_cloudrun.application.util.CountDownHelper;
import pack.ala.ala_cloudrun.application.util.CountDownListener;
import pack.ala.ala_cloudrun.application.util.PasswordValidator;
import pack.ala.ala_cloudrun.application.util.InputValidator;
import pack.ala.ala_cloudrun.application.callback.ApiCallback;
import pack.ala.ala_cloudrun.model.UserInfo;
import pack.ala.ala_cloudrun.widget.SimpleProgressbar;
import pack.ala.ala_cloudrun.widget.dialog.ActionDialogBuilder;
import pack.ala.ala_cloudrun.widget.dialog.ConfirmDialogBuilder;
import pack.ala.ala_cloudrun.widget.dialog.MessageDialog;
import pack.ala.ala_cloudrun.widget.dialog.OnDialogClickListener;
import pack.ala.ala_cloudrun.widget.LengthLimitTextWatcher;

/**
 * Implements CountDownListener so that CountDownHelper can report the remaining SMS cooldown
 * seconds back through onCountDown.
 */
public class EntryLoginActivity extends CheckVersionActivity implements CountDownListener {
    /**
     * Tags for the two register modes held in statusRegister. They are only compared with each
     * other. Email mode shows the email field and an image code; mobile mode shows the phone field
     * and an SMS code.
     */
    public static final int STATUS_REGISTER_EMAIL = 100;
    public static final int STATUS_REGISTER_MOBILE = 200;
    /**
     * Set the first time the cloud animation starts, so onWindowFocusChanged never starts it a
     * second time on later focus changes.
     */
    private boolean animationStatus;
    /**
     * The current register mode, one of the STATUS_REGISTER constants. Opening the register panel
     * always resets it to email mode.
     */
    private int statusRegister;
    /**
     * Holds the code from the last successful SMS request. It stays null until such a reply
     * arrives.
     */
    private String smsVerificationCode;
    /**
     * The lower-cased answer for the captcha image that is shown. getRandomCode sets it, and
     * empties it when the server refuses. The email register branch compares the typed code
     * against it.
     */
    private String randomCodeVerify;
    /**
     * Kept so that selectDownloadApkOrLeave can tell whether an update dialog is already showing
     * and, if so, builds no second one.
     */
    private ActionDialogBuilder downloadDialog;
    /**
     * Created lazily the first time a countdown is needed. The cooldown's end time lives in the
     * session, not in this helper.
     */
    private CountDownHelper countDownUtil;
    /**
     * Path of the downloaded APK. deleteFile sets it, and the completion receiver later hands it
     * to the install intent.
     */
    private File downloadFile;
    /**
     * Both are set only when a download starts. The receiver sets itself back to null after its
     * first broadcast; onDestroy unregisters it if it is still set.
     */
    private DownloadManager downloadManager;
    private BroadcastReceiver receiver;
    @BindView(R.id.progressBar)
    SimpleProgressbar progressBar;
    @BindView(R.id.image_background)
    ImageView mImageBackground;
    @BindView(R.id.layout_entry)
    ConstraintLayout mLayoutEntry;
    @BindView(R.id.layout_login)
    ConstraintLayout mLayoutLogin;
    @BindView(R.id.layout_register)
    ConstraintLayout mLayoutRegister;
    @BindView(R.id.layout_check)
    ConstraintLayout mLayoutCheck;
    @BindView(R.id.layout_download)
    ConstraintLayout mLayoutDownload;
    @BindView(R.id.edit_login_email)
    EditText mEditLoginEmail;
    @BindView(R.id.edit_login_password)
    EditText mEditLoginPassword;
    @BindView(R.id.edit_register_name)
    EditText mEditRegisterName;
    @BindView(R.id.edit_register_email)
    EditText mEditRegisterEmail;
    @BindView(R.id.edit_register_password)
    EditText mEditRegisterPassword;
    @BindView(R.id.edit_register_verification_code)
    EditText mEditRegisterVerificationCode;
    @BindView(R.id.image_random_code)
    ImageView mImageRandomCode;
    @BindView(R.id.text_select_register_type)
    TextView mTextRegisterType;
    @BindView(R.id.text_engineer)
    TextView mTextEngineer;
    @BindView(R.id.text_login)
    TextView mTextLogin;
    @BindView(R.id.text_no_account)
    TextView mTextNoAccount;
    @BindView(R.id.text_login_login)
    TextView mTextLoginLogin;
    @BindView(R.id.text_login_backing)
    TextView mTextLoginBacking;
    @BindView(R.id.text_login_forgot_password)
    TextView mTextLoginForgotPassword;
    @BindView(R.id.text_register_register)
    TextView mTextRegisterRegister;
    @BindView(R.id.text_register_cancel)
    TextView mTextRegisterCancel;
    @BindView(R.id.text_title_message)
    TextView mTextTitleMessage;
    @BindView(R.id.text_country)
    TextView mTextCountry;
    @BindView(R.id.layout_verification)
    ConstraintLayout mLayoutVerification;
    @BindView(R.id.layout_mobile)
    ConstraintLayout mLayoutMobile;
    @BindView(R.id.edit_mobile)
    EditText mEditMobile;
    @BindView(R.id.text_send_verification_code)
    TextView mTextSendVerificationCode;
    @BindView(R.id.text_count_down)
    TextView mTextCountDown;
    @BindView(R.id.image_animation_cloud_left)
    ImageView mImageAnimationCloudLeft;
    @BindView(R.id.image_animation_cloud_right)
    ImageView mImageAnimationCloudRight;
    @BindView(R.id.process_random_code)
    ProgressBar mProcessRandomCode;
    /**
     * Shows the password rule in the title message only while the register password field has
     * focus. The message is cleared as soon as focus leaves the field.
     */
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            //如果焦点在密碼输入框上，提示用户密碼规则，否则不提示。
            if (hasFocus) {
                mTextTitleMessage.setText(getResources().getString(R.string.password_rule));
            } else {
                mTextTitleMessage.setText("");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizes the window when the soft keyboard opens, so the form fields stay above the
        // keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_entry_login);
        // Must run after setContentView, because binding looks up views in the layout it inflated.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (null != intent) {
            // An extra whose value equals its own key selects the entry panel at once.
            // Objects.equals returns false for a missing extra instead of throwing.
            String spec = intent.getStringExtra(ENTRY_FROM_SETTING_ACTIVITY);
            if (Objects.equals(ENTRY_FROM_SETTING_ACTIVITY, spec)) {
                status = Status.ENTRY;
                changeLayout();
            }
        }
        // Attaches a LengthLimitTextWatcher with a limit of 12 to the register name field.
        mEditRegisterName.addTextChangedListener(new LengthLimitTextWatcher(12));
        mEditRegisterPassword.setOnFocusChangeListener(onFocusChangeListener);
        animationStatus = false;
        initUnderline();
        //progress
        progressBar.setBackgroundColor(getResources().getColor(R.color.download_progress_apk));
        // Removes any APK left over from an earlier download. This call also sets downloadFile,
        // which the install step reads later.
        deleteFile();
    }

    @Override
    protected void onDestroy() {
        // Unregisters a receiver that is still waiting for a download, and cancels the countdown,
        // so neither calls back into a destroyed activity.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (countDownUtil != null) {
            countDownUtil.cancel();
        }
        super.onDestroy();
    }

    private void initUnderline() {
        setUnderline(mTextNoAccount);
        setUnderline(mTextLoginBacking);
        setUnderline(mTextLoginForgotPassword);
        setUnderline(mTextRegisterCancel);
        setUnderline(mTextRegisterType);
        setUnderline(mTextSendVerificationCode);
    }

    /**
     * Shows the set of fields for the given register mode. The isCountDown flag matters only in
     * mobile mode, where it picks either the send link or the running countdown. Any other status
     * value changes nothing except the underline pass at the end.
     */
    private void changeRegisterLayout(int status, boolean isCountDown) {
        switch (status) {
            case STATUS_REGISTER_EMAIL:
                mEditRegisterEmail.setVisibility(View.VISIBLE);
                mLayoutVerification.setVisibility(View.VISIBLE);
                mTextSendVerificationCode.setVisibility(View.INVISIBLE);
                mTextCountDown.setVisibility(View.INVISIBLE);
                mLayoutMobile.setVisibility(View.INVISIBLE);
                mEditRegisterVerificationCode.setHint(getString(R.string.image_verification_code));
                mTextRegisterType.setText(getResources().getString(R.string.use_mobile_for_register));
                break;
            case STATUS_REGISTER_MOBILE:
                mEditRegisterEmail.setVisibility(View.INVISIBLE);
                mLayoutVerification.setVisibility(View.INVISIBLE);
                isCountDown(isCountDown);
                mLayoutMobile.setVisibility(View.VISIBLE);
                mEditRegisterVerificationCode.setHint(getString(R.string.sms_verification_code));
                // In mobile mode the link text gets a leading arrow and offers the switch back to
                // email.
                mTextRegisterType.setText("‹" + getResources().getString(R.string.use_mail_for_register));
                break;
            default:
                break;
        }
        // setUnderline runs again on mTextRegisterType because both branches above have just
        // replaced its text.
        setUnderline(mTextRegisterType);
    }

    /**
     * Shows exactly one of the two views: the countdown while true, the send-verification link
     * while false.
     */
    private void isCountDown(boolean isCountDown) {
        if (isCountDown) {
            mTextSendVerificationCode.setVisibility(View.INVISIBLE);
            mTextCountDown.setVisibility(View.VISIBLE);
        } else {
            mTextSendVerificationCode.setVisibility(View.VISIBLE);
            mTextCountDown.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * One ButterKnife click handler for every listed id. Each case either changes the panel
     * through status and changeLayout, or checks input before an API call. A failed check shows a
     * dialog and leaves the case with break, or leaves the whole handler with return inside the
     * nested switch.
     */
    @OnClick({R.id.text_select_register_type, R.id.text_login, R.id.text_no_account, R.id.text_engineer
            , R.id.text_login_login, R.id.text_login_backing, R.id.text_register_register, R.id.text_register_cancel
            , R.id.text_login_forgot_password, R.id.text_country, R.id.image_random_code, R.id.text_send_verification_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_random_code:
                getRandomCode();
                break;
            case R.id.text_country:
                //三國代碼
                startActivityForResult(SelectCountryActivity.getStartIntent(EntryLoginActivity.this), SelectCountryActivity.REQUEST_CODE);
                break;
            case R.id.text_send_verification_code:
                //SMS验证时长60S
                String mobile = mEditMobile.getText().toString();
                // The country text is shown as a plus sign followed by a dialling code, so
                // removing every '+' leaves the bare code; for example "+44" becomes "44".
                String country = mTextCountry.getText().toString().replaceAll("\\+", "");
                if (!InputValidator.isValidNumber(country)) {
                    getDialog("", getResources().getString(R.string.choose_country));
                    break;
                }
                if (TextUtils.isEmpty(mobile.trim()) || !InputValidator.isValidNumber(mobile)) {
                    getDialog("", getResources().getString(R.string.please_enter_a_valid_number));
                    break;
                }
                // The countdown view is shown before the request goes out, whether or not a
                // cooldown is already running.
                isCountDown(true);
                if (countDownUtil == null) {
                    countDownUtil = new CountDownHelper(EntryLoginActivity.this);
                }
                // If a cooldown is still running, including one started before the activity was
                // re-created, only the shown seconds are refreshed. Otherwise a new 60-second
                // window is stored in the session and counted down; for example, a current time of
                // 1,000,000 ms stores an end time of 1,060,000.
                if (countDownUtil.isCountingDown(ApplicationManager.getSession().getCountDownEndTime())) {
                    mTextCountDown.setText(String.valueOf(countDownUtil.getRemainingSeconds()));
                } else {
                    ApplicationManager.getSession().setCountDownEndTime(new Date().getTime() + 1 * 60 * 1000);
                    countDownUtil.startCountDown(60);
                }
                // Runs in both of the branches above, so the SMS request is sent even while an
                // earlier cooldown is still running.
                getSMSVerificationCode();
                break;
            case R.id.text_login:
                status = Status.LOGIN;
                changeLayout();
                break;
            case R.id.text_no_account:
                //使用者条款
                String copyright = "<u><a href=\"http://www.vendor.example/action-copyright.htm\">" + getString(R.string.copyright) + "</a></u>";
                String privacy = "<u><a href=\"http://www.vendor.example/action-privacy.htm\">" + getString(R.string.privacy) + "</a></u>";
                String message = String.format(getString(R.string.terms_message), copyright, privacy);
                ConfirmDialogBuilder dialog = new ConfirmDialogBuilder(this)
                        .setTitle(R.string.terms_title)
                        .setMessage(message)
                        .setLineSpacing(1.0f, 1.5f)
                        .setPositiveText(R.string.agreement)
                        .setNegativeText(R.string.disagreement)
                        .setGravity(Gravity.START | Gravity.CENTER_VERTICAL)
                        .setOnConfirmListener(this::openRegisterPage);
                dialog.show();
                break;
            case R.id.text_engineer:
                break;
            case R.id.text_login_login:
                //检查版本更新
                AppLogger.debug("checkServer:" + !checkServer + "      isVersionChecked:" + !isVersionChecked);
                // Login requires both flags from the parent to be true first. If either one is
                // false, checkServer runs again and this click does nothing more.
                if (!checkServer || !isVersionChecked) {
                    checkServer();
                    break;
                }
                // When isNewVersion is false, updateApp runs instead of login. So clickLogin is
                // reached only when all three flags are true.
                if (!isNewVersion) {
                    updateApp();
                    break;
                }
                clickLogin();
                break;
            case R.id.text_login_backing:
                status = Status.ENTRY;
                // The fields are cleared so that the login form starts empty the next time it
                // opens.
                mEditLoginEmail.setText("");
                mEditLoginPassword.setText("");
                changeLayout();
                break;
            case R.id.text_login_forgot_password:
                startActivity(ForgotPasswordActivity.getStartIntent(this));
                break;
            case R.id.text_register_register:
                // The name is not trimmed, but the first check still rejects a name made only of
                // spaces. The email and the image code are trimmed and lower-cased; the stored
                // captcha answer is lower-cased too, so the comparison ignores case.
                String name = mEditRegisterName.getText().toString();
                String password = mEditRegisterPassword.getText().toString().trim();
                String email = mEditRegisterEmail.getText().toString().trim().toLowerCase();
                String verificationCode = mEditRegisterVerificationCode.getText().toString().trim().toLowerCase();//图片验证码
                mobile = mEditMobile.getText().toString();
                country = mTextCountry.getText().toString().replaceAll("\\+", "");   //country code

                //姓名
                if (name.trim().length() == 0 || TextUtils.isEmpty(name)) {
                    getDialog("", getResources().getString(R.string.please_enter_a_valid_name));
                    break;
                }
                //密码
                if (TextUtils.isEmpty(password) || !new PasswordValidator(password).isValid()) {
                    getDialog("", getResources().getString(R.string.please_enter_a_valid_password));
                    break;
                }
                //邮箱或手机号
                switch (statusRegister) {
                    case STATUS_REGISTER_EMAIL:
                        mobile = "";
                        country = "";
                        //邮箱
                        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                            getDialog("", getResources().getString(R.string.please_enter_a_valid_email_address));
                            return;
                        }
                        //图片验证码
                        if (TextUtils.isEmpty(verificationCode) || !verificationCode.equals(randomCodeVerify)) {
                            getDialog("", getResources().getString(R.string.please_enter_a_valid_verification_code));
                            return;
                        }
                        // The image code is checked locally only, so it is blanked here and never
                        // reaches the request's SMS code field.
                        verificationCode = "";
                        break;
                    case STATUS_REGISTER_MOBILE:
                        email = "";
                        //country code
                        if (!InputValidator.isValidNumber(country)) {
                            getDialog("", getResources().getString(R.string.choose_country));
                            return;
                        }
                        //手机号
                        if (TextUtils.isEmpty(mobile.trim()) || !InputValidator.isValidNumber(mobile)) {
                            getDialog("", getResources().getString(R.string.please_enter_a_valid_number));
                            return;
                        }
                        //验证码
                        if (statusRegister == STATUS_REGISTER_EMAIL && !Objects.equals(smsVerificationCode, verificationCode)) {
                            getDialog("", getResources().getString(R.string.verification_code_error));
                            return;
                        }
                        break;
                    default:
                        break;
                }
                // Reached only after every check for the current mode has passed.
                register(name, email, password, country, mobile, verificationCode);

                break;
            case R.id.text_register_cancel:
                status = Status.ENTRY;
                changeLayout();
                break;
            case R.id.text_select_register_type:
                // Switching to mobile asks the helper whether the session's cooldown is still
                // running, so that a restored countdown shows its seconds instead of the send
                // link. Switching to email hides both of those views.
                boolean isCountDown = false;
                switch (statusRegister) {
                    case STATUS_REGISTER_EMAIL:
                        statusRegister = STATUS_REGISTER_MOBILE;
                        if (countDownUtil == null) {
                            countDownUtil = new CountDownHelper(EntryLoginActivity.this);
                        }
                        isCountDown = countDownUtil.isCountingDown(ApplicationManager.getSession().getCountDownEndTime());
                        if (isCountDown) {
                            isCountDown(true);
                            mTextCountDown.setText(String.valueOf(countDownUtil.getRemainingSeconds()));
                        }
                        break;
                    case STATUS_REGISTER_MOBILE:
                        statusRegister = STATUS_REGISTER_EMAIL;
                        isCountDown(false);
                        break;
                    default:
                        break;
                }
                //画面转换
                changeRegisterLayout(statusRegister, isCountDown);
                break;
            default:
                break;
        }
    }

    /**
     * The account must be either a number that InputValidator.isValidNumber accepts or an email
     * address. Both the account and the password are trimmed, and the account is lower-cased.
     * Empty input and an account that matches neither form both show the same login-failed dialog.
     */
    private void clickLogin() {
        //email规则
        String account = mEditLoginEmail.getText().toString().toLowerCase().trim();
        String password = mEditLoginPassword.getText().toString().trim();

        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            getDialog("", getResources().getString(R.string.login_failed_text));

        } else {

            if (InputValidator.isValidNumber(account) || Patterns.EMAIL_ADDRESS.matcher(account).matches()) {
                login(account, password);
            } else {
                getDialog("", getResources().getString(R.string.login_failed_text));
            }
        }
    }

    /**
     * Sends the login through getApiService's callback. The progress dialog opens on subscribe and
     * closes on onNext, onError or the callback's onFailure. A success stores a UserInfo built
     * from the reply, together with the typed account, then opens MainActivity, logs the login and
     * finishes this activity.
     */
    public void login(final String account, final String password) {
        getApiService(ApiConstants.API_LOGIN, new ApiCallback() {
            @Override
            public void onPermissionGranted(ApiService apiService) {
                LoginRequest loginRequest = new LoginRequest();
                loginRequest.setEmail(account);
                loginRequest.setPassword(password);
                apiService.login(getRequest(loginRequest.getData()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ResponseModel<LoginInfo>>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable disposable) {
                                AppLogger.info("onSubscribe");
                                showProcessDialog();
                            }

                            @Override
                            public void onNext(@NonNull ResponseModel<LoginInfo> loginInfo) {
                                AppLogger.info("onNext");
                                dismissProcessDialog();

                                if (ApiConstants.REQUEST_CODE_SUCCESS.equals(loginInfo.getResultCode())) {
                                    AppLogger.info("resultCode:" + loginInfo.getResultCode() + " ,apiCode:" + loginInfo.getApiCode() + " ,resultMessage:" + loginInfo.getResultMessage());

                                    // A failure to build or save the user info is only logged;
                                    // MainActivity still opens and this activity still finishes.
                                    try {
                                        LoginInfo info = loginInfo.getInfo();
                                        UserInfo userInfo = new UserInfo(info);
                                        userInfo.setAccount(account);
                                        ApplicationManager.getSession().saveUserInfo(userInfo);
                                    } catch (Exception e) {
                                        AppLogger.error("info:error");
                                        e.printStackTrace();
                                    }
                                    startActivity(MainActivity.getStartIntent(EntryLoginActivity.this));
                                    //Log
                                    updateLog("Login");
                                    finish();

                                } else {
                                    // A non-success result keeps the user on the login panel and
                                    // shows the message chosen by the reply's msg code.
                                    AppLogger.warn("resultCode:" + loginInfo.getResultCode() + " ,apiCode:" + loginInfo.getApiCode() + " ,resultMessage:" + loginInfo.getResultMessage());
                                    showErrorMessage(loginInfo.getMsgCode());
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                AppLogger.info("onError:" + e.getMessage());
                                dismissProcessDialog();
                            }

                            @Override
                            public void onComplete() {
                                AppLogger.info("onComplete");
                            }
                        });
            }

            @Override
            public void onFailure() {
                dismissProcessDialog();
            }
        });
    }

    /**
     * Sends every field, including the ones blanked for the mode not in use. A success clears the
     * form and sets status to ENTRY, but the panel changes only when the dialog's confirm calls
     * changeLayout. Both an error and completion dismiss the progress dialog.
     */
    private void register(final String name, final String email, final String password, final String country, final String mobile, final String verificationCode) {
        getApiService(ApiConstants.API_REGISTER, new ApiCallback() {
            @Override
            public void onPermissionGranted(ApiService apiService) {
                RegisterRequest registerRequest = new RegisterRequest();
                registerRequest.setName(name);
                registerRequest.setEmail(email);
                registerRequest.setPassword(password);
                registerRequest.setCountryCode(country);
                registerRequest.setPhone(mobile);
                registerRequest.setSmsVerifyCode(verificationCode);

                apiService.register(getRequest(registerRequest.getData()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseModel -> {
                                    if (ApiConstants.REQUEST_CODE_SUCCESS.equals(responseModel.getResultCode())) {
                                        AppLogger.info("resultCode:" + responseModel.getResultCode() + " ,apiCode:" + responseModel.getApiCode() + " ,resultMessage:" + responseModel.getResultMessage());
                                        registerInit();
                                        status = Status.ENTRY;
                                        // An empty email can only mean mobile registration here,
                                        // because email mode rejects an empty address before
                                        // register is called.
                                        if (TextUtils.isEmpty(email)) {//手機號碼注冊
                                            MessageDialog dialog = new MessageDialog(EntryLoginActivity.this);
                                            dialog.setTitle("").setMessage(getResources().getString(R.string.register_success_for_mobile)).setOnConfirmListener(EntryLoginActivity.this::changeLayout).show();
                                        } else {//邮箱注册
                                            String string = String.format(getResources().getString(R.string.register_success), email);
                                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
                                            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dialog_email)), string.indexOf(email), string.indexOf(email) + email.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                                            MessageDialog dialog = new MessageDialog(EntryLoginActivity.this);
                                            dialog.setTitle(R.string.check_your_email_please).setMessage(spannableStringBuilder).setOnConfirmListener(EntryLoginActivity.this::changeLayout).show();
                                        }
                                    } else {
                                        showErrorMessage(responseModel.getMsgCode());
                                        AppLogger.warn("resultCode:" + responseModel.getResultCode() + " ,apiCode:" + responseModel.getApiCode() + " ,resultMessage:" + responseModel.getResultMessage());
                                    }

                                }, throwable -> dismissProcessDialog(),
                                () -> dismissProcessDialog()
                        );
            }

            @Override
            public void onFailure() {
                dismissProcessDialog();
            }
        });
    }

    /**
     * Clears the email, password, name and code fields and resets the country text to its default
     * string. The mobile field keeps its contents.
     */
    private void registerInit() {
        mEditRegisterEmail.setText("");
        mEditRegisterPassword.setText("");
        mEditRegisterName.setText("");
        mEditRegisterVerificationCode.setText("");
        mTextCountry.setText(getResources().getString(R.string.country));
    }

    /**
     * Shows the panel for the inherited status and hides the others. Only ENTRY hides
     * mLayoutCheck. Only ENTRY and REGISTER change the background and the clouds, so LOGIN and
     * DOWNLOAD keep whatever background was set last. REGISTER always reopens in email mode with a
     * cleared form. Any other status changes nothing.
     */
    @Override
    protected void changeLayout() {
        switch (status) {
            case ENTRY:
                mLayoutCheck.setVisibility(View.GONE);
                mLayoutEntry.setVisibility(View.VISIBLE);
                mLayoutLogin.setVisibility(View.GONE);
                mLayoutRegister.setVisibility(View.GONE);
                mLayoutDownload.setVisibility(View.GONE);
                mImageBackground.setBackgroundResource(R.mipmap.bg_cloud);
                mImageAnimationCloudLeft.setVisibility(View.VISIBLE);
                mImageAnimationCloudRight.setVisibility(View.VISIBLE);
                break;
            case DOWNLOAD:
                mLayoutEntry.setVisibility(View.GONE);
                mLayoutLogin.setVisibility(View.GONE);
                mLayoutRegister.setVisibility(View.GONE);
                mLayoutDownload.setVisibility(View.VISIBLE);
                break;
            case LOGIN:
                mLayoutEntry.setVisibility(View.GONE);
                mLayoutLogin.setVisibility(View.VISIBLE);
                mLayoutRegister.setVisibility(View.GONE);
                mLayoutDownload.setVisibility(View.GONE);
                break;
            case REGISTER:
                mLayoutEntry.setVisibility(View.GONE);
                mLayoutLogin.setVisibility(View.GONE);
                mLayoutRegister.setVisibility(View.VISIBLE);
                mLayoutDownload.setVisibility(View.GONE);
                mImageBackground.setBackgroundResource(R.mipmap.bg_menu);
                mImageAnimationCloudLeft.setVisibility(View.INVISIBLE);
                mImageAnimationCloudRight.setVisibility(View.INVISIBLE);
                statusRegister = STATUS_REGISTER_EMAIL;
                registerInit();
                changeRegisterLayout(statusRegister, false);
                break;
            default:
                break;
        }
    }

    /**
     * Decides after the version check whether the saved session can skip the login. Times are in
     * seconds: currentTime is milliseconds divided by 1000, and ONE_DAY is 86,400. Missing tokens,
     * or a stamp more than 28 days old, show the entry panel and stop the chain. From 14 days on,
     * a refresh request is sent before the later steps run. For example, with a stamp of 1,000,000
     * the refresh starts at 2,209,600 and expiry comes after 3,419,200.
     */
    @Override
    protected void isCheckedVersion() {
        String timeStamp = ApplicationManager.getSession().getUserInfo().getTokenTimeStamp();
        // An empty stored stamp counts as 0, so its age is the whole current epoch time and the
        // session is treated as expired.
        long tokenTimeStamp = TextUtils.isEmpty(timeStamp) ? 0 : Long.parseLong(timeStamp);
        AppLogger.debug("tokenTimeStamp:" + tokenTimeStamp);
        long currentTime = new Date().getTime() / 1000;
        long ONE_DAY = 24 * 60 * 60;
        // Observable.just reads the session's UserInfo immediately, while the chain is being
        // built.
        Observable.just(
                ApplicationManager.getSession().getUserInfo()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //判断是否有登录信息
                .map(this::checkLoginInfo)
                .filter(EntryLoginActivity::hasLoginInfo)
                //判断是否过期
                .map(userInfo -> checkRegisterExpired(currentTime, tokenTimeStamp, ONE_DAY, userInfo))
                .observeOn(Schedulers.io())
                .filter(userInfo -> isWithinRegisterWindow(currentTime, tokenTimeStamp, ONE_DAY, userInfo))
                //需要更新Token >> RefreshToken api
                .map(userInfo -> refreshTokenIfNeeded(currentTime, tokenTimeStamp, ONE_DAY, userInfo))
                .observeOn(AndroidSchedulers.mainThread())
                //进入Main
                .filter(userInfo -> needsRefresh(ONE_DAY, currentTime, userInfo))
                .subscribe(this::openMainPage);

    }

    /**
     * Overwrites the token and its timestamp, and saves the session, only when the reply's result
     * code equals "200". Any other code leaves the stored session unchanged.
     */
    private static void saveRefreshedToken(UserInfo userInfo, ResponseModel<RefreshTokenInfo> refreshTokenResponseModel) throws Exception {
        if (Objects.equals(refreshTokenResponseModel.getResultCode(), "200")) {
            userInfo.setToken(refreshTokenResponseModel.getInfo().getToken());
            userInfo.setTokenTimeStamp(refreshTokenResponseModel.getInfo().getTokenTimeStamp());
            ApplicationManager.getSession().saveUserInfo(userInfo);
        }
    }

    /**
     * Used as the refresh request's error callback. A failed refresh leaves the stored token
     * exactly as it was.
     */
    private static void ignoreError(Throwable throwable) throws Exception {

    }

    /**
     * Passes while fewer than 28 days have gone by since the stamp. For example, with a stamp of
     * 0, a currentTime of 2,419,199 passes and 2,419,200 does not.
     */
    private static boolean isWithinRegisterWindow(long currentTime, long tokenTimeStamp, long ONE_DAY, UserInfo userInfo) throws Exception {
        return (currentTime < tokenTimeStamp + (ONE_DAY * 28));
    }

    /**
     * Shows the entry panel once the stamp is more than 28 days old, but always passes userInfo
     * on. The filter after it is what stops the chain.
     */
    private UserInfo checkRegisterExpired(long currentTime, long tokenTimeStamp, long ONE_DAY, UserInfo userInfo) throws Exception {
        //判断是否过期
        if (currentTime > tokenTimeStamp + 28 * ONE_DAY) {
            status = Status.ENTRY;
            changeLayout();
        }
        return userInfo;
    }

    private static boolean needsRefresh(long ONE_DAY, long currentTime, UserInfo userInfo) throws Exception {
        return !TextUtils.isEmpty(userInfo.getTokenTimeStamp()) || Long.parseLong(userInfo.getTokenTimeStamp()) + 14 * ONE_DAY > currentTime;
    }

    /**
     * From 14 days after the stamp onward, for example once currentTime reaches stamp + 1,209,600,
     * sends a refresh request whose reply goes to saveRefreshedToken. Either way it returns the
     * same userInfo object.
     */
    private UserInfo refreshTokenIfNeeded(long currentTime, long tokenTimeStamp, long ONE_DAY, UserInfo userInfo) throws Exception {
        if (currentTime >= tokenTimeStamp + (ONE_DAY * 14)) {
            Utils.GetRetrofit(ApplicationManager.getPublicApiUrl()).create(ApiService.class)
                    .refreshToken(getRequest(new RefreshToken().getData()))
                    .subscribe(refreshTokenResponseModel -> saveRefreshedToken(userInfo, refreshTokenResponseModel), EntryLoginActivity::ignoreError);
        }
        return userInfo;
    }

    /**
     * Requests a fresh captcha before the register panel opens, so that the email form has an
     * answer to check against.
     */
    private void openRegisterPage() {
        getRandomCode();
        status = Status.REGISTER;
        changeLayout();
    }

    /**
     * Shows the entry panel when either the token or the refresh token is empty, and returns
     * userInfo unchanged. The hasLoginInfo filter that follows uses the negation of the same test
     * to stop the chain.
     */
    private UserInfo checkLoginInfo(UserInfo userInfo) throws Exception {
        //判断是否有登录信息
        if (TextUtils.isEmpty(userInfo.getToken()) || TextUtils.isEmpty(userInfo.getRefreshToken())) {
            status = Status.ENTRY;
            changeLayout();
        }
        return userInfo;
    }

    private static boolean hasLoginInfo(UserInfo userInfo) throws Exception {
        return !TextUtils.isEmpty(userInfo.getToken()) && !TextUtils.isEmpty(userInfo.getRefreshToken());
    }

    /**
     * Finishing removes this activity from the back stack, so pressing back in MainActivity does
     * not return here.
     */
    private void openMainPage(UserInfo userInfo) throws Exception {
        startActivity(MainActivity.getStartIntent(EntryLoginActivity.this));
        finish();
    }

    /**
     * Only the country picker's result is used. A cancelled pick leaves the country text alone.
     * Otherwise the text becomes a plus sign followed by COUNTRY_NUMBER, for example "44" shows
     * "+44", which is the form the SMS and register paths strip back to digits.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case SelectCountryActivity.REQUEST_CODE:
                if (resultCode != RESULT_OK) {
                    return;
                }
                data.getStringExtra("COUNTRY_NAME");
                data.getStringExtra("COUNTRY_CODE");
                String telCode = data.getStringExtra("COUNTRY_NUMBER");
                mTextCountry.setText("+" + telCode);
                break;

            default:
                break;
        }
    }

    /**
     * Back leaves the activity from ENTRY or CHECK and returns to ENTRY from LOGIN or REGISTER. In
     * DOWNLOAD or any other status it does nothing, so back cannot leave a download in progress.
     */
    @Override
    public void onBackPressed() {
        switch (status) {
            case ENTRY:
            case CHECK:
                finish();
                break;
            case LOGIN:
            case REGISTER:
                status = Status.ENTRY;
                changeLayout();
                break;
            default:
                break;
        }
    }

    /**
     * Views have real widths only after layout, so the clouds start at the first window focus
     * rather than in onCreate. The left cloud moves right over 60 s and the right cloud moves left
     * over 90 s. Each travels ApplicationManager.getScreenHeight() plus half its own width; for
     * example, 1920 plus 100 for a cloud 200 px wide.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!animationStatus) {
            //云朵动画
            animationStatus = true;
            int widthLeft = mImageAnimationCloudLeft.getWidth();
            int widthRight = mImageAnimationCloudRight.getWidth();
            ObjectAnimator.ofFloat(mImageAnimationCloudLeft, "translationX", 0, ApplicationManager.getScreenHeight() + (widthLeft / 2)).setDuration(60 * 1000).start();
            ObjectAnimator.ofFloat(mImageAnimationCloudRight, "translationX", 0, -(ApplicationManager.getScreenHeight() + (widthRight / 2))).setDuration(90 * 1000).start();
        }
    }

    /**
     * Ignored in email mode, so the countdown cannot reappear over the email form. A time of 0 or
     * more shows that number; a negative time brings the send link back.
     */
    @Override
    public void onCountDown(long time) {
        if (statusRegister == STATUS_REGISTER_EMAIL) return;
        if (time >= 0) {
            isCountDown(true);
            mTextCountDown.setText(String.valueOf(time));
        } else {
            isCountDown(false);
        }
    }

    /**
     * Reads and checks the country and mobile fields again once the service is available; here the
     * mobile number is trimmed, unlike in the click handler. A success stores the returned code, a
     * non-success shows the message for its msg code, and a thrown error shows the generic error
     * dialog. onFailure does nothing, so a countdown that has already started keeps running.
     */
    private void getSMSVerificationCode() {
        getApiService(ApiConstants.API_GET_MOBILE_VERIFICATION_CODE, new ApiCallback() {
            @Override
            public void onPermissionGranted(ApiService apiService) {
                String countryCode = mTextCountry.getText().toString().replaceAll("\\+", "");
                String mobile = mEditMobile.getText().toString().trim();

                if (!InputValidator.isValidNumber(countryCode)) {
                    getDialog("", getResources().getString(R.string.choose_country));
                    return;
                }
                if (!InputValidator.isValidNumber(mobile)) {
                    getDialog("", getResources().getString(R.string.please_enter_a_valid_number));
                    return;
                }

                SMSVerificationCodeRequest request = new SMSVerificationCodeRequest();
                request.setCountryCode(countryCode);
                request.setPhone(mobile);
                apiService.getSMSVerificationCode(getRequest(request.getData()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                responseModel -> {
                                    if (ApiConstants.REQUEST_CODE_SUCCESS.equals(responseModel.getResultCode())) {
                                        smsVerificationCode = responseModel.getSmsVerifyCode();
                                    } else {
                                        showErrorMessage(responseModel.getMsgCode());
                                    }
                                },
                                throwable -> getDialog("", getResources().getString(R.string.error))
                        );
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Replaces the captcha image with a spinner, then fetches a new one. The reply reaches the
     * main thread only after an added delay of 2 seconds. A thrown error or onFailure only brings
     * the image view back, leaving the previous answer in place.
     */
    private void getRandomCode() {
        dismissProcessDialog();
        mImageRandomCode.setVisibility(View.GONE);
        mProcessRandomCode.setVisibility(View.VISIBLE);
        getApiService(ApiConstants.API_GET_VERIFICATION_CODE, new ApiCallback() {
            @Override
            public void onPermissionGranted(ApiService apiService) {
                apiService.getrandomcode(getRequest(new HashMap<>()))
                        .subscribeOn(Schedulers.io())
                        .delay(2, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(randomCodeResponse -> {
                            if (ApiConstants.REQUEST_CODE_SUCCESS.equals(randomCodeResponse.getResultCode())) {
                                AppLogger.info("resultCode:" + randomCodeResponse.getResultCode() + " ,apiCode:" + randomCodeResponse.getApiCode() + " ,resultMessage:" + randomCodeResponse.getResultMessage());
                                mImageRandomCode.setVisibility(View.VISIBLE);
                                mProcessRandomCode.setVisibility(View.GONE);

                                // If decoding gives null, the previous picture stays on screen
                                // while the answer below is still replaced.
                                Bitmap bitmap = base64ToBitmap(randomCodeResponse.getRandomCodeImg());
                                if (null != bitmap) {
                                    mImageRandomCode.setImageBitmap(bitmap);
                                }
                                randomCodeVerify = randomCodeResponse.getRandomCodeVerify().toLowerCase();
                                AppLogger.debug("randomCodeVerify:" + randomCodeVerify);
                            } else {
                                AppLogger.warn("resultCode:" + randomCodeResponse.getResultCode() + " ,apiCode:" + randomCodeResponse.getApiCode() + " ,resultMessage:" + randomCodeResponse.getResultMessage());
                                // The answer is emptied so the old image's code no longer passes,
                                // and another fetch starts right away, with the spinner still
                                // showing.
                                randomCodeVerify = "";
                                getRandomCode();
                            }
                        }, (throwable) -> {
                            mImageRandomCode.setVisibility(View.VISIBLE);
                            mProcessRandomCode.setVisibility(View.GONE);
                            AppLogger.error("getRandomCodeFailure:" + throwable.getMessage());
                        });
            }

            @Override
            public void onFailure() {
                mImageRandomCode.setVisibility(View.VISIBLE);
                mProcessRandomCode.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The parent calls this with the new version's info; the message is built from its version
     * name, size and release notes. If the previous dialog is still showing, the call returns
     * without building another. Pressing download switches to the DOWNLOAD panel and starts the
     * download; pressing leave finishes the activity.
     */
    @Override
    protected void selectDownloadApkOrLeave(VersionInfo info) {
        AppLogger.debug("selectDownloadApkOrLeave");
        String fileSize = info.getFileSize();
        final String fileUrl = info.getFileUrl();
        String versionName = info.getVersionName();
        String releaseNotes = info.getReleaseNotes();
        String message = String.format(getString(R.string.download_file_message), versionName, fileSize, releaseNotes);

        if (null != downloadDialog && downloadDialog.isShowing()) {
            return;
        }
        downloadDialog = new ActionDialogBuilder(EntryLoginActivity.this)
                .setTitle(getString(R.string.title_download_and_update))
                .setMessage(message)
                .setPositiveText(R.string.btn_download)
                .setGravity(Gravity.START)
                .setLineSpacing(1, 1.3f)
                .setOnConfirmListener(new OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        status = Status.DOWNLOAD;
                        changeLayout();
                        getApiService(ApiConstants.API_NONE, new ApiCallback() {
                            @Override
                            public void onPermissionGranted(ApiService apiService) {
                                // The file goes into this app's external Downloads directory under
                                // the fixed APK name. deleteFile runs first, removing any file
                                // with that name and resetting downloadFile, which the install
                                // intent later opens.
                                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl));
                                deleteFile();
                                request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, File.separator + "ala_cloudrun.apk");
                                //通知栏显示,完成后自动隐藏
                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                                downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                                // The id returned by enqueue ties both the progress polling and
                                // the completion broadcast to this particular download.
                                long downloadId = downloadManager.enqueue(request);
                                getProgress(downloadId);

                                //注册完成广播接收器
                                receiver = new BroadcastReceiver() {
                                    @Override
                                    public void onReceive(Context context, Intent intent) {
                                        // DOWNLOAD_COMPLETE is broadcast for every download, so
                                        // only a matching id opens the installer. Either way, the
                                        // receiver unregisters itself after the first broadcast it
                                        // receives.
                                        String action = intent.getAction();
                                        long completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                                        if (completedId == downloadId) {
                                            AppLogger.debug("action:" + action);
                                            Intent install = new Intent(Intent.ACTION_VIEW);
                                            // From Android N on, a file Uri handed to another app
                                            // throws, so the APK is shared through a FileProvider
                                            // content Uri with read permission granted. Older
                                            // versions pass the plain file Uri.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                Uri uri = FileProvider.getUriForFile(EntryLoginActivity.this, "pack.ala.ala_cloudrun.fileProvider", downloadFile);
                                                install.setDataAndType(uri, "application/vnd.android.package-archive");
                                            } else {
                                                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                install.setDataAndType(Uri.fromFile(downloadFile.getAbsoluteFile()), "application/vnd.android.package-archive");
                                            }
                                            startActivity(install); // 跳转安装界面
                                        }
                                        unregisterReceiver(receiver);
                                        receiver = null;
                                    }
                                };
                                registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

                                //更新progress
                                Handler handler = new Handler();
                                // Polls the progress on the main thread every 100 ms. The polling
                                // ends only when the reported progress reaches 100.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        int progress = getProgress(downloadId);
                                        progressBar.setProgress(progress);
                                        if (progress < 100) {
                                            handler.postDelayed(this, 100);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailure() {
                                AppLogger.error("download onFailure");
                            }
                        });
                    }
                })
                .setNegativeText(R.string.btn_leaving)
                .setNegativeListener(new OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                }).show();
    }

    /**
     * Reads the bytes downloaded so far and the total size for the given id, and returns their
     * percentage truncated to an int; for example, 2,500,000 of 10,000,000 gives 25. When there is
     * no row, it returns 0. The cursor is closed in the finally block even if reading it throws.
     */
    private int getProgress(long downloadId) {
        Cursor cursor = null;
        int progress = 0;
        AppLogger.debug("getProgress");
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                progress = (int) ((cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)) * 1f / cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))) * 100);
                AppLogger.debug("progress:" + progress);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return progress;
    }

    /**
     * Points downloadFile at the fixed APK path in this app's external Downloads directory and
     * deletes any file already there. This lets a new download take that exact name, which is the
     * name the install intent opens.
     */
    private void deleteFile() {
        downloadFile = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/ala_cloudrun.apk");
        if (downloadFile.exists()) {
            downloadFile.delete();
        }
    }
}
