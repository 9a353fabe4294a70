/*
 * Connects ArrivedActivity to its layout. The constructor looks up the ranking and watching
 * TextViews, stores them in the activity's fields and gives each one a debouncing click listener
 * that calls onViewClicked. unbind clears those fields and listeners again. The two views are also
 * kept in this object's own fields, so unbind can still detach the listeners after it has nulled
 * the activity's references.
 */
package pack.ala.ala_cloudrun.activity.race_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pack.ala.ala_cloudrun.R;

public class ArrivedActivity_ViewBinding implements Unbinder {
  private ArrivedActivity target;

  private View rankingView;
  private View watchingView;

  @UiThread
  public ArrivedActivity_ViewBinding(ArrivedActivity target) {
    // The one-argument form searches the window's decor view, so it must be called after
    // setContentView. Otherwise the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArrivedActivity_ViewBinding(final ArrivedActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.text_ranking, "field 'mTextRanking' and method 'onViewClicked'");
    target.mTextRanking = Utils.castView(view, R.id.text_ranking, "field 'mTextRanking'", TextView.class);
    rankingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_watching, "field 'mTextWatching' and method 'onViewClicked'");
    target.mTextWatching = Utils.castView(view, R.id.text_watching, "field 'mTextWatching'", TextView.class);
    watchingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  public void unbind() {
    ArrivedActivity target = this.target;
    // A second call throws, because the first call sets target to null before anything else is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextRanking = null;
    target.mTextWatching = null;

    rankingView.setOnClickListener(null);
    rankingView = null;
    watchingView.setOnClickListener(null);
    watchingView = null;
  }
}
