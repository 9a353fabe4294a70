/*
 * Drives a password-recovery screen with two modes, email and mobile, which the select-type link
 * switches between. In email mode it fetches an image captcha on start and checks the typed text
 * against the answer the server sent with it. Only a match posts the email and code to the reset
 * endpoint. In mobile mode the user requests an SMS code, a 60-second resend countdown runs off an
 * end time kept in the session, and a matching code opens ResetPasswordActivity. Every request
 * goes through getApiService, runs on the IO scheduler, delivers on the main thread and is tracked
 * in one CompositeDisposable that onDestroy disposes.
 */
package pack.ala.ala_cloudrun.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.api.ApiConstants;
import pack.ala.ala_cloudrun.api.ApiService;
import pack.ala.ala_cloudrun.api.Info;
import pack.ala.ala_cloudrun.api.ResponseModel;
import pack.ala.ala_cloudrun.api.member_1000.RandomCodeResponse;
import pack.ala.ala_cloudrun.api.member_1000.SMSVerificationCodeRequest;
import pack.ala.ala_cloudrun.api.member_1000.SMSVerificationCodeResponse;
import pack.ala.ala_cloudrun.application.AppLogger;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import pack.ala.ala_cloudrun.application.callback.ApiCallback;
import pack.ala.ala_cloudrun.application.util.CountDownHelper;
import pack.ala.ala_cloudrun.application.util.CountDownListener;
import pack.ala.ala_cloudrun.application.util.InputValidator;
import pack.ala.ala_cloudrun.widget.dialog.MessageDialog;
import pack.ala.ala_cloudrun.widget.dialog.OnDialogClickListener;

/**
 * Implements CountDownListener so the CountDownHelper built with this activity reports remaining
 * seconds back through onCountDown.
 */
public class ForgotPasswordActivity extends BaseActivity implements CountDownListener {

    @BindView(R.id.process_random_code)
    ProgressBar processRandomCode;
    @BindView(R.id.image_random_code)
    ImageView imageRandomCode;
    @BindView(R.id.edit_verification_code)
    EditText editVerificationCode;
    @BindView(R.id.edit_verification_email)
    EditText editVerificationEmail;

