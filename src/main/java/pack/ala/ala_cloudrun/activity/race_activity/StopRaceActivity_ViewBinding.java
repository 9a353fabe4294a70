/*
 * Binds StopRaceActivity's five view fields by id and sends clicks on its three buttons to the
 * activity's onViewClicked, where the id picks back, leave or settings. The constructor must run
 * once the content view exists. Unbind undoes it once, nulling the fields and then detaching the
 * three stored buttons.
 */
package pack.ala.ala_cloudrun.activity.race_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.widget.MarqueeTextView;

public class StopRaceActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind; a second unbind sees null and throws.
   */
  private StopRaceActivity target;

  private View viewButtonLeaving;

  private View viewButtonCancelRace;

  private View viewButtonBacking;

  @UiThread
  public StopRaceActivity_ViewBinding(StopRaceActivity target) {
    // Uses the window's decor view, so it works only after setContentView, which onCreate calls
    // before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StopRaceActivity_ViewBinding(final StopRaceActivity target, View source) {
    this.target = target;

    View view;
    // Field-only: the marquee and the background image get no listener and are not stored for
    // unbind.
    target.mMarqueeText = Utils.findRequiredViewAsType(source, R.id.MarqueeText, "field 'mMarqueeText'", MarqueeTextView.class);
    view = Utils.findRequiredView(source, R.id.button_leaving, "field 'mBtnLeaving' and method 'onViewClicked'");
    target.mBtnLeaving = Utils.castView(view, R.id.button_leaving, "field 'mBtnLeaving'", Button.class);
    viewButtonLeaving = view;
    // Debounced, so two taps on leave landing before the main thread re-enables clicks open one
    // confirm dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imageBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'imageBackground'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.button_cancel_race, "field 'mBtnCancelRace' and method 'onViewClicked'");
    target.mBtnCancelRace = Utils.castView(view, R.id.button_cancel_race, "field 'mBtnCancelRace'", Button.class);
    viewButtonCancelRace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_backing, "field 'mBtnBacking' and method 'onViewClicked'");
    target.mBtnBacking = Utils.castView(view, R.id.btn_backing, "field 'mBtnBacking'", Button.class);
    viewButtonBacking = view;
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
    StopRaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMarqueeText = null;
    target.mBtnLeaving = null;
    target.imageBackground = null;
    target.mBtnCancelRace = null;
    target.mBtnBacking = null;

    // Listeners are removed before the references are dropped, since each one holds the activity
    // and could still reach onViewClicked after its fields are null.
    viewButtonLeaving.setOnClickListener(null);
    viewButtonLeaving = null;
    viewButtonCancelRace.setOnClickListener(null);
    viewButtonCancelRace = null;
    viewButtonBacking.setOnClickListener(null);
    viewButtonBacking = null;
  }
}
