/*
 * Wires a ResetPasswordActivity's view fields and click handling to views found under a source
 * view, and undoes that wiring on unbind. The constructor looks up each required view by id and
 * casts it to the field's type. For the two clickable text views it also keeps the view and
 * attaches a debouncing listener that forwards to the activity's onViewClicked. unbind clears the
 * activity fields and the listeners; a second call throws.
 */
package pack.ala.ala_cloudrun.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pack.ala.ala_cloudrun.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {

  private ResetPasswordActivity target;

  private View viewTextBacking;
  private View viewTextUpdatePassword;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails rather than returning null when the id is absent, and uses the
    // description string in that error.
    view = Utils.findRequiredView(source, R.id.text_backing, "field 'textBacking' and method 'onViewClicked'");
    target.textBacking = Utils.castView(view, R.id.text_backing, "field 'textBacking'", TextView.class);
    // Kept so unbind can remove the listener after the activity reference is cleared.
    viewTextBacking = view;
    // Both clickable views forward to the same onViewClicked, which has to tell them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_update_password, "field 'textUpdatePassword' and method 'onViewClicked'");
    target.textUpdatePassword = Utils.castView(view, R.id.text_update_password, "field 'textUpdatePassword'", TextView.class);
    viewTextUpdatePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.textErrorMessage = Utils.findRequiredViewAsType(source, R.id.text_error_message, "field 'textErrorMessage'", TextView.class);
    target.editVerificationPassword = Utils.findRequiredViewAsType(source, R.id.edit_verification_password, "field 'editVerificationPassword'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // A null target means unbind has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textBacking = null;
    target.textUpdatePassword = null;
    target.textErrorMessage = null;
    target.editVerificationPassword = null;
    target.editPassword = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    viewTextBacking.setOnClickListener(null);
    viewTextBacking = null;
    viewTextUpdatePassword.setOnClickListener(null);
    viewTextUpdatePassword = null;
  }
}
