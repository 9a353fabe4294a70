/*
 * Binds SettingActivity's view fields to views found by id under a source view, and routes clicks
 * on thirteen of them to the activity's single onViewClicked method; seven more fields are only
 * looked up and cast. The constructor does every lookup and listener setup in one pass. Unbind
 * reverses this: it nulls the twenty activity fields, then detaches and drops each stored
 * clickable view. The target reference doubles as the bound flag, so unbinding twice throws
 * instead of silently repeating the cleanup.
 */
package pack.ala.ala_cloudrun.activity.race_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.widget.CircleImageView;
import pack.ala.ala_cloudrun.widget.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind reads it and then clears it,
   * and that null is how a second unbind is detected.
   */
  private SettingActivity target;

  /**
   * Each clickable view is also kept here, apart from the activity field, so unbind can still
   * remove its click listener after the activity fields have been set to null.
   */
  private View viewLogoutBackground;

  private View viewSettingTitle;

  private View viewUserWeight;

  private View viewCheckFirmware;

  private View viewImageBacking;

  private View viewUserSex;

  private View viewBleConnect;

  private View viewUserName;

  private View viewRestoreFirmware;

  private View viewHeartRateConnect;

  private View viewImageAvatar;

  private View viewUserHeight;

  private View viewUserBirthday;

  /**
   * Searches the whole window's decor view, so it only finds the views once the activity's content
   * view has been set; otherwise the first required lookup fails.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Plain field binding with no click handler, so nothing about this view is kept for unbind.
    target.layoutBleOta = Utils.findRequiredViewAsType(source, R.id.layout_ble_ota, "field 'layoutBleOta'", ConstraintLayout.class);
    // Clickable views are found as a plain View first and cast separately, because the uncast
    // reference is needed both for the stored field below and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.text_mobile_logout_background, "field 'mTextLogoutBackground' and method 'onViewClicked'");
    target.mTextLogoutBackground = Utils.castView(view, R.id.text_mobile_logout_background, "field 'mTextLogoutBackground'", TextView.class);
    viewLogoutBackground = view;
    // The debouncing listener drops further clicks that arrive before the main thread re-enables
    // clicks, so two taps landing that close together reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All thirteen listeners call the same handler with the clicked view, so the handler has
        // to tell them apart from the view it receives, for example by its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_setting_title, "field 'textSettingTitle' and method 'onViewClicked'");
    target.textSettingTitle = Utils.castView(view, R.id.text_setting_title, "field 'textSettingTitle'", TextView.class);
    viewSettingTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTextConnectHeartRate = Utils.findRequiredViewAsType(source, R.id.text_connect_heart_rate, "field 'mTextConnectHeartRate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_user_weight, "field 'mTextUserWeight' and method 'onViewClicked'");
    target.mTextUserWeight = Utils.castView(view, R.id.text_user_weight, "field 'mTextUserWeight'", TextView.class);
    viewUserWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The switch is bound as a field only; no listener is attached to it here.
    target.switchMobileNotification = Utils.findRequiredViewAsType(source, R.id.switch_mobile_notification, "field 'switchMobileNotification'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.text_check_firmware, "field 'mTextCheckFirmware' and method 'onViewClicked'");
    target.mTextCheckFirmware = Utils.castView(view, R.id.text_check_firmware, "field 'mTextCheckFirmware'", TextView.class);
    viewCheckFirmware = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_backing, "field 'imageBacking' and method 'onViewClicked'");
    target.imageBacking = Utils.castView(view, R.id.image_backing, "field 'imageBacking'", ImageView.class);
    viewImageBacking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_user_sex, "field 'mTextUserSex' and method 'onViewClicked'");
    target.mTextUserSex = Utils.castView(view, R.id.text_user_sex, "field 'mTextUserSex'", TextView.class);
    viewUserSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ble_connect, "field 'layoutBleConnect' and method 'onViewClicked'");
    // Cast to ConstraintLayout, so a whole layout row, not just a text view, is the click target
    // here; the same holds for layoutHeartRateConnect below.
    target.layoutBleConnect = Utils.castView(view, R.id.layout_ble_connect, "field 'layoutBleConnect'", ConstraintLayout.class);
    viewBleConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTextConnectHeartRateName = Utils.findRequiredViewAsType(source, R.id.text_connect_heart_rate_name, "field 'mTextConnectHeartRateName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_user_name, "field 'mTextUserName' and method 'onViewClicked'");
    target.mTextUserName = Utils.castView(view, R.id.text_user_name, "field 'mTextUserName'", TextView.class);
    viewUserName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_restore_firmware, "field 'mTextRestoreFirmware' and method 'onViewClicked'");
    target.mTextRestoreFirmware = Utils.castView(view, R.id.text_restore_firmware, "field 'mTextRestoreFirmware'", TextView.class);
    viewRestoreFirmware = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_heart_rate_connect, "field 'layoutHeartRateConnect' and method 'onViewClicked'");
    target.layoutHeartRateConnect = Utils.castView(view, R.id.layout_heart_rate_connect, "field 'layoutHeartRateConnect'", ConstraintLayout.class);
    viewHeartRateConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTextConnectTreadmillName = Utils.findRequiredViewAsType(source, R.id.text_connect_treadmill_name, "field 'mTextConnectTreadmillName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_avatar, "field 'mImageAvatar' and method 'onViewClicked'");
    // Cast to the custom CircleImageView type, so the layout must declare that widget for this id
    // or castView throws.
    target.mImageAvatar = Utils.castView(view, R.id.image_avatar, "field 'mImageAvatar'", CircleImageView.class);
    viewImageAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.switchMarquee = Utils.findRequiredViewAsType(source, R.id.switch_marquee, "field 'switchMarquee'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.text_user_height, "field 'mTextUserHeight' and method 'onViewClicked'");
    target.mTextUserHeight = Utils.castView(view, R.id.text_user_height, "field 'mTextUserHeight'", TextView.class);
    viewUserHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last of the seven field-only bindings; none of them adds a stored view or a line to the
    // listener cleanup in unbind.
    target.mTextConnectTreadmill = Utils.findRequiredViewAsType(source, R.id.text_connect_treadmill, "field 'mTextConnectTreadmill'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_user_birthday, "field 'mTextUserBirthday' and method 'onViewClicked'");
    target.mTextUserBirthday = Utils.castView(view, R.id.text_user_birthday, "field 'mTextUserBirthday'", TextView.class);
    viewUserBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses that override this must call it, as CallSuper marks, or the fields and listeners
   * below stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Clearing this.target right after the check makes a repeated unbind fail fast with this
    // exception rather than touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields drops its references to the views; after this the activity must
    // not use them until it is bound again.
    target.layoutBleOta = null;
    target.mTextLogoutBackground = null;
    target.textSettingTitle = null;
    target.mTextConnectHeartRate = null;
    target.mTextUserWeight = null;
    target.switchMobileNotification = null;
    target.mTextCheckFirmware = null;
    target.imageBacking = null;
    target.mTextUserSex = null;
    target.layoutBleConnect = null;
    target.mTextConnectHeartRateName = null;
    target.mTextUserName = null;
    target.mTextRestoreFirmware = null;
    target.layoutHeartRateConnect = null;
    target.mTextConnectTreadmillName = null;
    target.mImageAvatar = null;
    target.switchMarquee = null;
    target.mTextUserHeight = null;
    target.mTextConnectTreadmill = null;
    target.mTextUserBirthday = null;

    // Each listener is removed before its view reference is dropped, because the listener holds
    // the activity; without this, a later click could still call onViewClicked on an unbound
    // activity.
    viewLogoutBackground.setOnClickListener(null);
    viewLogoutBackground = null;
    viewSettingTitle.setOnClickListener(null);
    viewSettingTitle = null;
    viewUserWeight.setOnClickListener(null);
    viewUserWeight = null;
    viewCheckFirmware.setOnClickListener(null);
    viewCheckFirmware = null;
    viewImageBacking.setOnClickListener(null);
    viewImageBacking = null;
    viewUserSex.setOnClickListener(null);
    viewUserSex = null;
    viewBleConnect.setOnClickListener(null);
    viewBleConnect = null;
    viewUserName.setOnClickListener(null);
    viewUserName = null;
    viewRestoreFirmware.setOnClickListener(null);
    viewRestoreFirmware = null;
    viewHeartRateConnect.setOnClickListener(null);
    viewHeartRateConnect = null;
    viewImageAvatar.setOnClickListener(null);
    viewImageAvatar = null;
    viewUserHeight.setOnClickListener(null);
    viewUserHeight = null;
    // Last clickable view; the cleanup follows the binding order, but no step depends on another,
    // so the order can change.
    viewUserBirthday.setOnClickListener(null);
    viewUserBirthday = null;
  }
}
