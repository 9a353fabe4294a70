/*
 * Connects MainActivity's annotated fields to views in its layout. The constructor looks up each
 * id under a root view and casts it, and the three clickable views also get a listener that
 * forwards to MainActivity.onViewClicked. unbind reverses this by nulling the fields and removing
 * the listeners. Because the first unbind clears target, a second call throws.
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
import pack.ala.ala_cloudrun.widget.CircleImageView;
import pack.ala.ala_cloudrun.widget.MarqueeTextView;
import pack.ala.ala_cloudrun.widget.SimpleProgressbar;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept so that unbind can remove the click listeners after the activity fields have been nulled.
   */
  private View viewImageSetting;

  private View viewTextMask;

  private View viewImageAdvertisement;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no explicit root, the search runs under the activity window's decor view, which holds
    // the whole content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method in its message;
    // castView fails the same way when the view is not of the expected type.
    view = Utils.findRequiredView(source, R.id.image_advertisement, "field 'mImgAdvertisement' and method 'onViewClicked'");
    target.mImgAdvertisement = Utils.castView(view, R.id.image_advertisement, "field 'mImgAdvertisement'", ImageView.class);
    viewImageAdvertisement = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // re-enable step posted by the previous click, so rapid repeated taps reach onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.text_experience_bar, "field 'mProgressBar'", SimpleProgressbar.class);
    target.mMarqueeText = Utils.findRequiredViewAsType(source, R.id.MarqueeText, "field 'mMarqueeText'", MarqueeTextView.class);
    target.mRecyclerSelectMode = Utils.findRequiredViewAsType(source, R.id.recycler_select_mode, "field 'mRecyclerSelectMode'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.text_mask, "field 'mTextMask' and method 'onViewClicked'");
    target.mTextMask = Utils.castView(view, R.id.text_mask, "field 'mTextMask'", TextView.class);
    viewTextMask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_setting, "field 'mImageSetting' and method 'onViewClicked'");
    target.mImageSetting = Utils.castView(view, R.id.image_setting, "field 'mImageSetting'", ImageView.class);
    viewImageSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imageAvatar'", CircleImageView.class);
    target.mTextVersionName = Utils.findRequiredViewAsType(source, R.id.text_version_name, "field 'mTextVersionName'", TextView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mTextLevel = Utils.findRequiredViewAsType(source, R.id.text_level, "field 'mTextLevel'", TextView.class);
  }

  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a double unbind; target is cleared right after, so any later call hits this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgAdvertisement = null;
    target.mProgressBar = null;
    target.mMarqueeText = null;
    target.mRecyclerSelectMode = null;
    target.mTextMask = null;
    target.mImageSetting = null;
    target.imageAvatar = null;
    target.mTextVersionName = null;
    target.mTextName = null;
    target.mTextLevel = null;

    // The listeners are removed so the views no longer reach back to the activity through the
    // anonymous listener classes.
    viewImageAdvertisement.setOnClickListener(null);
    viewImageAdvertisement = null;
    viewTextMask.setOnClickListener(null);
    viewTextMask = null;
    viewImageSetting.setOnClickListener(null);
    viewImageSetting = null;
  }
}
