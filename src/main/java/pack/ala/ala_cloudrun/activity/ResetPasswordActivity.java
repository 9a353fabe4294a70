/*
 * Sets a new password after verification by either an email link or SMS. onCreate reads an email
 * address from the path segments of the launch link, or, when there is no link, reads the phone,
 * country code and SMS code from the extras. The update button trims both password fields and
 * passes them to resetPassword. resetPassword validates them locally, then posts all six values
 * through the API service on an IO thread and handles the result on the main thread. A success or
 * a server error shows a non-cancelable dialog whose confirm button closes the screen.
 */
package pack.ala.ala_cloudrun.activity;

import static io.reactivex.android.schedulers.AndroidSchedulers.mainThread;
import static io.reactivex.schedulers.Schedulers.io;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.api.ApiConstants;
import pack.ala.ala_cloudrun.api.ApiService;
import pack.ala.ala_cloudrun.api.Info;
import pack.ala.ala_cloudrun.api.ResponseModel;
import pack.ala.ala_cloudrun.application.callback.ApiCallback;
import pack.ala.ala_cloudrun.application.util.PasswordValidator;
import pack.ala.ala_cloudrun.widget.dialog.MessageDialog;
import pack.ala.ala_cloudrun.widget.dialog.OnDialogClickListener;

public class ResetPasswordActivity extends BaseActivity {
  /**
   * Extra keys that getStartIntent writes and onCreate reads for the SMS path.
   */
  public static final String MOBILE = "MOBILE";
  public static final String COUNTRY_CODE = "COUNTRY_CODE";
  public static final String SMS_VERIFY_CODE = "SMS_VERIFY_CODE";
  @BindView(R.id.edit_password)
  EditText editPassword;
  @BindView(R.id.edit_verification_password)
  EditText editVerificationPassword;
  @BindView(R.id.text_backing)
  TextView textBacking;
  @BindView(R.id.text_update_password)
  TextView textUpdatePassword;
  @BindView(R.id.text_error_message) TextView textErrorMessage;
  private String email;
  private String phone;
  private String countryCode;
  private String smsVerifyCode;

  public static Intent getStartIntent(Context context, String countryCode,
      String mobile, String smsVerifyCode) {
    // Sets no data URI, so onCreate takes the extras branch for the SMS path.
    return new Intent(context, ResetPasswordActivity.class).putExtra(MOBILE, mobile)
        .putExtra(COUNTRY_CODE, countryCode)
        .putExtra(SMS_VERIFY_CODE, smsVerifyCode)
        .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
  }

  private void resetPassword(String email, String password, String verificationPassword) {
    // Checks run in order: empty, then rule, then match. The first that fails shows its dialog and
    // stops the request. For example, "abc" with an empty second field stops at the empty check.
    if (TextUtils.isEmpty(password) || TextUtils.isEmpty(verificationPassword)) {
      getDialog("", getResources().getString(R.string.entry_valid_password));
      return;
    }

    // Each entry is checked against the rule on its own, so it does not matter which one is wrong.
    if (!new PasswordValidator(password).isValid() || !new PasswordValidator(verificationPassword).isValid()) {
      getDialog("", getResources().getString(R.string.password_rule));
      return;
    }

    // Objects.equals compares by value, so two equal strings from separate fields pass.
    if (!Objects.equals(password, verificationPassword)) {
      getDialog("", getResources().getString(R.string.password_and_re_enter_not_same));
      return;
    }
    textErrorMessage.setText("");
    getApiService(ApiConstants.API_RESET_PASSWORD, new ApiCallback() {
      @Override
      public void onFailure() {

      }

      @Override
      public void onPermissionGranted(ApiService service) {
        // The fields of the path not in use keep the empty strings set in onCreate. An extra that
        // is missing from the intent gives null instead.
        HashMap<Object, Object> body = new HashMap<>();
        body.put("email", email);
        body.put("password",password);
        body.put("confirmpassword",verificationPassword);
        body.put("phone", phone);
        body.put("countryCode", countryCode);
        body.put("smsVerifyCode", smsVerifyCode);
        // Observing on the main thread lets the callbacks create dialogs and toasts directly.
        service.resetPassword(getRequest(body))
            .subscribeOn(io())
            .observeOn(mainThread())
            .subscribe(new Observer<ResponseModel<Info>>() {
              @Override
              public void onSubscribe(@NonNull Disposable d) {

              }

              @Override
              public void onNext(@NonNull ResponseModel<Info> value) {
                try {
                  Info info = value.getInfo();
                  // Both outcomes close the screen on confirm. A failure shows the server's
                  // rtnMsg, or a generic error when info is null.
                  if (ApiConstants.REQUEST_CODE_SUCCESS.equals(value.getResultCode())) {
                    new MessageDialog(ResetPasswordActivity.this)
                        .setMessage(R.string.reset_password_success)
                        .setOnConfirmListener(new OnDialogClickListener() {
                          @Override
                          public void onClick() {
                            ResetPasswordActivity.this.finish();
                          }
                        })
                        .setCancelable(false)
                        .show();
                  } else {
                    new MessageDialog(ResetPasswordActivity.this)
                        .setMessage(info != null ? info.getRtnMsg() : getString(R.string.error))
                        .setOnConfirmListener(new OnDialogClickListener() {
                          @Override
                          public void onClick() {
                            ResetPasswordActivity.this.finish();
                          }
                        })
                        .setCancelable(false)
                        .show();
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }

              @Override
              public void onError(@NonNull Throwable e) {
                // A transport error only shows a toast, and the screen stays open so the user can
                // try again.
                Toast.makeText(mContext, R.string.error, Toast.LENGTH_SHORT).show();
              }

              @Override
              public void onComplete() {

              }
            });
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_reset_password);
    ButterKnife.bind(this);
    setUnderline(textBacking);
    getApiService(ApiConstants.API_NONE, new ApiCallback() {
      @Override
      public void onFailure() {

      }

      @Override
      public void onPermissionGranted(ApiService service) {

      }
    });
    // Defaults ensure that every field sent in the request has a value even when no source
    // supplies it.
    email = "";
    phone = "";
    countryCode = "";
    smsVerifyCode = "";
    Intent intent = getIntent();
    if (intent == null) {
      return;
    }

    if(getIntent().getData() != null){
      String str=getIntent().getData().toString();
      // Each %20 in the link becomes '+' before matching, so a segment containing %20 is tested
      // with a plus sign in its place.
      String str_replace = str.replaceAll("%20","+");
      // Every '/'-separated segment is tested. The last one that matches the email pattern wins,
      // and if none matches the email stays empty.
      String str_split[] = str_replace.split("/");
      for (String split:str_split) {
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        Matcher matcher = pattern.matcher(split);
        if (matcher.matches()) {//符合email格式
          email = split;
        }
      }
    }else{
      phone = intent.getStringExtra(MOBILE);
      smsVerifyCode = intent.getStringExtra(SMS_VERIFY_CODE);
      countryCode = intent.getStringExtra(COUNTRY_CODE);
    }
  }

  @OnClick({R.id.text_backing, R.id.text_update_password}) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.text_backing:
        finish();
        break;
      case R.id.text_update_password:
        // Trimming drops leading and trailing spaces before validation and comparison, so " abc "
        // and "abc" count as equal.
        String password = editPassword.getText().toString().trim();
        String verificationPassword = editVerificationPassword.getText().toString().trim();
        resetPassword(email, password, verificationPassword);
        break;
    }
  }
}
