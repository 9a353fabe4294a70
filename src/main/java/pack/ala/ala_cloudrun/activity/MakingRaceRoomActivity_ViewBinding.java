/*
 * Connects MakingRaceRoomActivity to its layout. The constructor looks up each required view under
 * a source view, casts it into the matching field on the activity, and wires the start text and
 * the back image to the activity's single onViewClicked handler. The binding keeps those two
 * clickable views so that unbind can detach their listeners. unbind nulls every field it filled,
 * and it may run only once per binding.
 */
package pack.ala.ala_cloudrun.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pack.ala.ala_cloudrun.R;

public class MakingRaceRoomActivity_ViewBinding implements Unbinder {
  private MakingRaceRoomActivity target;

  /**
   * Kept only so that unbind can remove the click listener that was set on this view.
   */
  private View viewTextStart;

  private View viewImageBacking;

  @UiThread
  public MakingRaceRoomActivity_ViewBinding(MakingRaceRoomActivity target) {
    // Uses the window's decor view as the source, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakingRaceRoomActivity_ViewBinding(final MakingRaceRoomActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source. The description string names
    // both the field and the handler that depend on the view.
    view = Utils.findRequiredView(source, R.id.text_start, "field 'mTextStart' and method 'onViewClicked'");
    target.mTextStart = Utils.castView(view, R.id.text_start, "field 'mTextStart'", TextView.class);
    viewTextStart = view;
    // Both clickable views call the same onViewClicked, so the activity has to tell them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTextMaxHumans = Utils.findRequiredViewAsType(source, R.id.text_max_humans, "field 'mTextMaxHumans'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_backing, "field 'mImageBacking' and method 'onViewClicked'");
    target.mImageBacking = Utils.castView(view, R.id.image_backing, "field 'mImageBacking'", ImageView.class);
    viewImageBacking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTextJoiningLimit = Utils.findRequiredViewAsType(source, R.id.text_joining_limit, "field 'mTextJoiningLimit'", TextView.class);
    target.mTextTypeRace = Utils.findRequiredViewAsType(source, R.id.text_type_race, "field 'mTextTypeRace'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mTextTitleName = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'mTextTitleName'", TextView.class);
    target.mTextTypeLap = Utils.findRequiredViewAsType(source, R.id.text_type_lap, "field 'mTextTypeLap'", TextView.class);
    target.mTextOrientation = Utils.findRequiredViewAsType(source, R.id.text_orientation, "field 'mTextOrientation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakingRaceRoomActivity target = this.target;
    // A second unbind on the same binding fails here, because target was cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextStart = null;
    target.mTextMaxHumans = null;
    target.mImageBacking = null;
    target.mTextJoiningLimit = null;
    target.mTextTypeRace = null;
    target.recyclerView = null;
    target.mTextTitleName = null;
    target.mTextTypeLap = null;
    target.mTextOrientation = null;

    // Detaches the listeners, whose anonymous classes hold the activity, so that the views no
    // longer reference it.
    viewTextStart.setOnClickListener(null);
    viewTextStart = null;
    viewImageBacking.setOnClickListener(null);
    viewImageBacking = null;
  }
}