    /**
     * Mode values held in statusForgotPassword. They choose both the widgets changeLayout shows
     * and which validation branch a submit tap takes.
     */
    public static final int STATUS_FORGOT_EMAIL = 100;
    public static final int STATUS_FORGOT_MOBILE = 200;
    @BindView(R.id.text_count_down)
    TextView mTextCountDown;
    @BindView(R.id.edit_mobile)
    EditText mEditMobile;
    @BindView(R.id.layout_mobile)
    ConstraintLayout mLayoutMobile;
    @BindView(R.id.edit_email)
    EditText editForgotEmail;
    @BindView(R.id.text_select_type)
    TextView mTextSelectType;
    @BindView(R.id.layout_verification)
    ConstraintLayout mLayoutVerification;
    @BindView(R.id.text_send_verification_code)
    TextView mTextSendVerificationCode;
    @BindView(R.id.text_country)
    TextView mTextCountry;
    @BindView(R.id.text_submit)
    TextView textSubmit;
    @BindView(R.id.text_backing)
    TextView textBacking;
    /**
     * True from the start of getRandomCode until that fetch ends in any way. While it is set, taps
     * on the captcha image and email-mode submits do nothing, so a fetch is never stacked and a
     * half-loaded captcha is never checked.
     */
    private boolean isRandomCodeInit;
    /**
     * Captcha answer from the last successful fetch. It is null before the first one and emptied
     * on a non-success result; the email submit compares the typed code with it.
     */
    private String randomCodeVerify;
    private CountDownHelper countDownUtil;
    /**
     * SMS code from the last successful send request. It stays null until one succeeds, so a
     * mobile submit fails the comparison until then.
     */
    private String smsVerificationCode;
    /**
     * Starts in email mode. onCountDown, the submit switch and the select-type toggle all read
     * this value.
     */
    private int statusForgotPassword = STATUS_FORGOT_EMAIL;
    private Handler handler;
    /**
     * Last mobile number and country code read from the form. The country code has its plus sign
     * stripped, so a label of "+44" is stored as "44".
     */
    private String accountMobile;
    private String countryCode;
    /**
     * Holds every request subscription so onDestroy can cancel them together and no callback
     * updates views after the activity is gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    /**
     * setFlags replaces any flags on the intent rather than adding to them, so the only flag set
     * is no-animation.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, ForgotPasswordActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);
        setUnderline(textBacking);
        setUnderline(mTextSelectType);
        handler = new Handler();
        // The first captcha is requested right away. The image stays hidden behind the progress
        // bar until the call ends.
        getRandomCode();
    }

    @Override
    protected void onDestroy() {
        // Disposing before super drops any pending captcha, SMS or reset response instead of
        // letting it touch destroyed views. The countdown is cancelled for the same reason.
        disposables.dispose();
        if (countDownUtil != null) {
            countDownUtil.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the country picker changes the label. The dialling number
        // is shown with a leading plus, which the submit and send handlers strip again before
        // validating.
        if (requestCode == SelectCountryActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            data.getStringExtra("COUNTRY_NAME");
            data.getStringExtra("COUNTRY_CODE");
            String countryNumber = data.getStringExtra("COUNTRY_NUMBER");
            mTextCountry.setText("+" + countryNumber);
        }
    }

    /**
     * One handler for every clickable view bound by Butter Knife, dispatching on the view id. Form
     * values are read fresh from the widgets on each tap rather than cached.
     */
    @OnClick({R.id.text_submit, R.id.image_random_code, R.id.text_send_verification_code,
            R.id.text_backing, R.id.text_select_type, R.id.text_country})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_country:
                Intent intent = SelectCountryActivity.getStartIntent(this);
                startActivityForResult(intent, SelectCountryActivity.REQUEST_CODE);
                break;
            case R.id.text_submit:
                String email = editForgotEmail.getText().toString().trim();
                String emailVerification = editVerificationEmail.getText().toString().trim();
                String verificationCode = editVerificationCode.getText().toString();
                accountMobile = mEditMobile.getText().toString();
                // Removes every plus sign so only the digits reach InputValidator.isValidNumber.
                countryCode = mTextCountry.getText().toString().replaceAll("\\+", "");
                switch (statusForgotPassword) {
                    case STATUS_FORGOT_EMAIL:
                        // While a captcha fetch is in flight, the submit is ignored without any
                        // dialog.
                        if (!isRandomCodeInit) {
                            // Checks run in order and stop at the first failure: the email format,
                            // the re-entered email format, equality of the two, then the captcha
                            // answer. Each tap therefore shows at most one dialog.
                            if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                                getDialog("", getResources().getString(R.string.please_enter_a_valid_email_address));
                            } else if (TextUtils.isEmpty(emailVerification) || !Patterns.EMAIL_ADDRESS.matcher(
                                    emailVerification).matches()) {
                                getDialog("", getResources().getString(R.string.please_enter_a_valid_email_address));

                            } else if (!Objects.equals(email, emailVerification)) {
                                getDialog("", getResources().getString(R.string.email_and_re_enter_not_same));
                            } else {
                                // String.equals makes the check exact and case-sensitive. If the
                                // server's answer was "a7Kq", typing "a7kq" leads to the error
                                // dialog.
                                if (!TextUtils.isEmpty(verificationCode) && verificationCode.equals(
                                        randomCodeVerify)) {
                                    sendEmail(email, verificationCode);
                                } else {
                                    AppLogger.debug("verificationCode:" + verificationCode);
                                    getDialog("", getResources().getString(R.string.verification_code_error));
                                }
                            }
                        }
                        break;
                    case STATUS_FORGOT_MOBILE:
                        // Mobile mode compares the typed code with the SMS code from the last
                        // send. On a match it passes the country code, number and code to
                        // ResetPasswordActivity and finishes, so Back does not return here.
                        if (!InputValidator.isValidNumber(countryCode)) {
                            getDialog("", getResources().getString(R.string.choose_country));
                        } else if (TextUtils.isEmpty(accountMobile) || !InputValidator.isValidNumber(accountMobile)) {
                            getDialog("", getResources().getString(R.string.please_enter_a_valid_number));
                        } else if (!TextUtils.isEmpty(verificationCode) && verificationCode.equals(smsVerificationCode)) {
                            startActivity(ResetPasswordActivity.getStartIntent(this, countryCode, accountMobile, smsVerificationCode));
                            finish();
                        } else {
                            getDialog("", getResources().getString(R.string.verification_code_error));
                        }
                        break;
                }
                break;
            case R.id.image_random_code:
                // Taps during a running fetch are dropped so requests do not pile up.
                if (!isRandomCodeInit) {
                    getRandomCode();
                }
                break;
            case R.id.text_send_verification_code:
                accountMobile = mEditMobile.getText().toString();
                countryCode = mTextCountry.getText().toString().replaceAll("\\+", "");
                // In mobile mode changeLayout hints this second field as a re-entered mobile
                // number. It must equal the number before any code is sent.
                String emailVerify = editVerificationEmail.getText().toString().trim();
                if (!InputValidator.isValidNumber(countryCode)) {
                    getDialog("", getResources().getString(R.string.choose_country));
                } else if (TextUtils.isEmpty(accountMobile) || !InputValidator.isValidNumber(accountMobile)) {
                    getDialog("", getResources().getString(R.string.please_enter_a_valid_number));
                } else if (!Objects.equals(accountMobile, emailVerify)) {
                    getDialog("", getResources().getString(R.string.mobile_and_re_enter_not_same));
                } else {
                    // The countdown label replaces the send link before the request goes out.
                    isCountDown(true);
                    if (countDownUtil == null) {
                        countDownUtil = new CountDownHelper(this);
                    }
                    // An unexpired end time kept in the session means only the remaining seconds
                    // are shown and the timer is not restarted. Otherwise a new window of now plus
                    // 60000 epoch milliseconds is stored and a 60-second countdown starts.
                    if (countDownUtil.isCountingDown(ApplicationManager.getSession().getVerificationEndTime())) {
                        mTextCountDown.setText(String.valueOf(countDownUtil.getRemainingSeconds()));
                    } else {
                        ApplicationManager.getSession().setVerificationEndTime(new Date().getTime() + 60 * 1000);
                        countDownUtil.startCountDown(60);
                    }
                    // The SMS request is sent in both branches above.
                    getSMSVerificationCode();
                }
                break;
            case R.id.text_backing:
                finish();
                break;
            case R.id.text_select_type:
                // Switching to mobile mode picks up a countdown still running from an earlier
                // send, so the send link stays hidden until it ends. Switching to email mode
                // restores the send link; onCountDown then leaves the widgets alone while email
                // mode lasts.
                boolean countDown = false;
                switch (statusForgotPassword) {
                    case STATUS_FORGOT_EMAIL:
                        statusForgotPassword = STATUS_FORGOT_MOBILE;
                        if (countDownUtil == null) {
                            countDownUtil = new CountDownHelper(this);
                        }
                        countDown = countDownUtil.isCountingDown(ApplicationManager.getSession().getVerificationEndTime());
                        if (countDown) {
                            isCountDown(true);
                            mTextCountDown.setText(String.valueOf(countDownUtil.getRemainingSeconds()));
                        }
                        break;
                    case STATUS_FORGOT_MOBILE:
                        statusForgotPassword = STATUS_FORGOT_EMAIL;
                        isCountDown(false);
                        break;
                }
                changeLayout(statusForgotPassword, countDown);
                break;
            default:
                break;
        }
    }

    /**
     * Shows one mode's widgets and relabels the two shared fields. The code field becomes the
     * image captcha or the SMS code, and the second field the re-entered email or mobile. The
     * countDown flag matters only in mobile mode, where it picks the countdown label or the send
     * link.
     */
    private void changeLayout(int status, boolean countDown) {
        switch (status) {
            case STATUS_FORGOT_EMAIL:
                mTextSelectType.setText(getResources().getString(R.string.use_mobile_for_register));
                mLayoutMobile.setVisibility(View.INVISIBLE);
                editForgotEmail.setVisibility(View.VISIBLE);
                mLayoutVerification.setVisibility(View.VISIBLE);
                mTextSendVerificationCode.setVisibility(View.INVISIBLE);
                editVerificationCode.setHint(getResources().getString(R.string.image_verification_code));
                editVerificationEmail.setHint(getResources().getString(R.string.verification_email));
                break;
            case STATUS_FORGOT_MOBILE:
                mTextSelectType.setText("<" + getResources().getString(R.string.use_mail_for_register));
                mLayoutVerification.setVisibility(View.INVISIBLE);
                mLayoutMobile.setVisibility(View.VISIBLE);
                editForgotEmail.setVisibility(View.INVISIBLE);
                isCountDown(countDown);
                editVerificationCode.setHint(getResources().getString(R.string.sms_verification_code));
                editVerificationEmail.setHint(getResources().getString(R.string.verification_mobile));
                break;
        }
        // Runs after every mode change, on the label text just set above.
        setUnderline(mTextSelectType);
    }

    /**
     * Swaps the send link and the countdown label so exactly one is visible. The hidden one is
     * INVISIBLE, so it keeps its layout space and the row does not shift.
     */
    private void isCountDown(boolean countDown) {
        if (countDown) {
            mTextSendVerificationCode.setVisibility(View.INVISIBLE);
            mTextCountDown.setVisibility(View.VISIBLE);
        } else {
            mTextSendVerificationCode.setVisibility(View.VISIBLE);
            mTextCountDown.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reads and validates country and number again inside the permission callback, since the form
     * can change between the tap and the grant. On success it stores the SMS code for the submit
     * check; otherwise it shows the server's message code or a generic error.
     */
    private void getSMSVerificationCode() {
        getApiService(ApiConstants.API_GET_MOBILE_VERIFICATION_CODE, new ApiCallback() {
            @Override
            public void onPermissionGranted(ApiService apiService) {
                String countryCode = mTextCountry.getText().toString().replaceAll("\\+", "");
                String accountMobile = mEditMobile.getText().toString().trim();
                if (!InputValidator.isValidNumber(countryCode)) {
                    getDialog("", getResources().getString(R.string.choose_country));
                } else if (!InputValidator.isValidNumber(accountMobile)) {
                    getDialog("", getResources().getString(R.string.please_enter_a_valid_number));
                } else {
                    SMSVerificationCodeRequest request = new SMSVerificationCodeRequest();
                    request.setCountryCode(countryCode);
                    request.setPhone(accountMobile);
                    apiService.getSMSVerificationCode(getRequest(request.getData()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<SMSVerificationCodeResponse>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {
                                    disposables.add(d);
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                    getDialog("", getResources().getString(R.string.error));
                                }

                                @Override
                                public void onComplete() {

                                }

                                @Override
                                public void onNext(@NonNull SMSVerificationCodeResponse body) {
                                    if (ApiConstants.REQUEST_CODE_SUCCESS.equals(body.getResultCode())) {
                                        // Only a success result replaces the stored code; any
                                        // other result keeps the previous value and shows the
                                        // server message instead.
                                        smsVerificationCode = body.getSmsVerifyCode();
                                    } else {
                                        showErrorMessage(body.getMsgCode());
                                    }
                                }
                            });

                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * CountDownHelper calls this with the remaining seconds, and a negative value marks the end
     * and brings back the send link. Ticks are ignored in email mode so they cannot reveal mobile
     * widgets, but the timer keeps running and is picked up again when the user switches back.
     */
    @Override
    public void onCountDown(long seconds) {
        if (statusForgotPassword == STATUS_FORGOT_EMAIL) {
            return;
        }
        if (seconds >= 0) {
            isCountDown(true);
            mTextCountDown.setText(String.valueOf(seconds));
        } else {
            isCountDown(false);
        }
    }

    /**
     * Posts the email and typed captcha to the reset endpoint behind a progress dialog. A network
     * error or a refused permission fetches a fresh captcha, so the user must solve a new one.
     * That fetch's first step also closes the progress dialog.
     */
    private void sendEmail(String email, String verificationCode) {
        showProcessDialog();
        getApiService(ApiConstants.API_RESET_PASSWORD, new ApiCallback() {
            @Override
            public void onPermissionGranted(ApiService apiService) {
                // The server receives the address and the typed captcha text under these two keys.
                HashMap<Object, Object> params = new HashMap<>();
                params.put("email", email);
                params.put("randomCode", verificationCode);
                apiService.forgotPassword(getRequest(params))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ResponseModel<Info>>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                disposables.add(d);
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                getRandomCode();
                            }

                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onNext(@NonNull ResponseModel<Info> body) {
                                // Closed before the result is examined, so the dialog goes away on
                                // both success and server-side rejection.
                                dismissProcessDialog();
                                try {
                                    AppLogger.debug("body.getResultCode():" + body.getResultCode());
                                    if (ApiConstants.REQUEST_CODE_SUCCESS.equals(body.getResultCode())) {
                                        // Success is handled only in email mode, the only mode
                                        // that reaches this method. Confirming the message dialog
                                        // closes the activity.
                                        switch (statusForgotPassword) {
                                            case STATUS_FORGOT_EMAIL:
                                                new MessageDialog(ForgotPasswordActivity.this)
                                                        .setMessage(R.string.send_email_success)
                                                        .setOnConfirmListener(new OnDialogClickListener() {
                                                            @Override
                                                            public void onClick() {
                                                                finish();
                                                            }
                                                        })
                                                        .show();
                                                break;
                                        }
                                    } else {
                                        showErrorMessage(body.getMsgCode());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }

            @Override
            public void onFailure() {
                getRandomCode();
            }
        });
    }

    /**
     * Fetches a new captcha image and answer. It marks the fetch in flight, hides the image behind
     * the spinner and delays the request by two seconds. Every ending clears the flag and shows
     * the image again, except a non-success result code. That case empties the stored answer and
     * starts another fetch, again after two seconds, repeating until the server returns success or
     * the call errors.
     */
    private void getRandomCode() {
        isRandomCodeInit = true;
        // Closes any progress dialog left over from sendEmail, which calls this method on failure.
        dismissProcessDialog();
        imageRandomCode.setVisibility(View.GONE);
        processRandomCode.setVisibility(View.VISIBLE);
        getApiService(ApiConstants.API_NONE, new ApiCallback() {
            @Override
            public void onPermissionGranted(ApiService apiService) {
                // delaySubscription waits two seconds after subscribing before the request is
                // made. Disposing during that wait cancels it before anything is sent.
                apiService.getrandomcode(getRequest(new HashMap<>()))
                        .subscribeOn(Schedulers.io())
                        .delaySubscription(2, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<RandomCodeResponse>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                disposables.add(d);
                            }

                            @Override
                            public void onNext(@NonNull RandomCodeResponse body) {
                                isRandomCodeInit = false;
                                if (ApiConstants.REQUEST_CODE_SUCCESS.equals(body.getResultCode())) {
                                    AppLogger.info("resultCode:" + body.getResultCode() + " ,apiCode:" + body.getApiCode() + " ," +
                                            "resultMessage:" + body.getResultMessage());
                                    imageRandomCode.setVisibility(View.VISIBLE);
                                    processRandomCode.setVisibility(View.GONE);
                                    // A null bitmap leaves the image view showing whatever it had
                                    // before.
                                    Bitmap codeBitmap = base64ToBitmap(body.getRandomCodeImg());
                                    if (codeBitmap != null) {
                                        imageRandomCode.setImageBitmap(codeBitmap);
                                    }
                                    randomCodeVerify = body.getRandomCodeVerify();
                                    AppLogger.debug("randomCodeVerify received");
                                } else {
                                    AppLogger.warn("resultCode:" + body.getResultCode() + " ,apiCode:" + body.getApiCode() + " ," +
                                            "resultMessage:" + body.getResultMessage());
                                    // Emptying the answer means a captcha from an earlier fetch
                                    // can no longer pass while the retry runs.
                                    randomCodeVerify = "";
                                    getRandomCode();
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                // A network error ends the retry chain. The image is shown again,
                                // and tapping it starts a new fetch.
                                isRandomCodeInit = false;
                                imageRandomCode.setVisibility(View.VISIBLE);
                                processRandomCode.setVisibility(View.GONE);
                                AppLogger.error("getRandomCodeFailure:" + e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }

            @Override
            public void onFailure() {
                // A refused API permission clears the spinner the same way, without any request
                // being made.
                isRandomCodeInit = false;
                imageRandomCode.setVisibility(View.VISIBLE);
                processRandomCode.setVisibility(View.GONE);
            }
        });
    }
}
