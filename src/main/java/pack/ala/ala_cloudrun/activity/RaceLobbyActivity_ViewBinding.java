/*
 * Connects RaceLobbyActivity to its layout. The constructor finds each required view under a
 * source view, casts it into the activity's matching field, and routes clicks on the making-race
 * text and the back image to onViewClicked. unbind clears those fields and listeners, and it may
 * be called only once.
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

public class RaceLobbyActivity_ViewBinding implements Unbinder {
  private RaceLobbyActivity target;

  /**
   * Held so that unbind can remove this view's click listener. The same applies to
   * viewImageBacking below.
   */
  private View viewTextMakingRace;

  private View viewImageBacking;

  @UiThread
  public RaceLobbyActivity_ViewBinding(RaceLobbyActivity target) {
    // Searches the whole window, through the decor view, for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RaceLobbyActivity_ViewBinding(final RaceLobbyActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id. The message names the field and handler that need it.
    view = Utils.findRequiredView(source, R.id.text_making_race, "field 'mTextMakingRace' and method 'onViewClicked'");
    target.mTextMakingRace = Utils.castView(view, R.id.text_making_race, "field 'mTextMakingRace'", TextView.class);
    viewTextMakingRace = view;
    // Both clickable views share onViewClicked, which switches on the view id to choose between
    // creating a room and going back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.TextTitleRace = Utils.findRequiredViewAsType(source, R.id.text_title_race, "field 'TextTitleRace'", TextView.class);
    target.mRecyclerRaceRoom = Utils.findRequiredViewAsType(source, R.id.recycler_race_room, "field 'mRecyclerRaceRoom'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.image_backing, "field 'mImageBacking' and method 'onViewClicked'");
    target.mImageBacking = Utils.castView(view, R.id.image_backing, "field 'mImageBacking'", ImageView.class);
    viewImageBacking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.TextNoRoomMessage = Utils.findRequiredViewAsType(source, R.id.text_no_room_message, "field 'TextNoRoomMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RaceLobbyActivity target = this.target;
    // Calling unbind twice throws here, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextMakingRace = null;
    target.TextTitleRace = null;
    target.mRecyclerRaceRoom = null;
    target.mImageBacking = null;
    target.TextNoRoomMessage = null;

    // Removes the listeners, which capture the activity, so the views stop referencing it.
    viewTextMakingRace.setOnClickListener(null);
    viewTextMakingRace = null;
    viewImageBacking.setOnClickListener(null);
    viewImageBacking = null;
  }
}
