/*
 * Connects SelectCountryActivity's list, title and close icon fields to views found by id and
 * routes taps on the close icon to onViewClicked. The close icon's view is kept separately so
 * unbind can remove its listener. unbind clears the fields, and a second call throws.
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

public class SelectCountryActivity_ViewBinding implements Unbinder {

  private SelectCountryActivity target;

  private View viewImgClose;

  @UiThread
  public SelectCountryActivity_ViewBinding(SelectCountryActivity target) {
    // Searches from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCountryActivity_ViewBinding(final SelectCountryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step; it is used for the fields that have
    // no click handler.
    target.recyclerCountry = Utils.findRequiredViewAsType(source, R.id.recycler_country, "field 'recyclerCountry'", RecyclerView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    // The close icon is looked up as a plain view first so the same view can also receive a
    // listener.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onViewClicked'");
    target.mImgClose = Utils.castView(view, R.id.img_close, "field 'mImgClose'", ImageView.class);
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCountryActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerCountry = null;
    target.textTitle = null;
    target.mImgClose = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
  }
}
