/*
 * Connects OTAManager's fields to views in its window. The constructor finds each required view by
 * id, casts it to the declared type (TextView, ImageView, ConstraintLayout or the app's
 * SimpleProgressbar) and stores it on the target. Three views, the restart text, the next-scan
 * text and the close image, also get a debouncing click listener that calls the target's
 * onViewClicked. Those three are remembered here so unbind can remove their listeners. unbind
 * nulls every bound field and listener and can run only once.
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
import pack.ala.ala_cloudrun.widget.SimpleProgressbar;

public class OTAManager_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. unbind uses a null value to detect a second
   * call.
   */
  private OTAManager target;

  private View boundRestart;
  private View boundNextScan;
  private View boundClose;

  @UiThread
  public OTAManager_ViewBinding(OTAManager target) {
    // Searches from the target's window decor view, so the content must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OTAManager_ViewBinding(final OTAManager target, View source) {
    this.target = target;

    // Holds each clickable view between its lookup, its cast and its listener setup. Only the
    // three clickable views go through this variable; the others use findRequiredViewAsType
    // directly.
    View view;
    // A missing id or a view of another type raises an exception whose message names the field
    // from the description string. Renaming a layout id or changing a field's type therefore needs
    // a matching change here.
    target.textProcessPercent = Utils.findRequiredViewAsType(source, R.id.text_process_percent, "field 'textProcessPercent'", TextView.class);
    target.layoutUpdateMain = Utils.findRequiredViewAsType(source, R.id.layout_update_main, "field 'layoutUpdateMain'", ConstraintLayout.class);
    target.textUpdateTitle = Utils.findRequiredViewAsType(source, R.id.text_update_title, "field 'textUpdateTitle'", TextView.class);
    target.textMcuAccount = Utils.findRequiredViewAsType(source, R.id.text_mcu_account, "field 'textMcuAccount'", TextView.class);
    target.textCircleStepUpdated = Utils.findRequiredViewAsType(source, R.id.text_circle_step_updated, "field 'textCircleStepUpdated'", TextView.class);
    target.textCheckConnection = Utils.findRequiredViewAsType(source, R.id.text_check_connection, "field 'textCheckConnection'", TextView.class);
    // progressBar is cast to the app's SimpleProgressbar, so the view with this id must be that
    // class or a subclass.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", SimpleProgressbar.class);
    target.layoutUpdateAccountSub = Utils.findRequiredViewAsType(source, R.id.layout_update_account_sub, "field 'layoutUpdateAccountSub'", ConstraintLayout.class);
    target.textNewVersion = Utils.findRequiredViewAsType(source, R.id.text_new_version, "field 'textNewVersion'", TextView.class);
    target.layoutFinish = Utils.findRequiredViewAsType(source, R.id.layout_finish, "field 'layoutFinish'", ConstraintLayout.class);
    target.textFixingAccount = Utils.findRequiredViewAsType(source, R.id.text_fixing_account, "field 'textFixingAccount'", TextView.class);
    target.textCircleStepDownload = Utils.findRequiredViewAsType(source, R.id.text_circle_step_download, "field 'textCircleStepDownload'", TextView.class);
    // The restart text is both a field and a click source, and the same lookup feeds castView and
    // the listener.
    view = Utils.findRequiredView(source, R.id.text_restart, "field 'textRestart' and method 'onViewClicked'");
    target.textRestart = Utils.castView(view, R.id.text_restart, "field 'textRestart'", TextView.class);
    boundRestart = view;
    // Each listener passes on the clicked view, so OTAManager.onViewClicked must tell the restart,
    // next-scan and close views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutRestoreAccountMain = Utils.findRequiredViewAsType(source, R.id.layout_restore_account_main, "field 'layoutRestoreAccountMain'", ConstraintLayout.class);
    target.layoutUpdateSub = Utils.findRequiredViewAsType(source, R.id.layout_update_sub, "field 'layoutUpdateSub'", ConstraintLayout.class);
    target.textFinishTitle = Utils.findRequiredViewAsType(source, R.id.text_finish_title, "field 'textFinishTitle'", TextView.class);
    target.imageTreadmill = Utils.findRequiredViewAsType(source, R.id.image_treadmill, "field 'imageTreadmill'", ImageView.class);
    target.textVersionMcu = Utils.findRequiredViewAsType(source, R.id.text_version_mcu, "field 'textVersionMcu'", TextView.class);
    target.textTitleActivity = Utils.findRequiredViewAsType(source, R.id.text_title_activity, "field 'textTitleActivity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_next_scan_ble, "field 'textNextScanBle' and method 'onViewClicked'");
    target.textNextScanBle = Utils.castView(view, R.id.text_next_scan_ble, "field 'textNextScanBle'", TextView.class);
    boundNextScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textCircleStepFinish = Utils.findRequiredViewAsType(source, R.id.text_circle_step_finish, "field 'textCircleStepFinish'", TextView.class);
    target.layoutUpdateAccountMain = Utils.findRequiredViewAsType(source, R.id.layout_update_account_main, "field 'layoutUpdateAccountMain'", ConstraintLayout.class);
    // The close control is cast to ImageView, unlike the other two clickable views, which are
    // TextViews.
    view = Utils.findRequiredView(source, R.id.image_close, "field 'imageClose' and method 'onViewClicked'");
    target.imageClose = Utils.castView(view, R.id.image_close, "field 'imageClose'", ImageView.class);
    boundClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textRestoreMessage = Utils.findRequiredViewAsType(source, R.id.text_restore_message, "field 'textRestoreMessage'", TextView.class);
    target.textVersionRf = Utils.findRequiredViewAsType(source, R.id.text_version_rf, "field 'textVersionRf'", TextView.class);
    target.textNewMcuVersion = Utils.findRequiredViewAsType(source, R.id.text_new_mcu_version, "field 'textNewMcuVersion'", TextView.class);
    // This is the last lookup. The constructor binds twenty-seven fields in all, matching the
    // twenty-seven that unbind clears.
    target.textTreadmillName = Utils.findRequiredViewAsType(source, R.id.text_treadmill_name, "field 'textTreadmillName'", TextView.class);
  }

  @CallSuper
  public void unbind() {
    OTAManager target = this.target;
    // Throws on a second call, because the first call sets target to null before clearing
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field on the target, so the OTAManager no longer references the layout's
    // views after unbinding.
    target.textProcessPercent = null;
    target.layoutUpdateMain = null;
    target.textUpdateTitle = null;
    target.textMcuAccount = null;
    target.textCircleStepUpdated = null;
    target.textCheckConnection = null;
    target.progressBar = null;
    target.layoutUpdateAccountSub = null;
    target.textNewVersion = null;
    target.layoutFinish = null;
    target.textFixingAccount = null;
    target.textCircleStepDownload = null;
    target.textRestart = null;
    target.layoutRestoreAccountMain = null;
    target.layoutUpdateSub = null;
    target.textFinishTitle = null;
    target.imageTreadmill = null;
    target.textVersionMcu = null;
    target.textTitleActivity = null;
    target.textNextScanBle = null;
    target.textCircleStepFinish = null;
    target.layoutUpdateAccountMain = null;
    target.imageClose = null;
    target.textRestoreMessage = null;
    target.textVersionRf = null;
    target.textNewMcuVersion = null;
    target.textTreadmillName = null;

    // Listeners are detached through this binding's own references, because the target's fields
    // were already cleared above.
    boundRestart.setOnClickListener(null);
    boundRestart = null;
    boundNextScan.setOnClickListener(null);
    boundNextScan = null;
    boundClose.setOnClickListener(null);
    boundClose = null;
  }
}
