/*
 * Connects ScanBleActivity's three view fields to views found by id and routes taps on the
 * background layout to onViewClicked. Only the background layout gets a listener. That view is
 * stored separately so unbind can detach the listener. unbind clears everything, and a second call
 * throws.
 */
package pack.ala.ala_cloudrun.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pack.ala.ala_cloudrun.R;

public class ScanBleActivity_ViewBinding implements Unbinder {

  private ScanBleActivity target;

  private View viewLayoutBackground;

  @UiThread
  public ScanBleActivity_ViewBinding(ScanBleActivity target) {
    // Searches from the window's decor view, so setContentView must already have run;
    // ScanBleActivity binds right after calling it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanBleActivity_ViewBinding(final ScanBleActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_background, "field 'mLayoutBackground' and method 'onViewClicked'");
    target.mLayoutBackground = Utils.castView(view, R.id.layout_background, "field 'mLayoutBackground'", ConstraintLayout.class);
    viewLayoutBackground = view;
    // Taps are debounced and then forwarded; ScanBleActivity answers them by finishing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mProgressScanning = Utils.findRequiredViewAsType(source, R.id.progress_Scanning, "field 'mProgressScanning'", ProgressBar.class);
    target.mRecyclerBleDevice = Utils.findRequiredViewAsType(source, R.id.recycler_ble_device, "field 'mRecyclerBleDevice'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanBleActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutBackground = null;
    target.mProgressScanning = null;
    target.mRecyclerBleDevice = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    viewLayoutBackground.setOnClickListener(null);
    viewLayoutBackground = null;
  }
}
