/*
 * Connects ReleaseBleActivity to its layout. The constructor finds the message text and the yes
 * and no buttons under a source view, assigns them to the activity's fields, and routes both
 * buttons to onViewClicked. unbind clears the fields and detaches the listeners, and it may run
 * only once.
 */
package pack.ala.ala_cloudrun.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pack.ala.ala_cloudrun.R;

public class ReleaseBleActivity_ViewBinding implements Unbinder {
  private ReleaseBleActivity target;

  /**
   * Kept only so that unbind can detach this button's listener. viewButtonNo serves the same
   * purpose.
   */
  private View viewButtonYes;

  private View viewButtonNo;

  @UiThread
  public ReleaseBleActivity_ViewBinding(ReleaseBleActivity target) {
    // Uses the window's decor view, so the lookup covers the entire activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseBleActivity_ViewBinding(final ReleaseBleActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if the layout has no view with this id.
    target.mTextReleaseMessage = Utils.findRequiredViewAsType(source, R.id.text_release_message, "field 'mTextReleaseMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_yes, "field 'mButtonYes' and method 'onViewClicked'");
    target.mButtonYes = Utils.castView(view, R.id.button_yes, "field 'mButtonYes'", Button.class);
    viewButtonYes = view;
    // Both buttons go to the same onViewClicked, which tells yes from no by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_no, "field 'mButtonNo' and method 'onViewClicked'");
    target.mButtonNo = Utils.castView(view, R.id.button_no, "field 'mButtonNo'", Button.class);
    viewButtonNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseBleActivity target = this.target;
    // A second unbind on this binding throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextReleaseMessage = null;
    target.mButtonYes = null;
    target.mButtonNo = null;

    // Clearing the listeners drops their references to the activity held through the anonymous
    // classes.
    viewButtonYes.setOnClickListener(null);
    viewButtonYes = null;
    viewButtonNo.setOnClickListener(null);
    viewButtonNo = null;
  }
}
