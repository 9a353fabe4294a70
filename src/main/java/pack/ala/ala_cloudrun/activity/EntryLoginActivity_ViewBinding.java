/*
 * Looks up the activity's login and registration views in a view tree, stores them into the
 * activity's fields, and routes clicks on twelve of those views to the activity's single
 * onViewClicked handler. Construction does all of the lookups and listener setup at once, and
 * unbind reverses it by clearing the activity fields and detaching every listener. The binding
 * keeps its own references to the clickable views so that unbind can still reach them after the
 * activity's fields are nulled. Call unbind at most once per instance, after the constructor has
 * finished.
 */
package pack.ala.ala_cloudrun.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.widget.SimpleProgressbar;

/**
 * Implements the Unbinder contract, so the owner can keep the returned object and call unbind when
 * the views go away.
 */
public class EntryLoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is non-null from construction until unbind, and unbind uses a
   * null value here to detect a second call.
   */
  private EntryLoginActivity target;

  /**
   * Each of the view fields below holds a view that got a click listener, so unbind can remove
   * that listener without going through the activity's own fields.
   */
  private View viewTextRegisterRegister;

  private View viewImageRandomCode;

  private View viewTextLoginBacking;

  private View viewTextSendVerificationCode;

  private View viewTextLoginForgotPassword;

  private View viewTextLoginLogin;

  private View viewTextSelectRegisterType;

  private View viewTextEngineer;

  private View viewTextRegisterCancel;

  private View viewTextLogin;

  private View viewTextCountry;

  private View viewTextNoAccount;

  /**
   * Convenience form that binds against the window's decor view, so any view in the activity's
   * content hierarchy can be found by id.
   */
  @UiThread
  public EntryLoginActivity_ViewBinding(EntryLoginActivity target) {
    // The window must already have its content set, otherwise the required lookups in the
    // two-argument constructor fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EntryLoginActivity_ViewBinding(final EntryLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if no view under source has the id or if it is not an
    // EditText, and the quoted field text goes into that error message.
    target.mEditRegisterName = Utils.findRequiredViewAsType(source, R.id.edit_register_name, "field 'mEditRegisterName'", EditText.class);
    target.mEditLoginPassword = Utils.findRequiredViewAsType(source, R.id.edit_login_password, "field 'mEditLoginPassword'", EditText.class);
    // Clickable views are fetched untyped first, because the same view is both cast into the
    // activity field and kept here for the listener.
    view = Utils.findRequiredView(source, R.id.text_register_register, "field 'mTextRegisterRegister' and method 'onViewClicked'");
    // castView checks the type separately, so the error names only the field, while the earlier
    // lookup message also names the click method.
    target.mTextRegisterRegister = Utils.castView(view, R.id.text_register_register, "field 'mTextRegisterRegister'", TextView.class);
    // Saved so that unbind can detach the listener even after the activity's field has been
    // cleared.
    viewTextRegisterRegister = view;
    // A debouncing listener drops taps that arrive while an earlier click is still pending, so a
    // quick double tap on register does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All twelve clickable views share this one handler, and the activity has to tell them
        // apart by the view passed in, for example by its id.
        target.onViewClicked(v);
      }
    });
    // Plain views with no click behaviour are only assigned to fields and get no local reference.
    target.mImageAnimationCloudLeft = Utils.findRequiredViewAsType(source, R.id.image_animation_cloud_left, "field 'mImageAnimationCloudLeft'", ImageView.class);
    target.mTextTitleMessage = Utils.findRequiredViewAsType(source, R.id.text_title_message, "field 'mTextTitleMessage'", TextView.class);
    target.mLayoutCheck = Utils.findRequiredViewAsType(source, R.id.layout_check, "field 'mLayoutCheck'", ConstraintLayout.class);
    target.mEditLoginEmail = Utils.findRequiredViewAsType(source, R.id.edit_login_email, "field 'mEditLoginEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image_random_code, "field 'mImageRandomCode' and method 'onViewClicked'");
    target.mImageRandomCode = Utils.castView(view, R.id.image_random_code, "field 'mImageRandomCode'", ImageView.class);
    viewImageRandomCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mImageBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'mImageBackground'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.text_login_backing, "field 'mTextLoginBacking' and method 'onViewClicked'");
    target.mTextLoginBacking = Utils.castView(view, R.id.text_login_backing, "field 'mTextLoginBacking'", TextView.class);
    viewTextLoginBacking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEditRegisterPassword = Utils.findRequiredViewAsType(source, R.id.edit_register_password, "field 'mEditRegisterPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.text_send_verification_code, "field 'mTextSendVerificationCode' and method 'onViewClicked'");
    target.mTextSendVerificationCode = Utils.castView(view, R.id.text_send_verification_code, "field 'mTextSendVerificationCode'", TextView.class);
    viewTextSendVerificationCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutEntry = Utils.findRequiredViewAsType(source, R.id.layout_entry, "field 'mLayoutEntry'", ConstraintLayout.class);
    target.mLayoutLogin = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'mLayoutLogin'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.text_login_forgot_password, "field 'mTextLoginForgotPassword' and method 'onViewClicked'");
    target.mTextLoginForgotPassword = Utils.castView(view, R.id.text_login_forgot_password, "field 'mTextLoginForgotPassword'", TextView.class);
    viewTextLoginForgotPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This field is typed as the app's own SimpleProgressbar widget, so the layout entry with this
    // id must be that class or the cast fails.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", SimpleProgressbar.class);
    target.mImageAnimationCloudRight = Utils.findRequiredViewAsType(source, R.id.image_animation_cloud_right, "field 'mImageAnimationCloudRight'", ImageView.class);
    target.mEditRegisterVerificationCode = Utils.findRequiredViewAsType(source, R.id.edit_register_verification_code, "field 'mEditRegisterVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.text_login_login, "field 'mTextLoginLogin' and method 'onViewClicked'");
    target.mTextLoginLogin = Utils.castView(view, R.id.text_login_login, "field 'mTextLoginLogin'", TextView.class);
    viewTextLoginLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutVerification = Utils.findRequiredViewAsType(source, R.id.layout_verification, "field 'mLayoutVerification'", ConstraintLayout.class);
    target.mLayoutRegister = Utils.findRequiredViewAsType(source, R.id.layout_register, "field 'mLayoutRegister'", ConstraintLayout.class);
    // The layout id is text_select_register_type but the activity field is mTextRegisterType, and
    // the error text uses the field name.
    view = Utils.findRequiredView(source, R.id.text_select_register_type, "field 'mTextRegisterType' and method 'onViewClicked'");
    target.mTextRegisterType = Utils.castView(view, R.id.text_select_register_type, "field 'mTextRegisterType'", TextView.class);
    viewTextSelectRegisterType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Wired the same way as the other clickable views, with no special handling for this one.
    view = Utils.findRequiredView(source, R.id.text_engineer, "field 'mTextEngineer' and method 'onViewClicked'");
    target.mTextEngineer = Utils.castView(view, R.id.text_engineer, "field 'mTextEngineer'", TextView.class);
    viewTextEngineer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_register_cancel, "field 'mTextRegisterCancel' and method 'onViewClicked'");
    target.mTextRegisterCancel = Utils.castView(view, R.id.text_register_cancel, "field 'mTextRegisterCancel'", TextView.class);
    viewTextRegisterCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_login, "field 'mTextLogin' and method 'onViewClicked'");
    target.mTextLogin = Utils.castView(view, R.id.text_login, "field 'mTextLogin'", TextView.class);
    viewTextLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutDownload = Utils.findRequiredViewAsType(source, R.id.layout_download, "field 'mLayoutDownload'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.text_country, "field 'mTextCountry' and method 'onViewClicked'");
    target.mTextCountry = Utils.castView(view, R.id.text_country, "field 'mTextCountry'", TextView.class);
    viewTextCountry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is a standard ProgressBar, unlike the earlier progressBar field, which uses the custom
    // SimpleProgressbar class.
    target.mProcessRandomCode = Utils.findRequiredViewAsType(source, R.id.process_random_code, "field 'mProcessRandomCode'", ProgressBar.class);
    target.mEditRegisterEmail = Utils.findRequiredViewAsType(source, R.id.edit_register_email, "field 'mEditRegisterEmail'", EditText.class);
    target.mLayoutMobile = Utils.findRequiredViewAsType(source, R.id.layout_mobile, "field 'mLayoutMobile'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.text_no_account, "field 'mTextNoAccount' and method 'onViewClicked'");
    target.mTextNoAccount = Utils.castView(view, R.id.text_no_account, "field 'mTextNoAccount'", TextView.class);
    viewTextNoAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last two lookups need no listener, so after this point every bound field is set and
    // construction is complete.
    target.mEditMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'mEditMobile'", EditText.class);
    target.mTextCountDown = Utils.findRequiredViewAsType(source, R.id.text_count_down, "field 'mTextCountDown'", TextView.class);
  }

  /**
   * Subclasses that override this must call it, because only this method detaches the listeners
   * and clears the fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    EntryLoginActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the real work starts, so even a call that fails partway counts
    // as unbound.
    this.target = null;

    // Nulling all 33 activity view fields means the activity no longer holds views after unbind,
    // and any later access to them raises a NullPointerException.
    target.mEditRegisterName = null;
    target.mEditLoginPassword = null;
    target.mTextRegisterRegister = null;
    target.mImageAnimationCloudLeft = null;
    target.mTextTitleMessage = null;
    target.mLayoutCheck = null;
    target.mEditLoginEmail = null;
    target.mImageRandomCode = null;
    target.mImageBackground = null;
    target.mTextLoginBacking = null;
    target.mEditRegisterPassword = null;
    target.mTextSendVerificationCode = null;
    target.mLayoutEntry = null;
    target.mLayoutLogin = null;
    target.mTextLoginForgotPassword = null;
    target.progressBar = null;
    target.mImageAnimationCloudRight = null;
    target.mEditRegisterVerificationCode = null;
    target.mTextLoginLogin = null;
    target.mLayoutVerification = null;
    target.mLayoutRegister = null;
    target.mTextRegisterType = null;
    target.mTextEngineer = null;
    target.mTextRegisterCancel = null;
    target.mTextLogin = null;
    target.mLayoutDownload = null;
    target.mTextCountry = null;
    target.mProcessRandomCode = null;
    target.mEditRegisterEmail = null;
    target.mLayoutMobile = null;
    target.mTextNoAccount = null;
    target.mEditMobile = null;
    target.mTextCountDown = null;

    // Each listener captured the activity as its final target, so removing it from the view breaks
    // the view's reference back to the activity.
    viewTextRegisterRegister.setOnClickListener(null);
    viewTextRegisterRegister = null;
    viewImageRandomCode.setOnClickListener(null);
    viewImageRandomCode = null;
    viewTextLoginBacking.setOnClickListener(null);
    viewTextLoginBacking = null;
    viewTextSendVerificationCode.setOnClickListener(null);
    viewTextSendVerificationCode = null;
    viewTextLoginForgotPassword.setOnClickListener(null);
    viewTextLoginForgotPassword = null;
    viewTextLoginLogin.setOnClickListener(null);
    viewTextLoginLogin = null;
    viewTextSelectRegisterType.setOnClickListener(null);
    viewTextSelectRegisterType = null;
    viewTextEngineer.setOnClickListener(null);
    viewTextEngineer = null;
    viewTextRegisterCancel.setOnClickListener(null);
    viewTextRegisterCancel = null;
    viewTextLogin.setOnClickListener(null);
    viewTextLogin = null;
    viewTextCountry.setOnClickListener(null);
    viewTextCountry = null;
    // After this last clickable view is detached, the binding holds no views and no activity.
    viewTextNoAccount.setOnClickListener(null);
    viewTextNoAccount = null;
  }
}
