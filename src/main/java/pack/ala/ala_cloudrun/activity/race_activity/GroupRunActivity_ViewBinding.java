/*
 * Attaches GroupRunActivity to its view tree. The constructor finds each required view by id,
 * casts it to the declared widget type and assigns it to the matching activity field. Six
 * clickable views also get a debouncing listener that forwards to the activity's single
 * onViewClicked handler. Each clickable view is also held in a bound* field here, because unbind
 * nulls the activity's fields first and still needs these references to remove the listeners. The
 * constructor runs on the UI thread after the layout is set, and unbind works only once.
 */
package pack.ala.ala_cloudrun.activity.race_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.widget.AltitudeView;
import pack.ala.ala_cloudrun.widget.MapView;

public class GroupRunActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks this binding as already
   * released.
   */
  private GroupRunActivity target;

  /**
   * These six fields hold the clickable views only so that unbind can detach their listeners.
   * Nothing else in this class reads them.
   */
  private View boundContraction;
  private View boundStartRightNow;
  private View boundFlag;
  private View boundMenu;
  private View boundMagnification;
  private View boundChat;

  @UiThread
  public GroupRunActivity_ViewBinding(GroupRunActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupRunActivity_ViewBinding(final GroupRunActivity target, View source) {
    this.target = target;

    // Reused as a temporary for each clickable view. Each view is found, cast, remembered and
    // given a listener before the next lookup overwrites this variable.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one call. A missing id or a wrong
    // widget type fails with an exception whose message uses the description string, so layout ids
    // and field types must stay in step.
    target.mTextCountMapPosition = Utils.findRequiredViewAsType(source, R.id.text_count_map_position, "field 'mTextCountMapPosition'", TextView.class);
    // One lookup serves both the field assignment on the next line and the click listener below
    // it.
    view = Utils.findRequiredView(source, R.id.button_contraction, "method 'onViewClicked'");
    target.mButtonContraction = Utils.castView(view, R.id.button_contraction, "field 'mButtonContraction'", Button.class);
    boundContraction = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // debounced, so a rapid double tap reaches onViewClicked once. The handler receives the
    // clicked view and has to switch on its id, because all six clickable views share it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textLapAtPresent = Utils.findRequiredViewAsType(source, R.id.text_lap_at_present, "field 'textLapAtPresent'", TextView.class);
    target.mRecyclerMessage = Utils.findRequiredViewAsType(source, R.id.recycler_message, "field 'mRecyclerMessage'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_start_right_now, "field 'mButtonStartRightNow' and method 'onViewClicked'");
    target.mButtonStartRightNow = Utils.castView(view, R.id.button_start_right_now, "field 'mButtonStartRightNow'", Button.class);
    boundStartRightNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerRanking = Utils.findRequiredViewAsType(source, R.id.recycler_ranking, "field 'mRecyclerRanking'", RecyclerView.class);
    target.mTextIncline = Utils.findRequiredViewAsType(source, R.id.text_incline, "field 'mTextIncline'", TextView.class);
    target.mTextRaceTitleBar = Utils.findRequiredViewAsType(source, R.id.text_race_title_bar, "field 'mTextRaceTitleBar'", TextView.class);
    target.mTextMode = Utils.findRequiredViewAsType(source, R.id.text_mode, "field 'mTextMode'", TextView.class);
    target.mTextSpendingTime = Utils.findRequiredViewAsType(source, R.id.text_spending_time, "field 'mTextSpendingTime'", TextView.class);
    target.mImageMapPicture = Utils.findRequiredViewAsType(source, R.id.image_map_picture, "field 'mImageMapPicture'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.button_flag, "field 'mButtonFlag' and method 'onViewClicked'");
    target.mButtonFlag = Utils.castView(view, R.id.button_flag, "field 'mButtonFlag'", ImageButton.class);
    boundFlag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The ranking list is bound twice, to mRecyclerRanking and mRecyclerRanking_fake, from two
    // separate ids.
    target.mRecyclerRanking_fake = Utils.findRequiredViewAsType(source, R.id.recycler_ranking_fake, "field 'mRecyclerRanking_fake'", RecyclerView.class);
    target.mTextDistrict = Utils.findRequiredViewAsType(source, R.id.text_district, "field 'mTextDistrict'", TextView.class);
    target.mImageRankingBlurBackground = Utils.findRequiredViewAsType(source, R.id.image_ranking_blur_background, "field 'mImageRankingBlurBackground'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_menu, "field 'mBtnMenu' and method 'onViewClicked'");
    target.mBtnMenu = Utils.castView(view, R.id.btn_menu, "field 'mBtnMenu'", ImageButton.class);
    boundMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextAltitude = Utils.findRequiredViewAsType(source, R.id.text_altitude, "field 'mTextAltitude'", TextView.class);
    target.mTextSeparation3 = Utils.findRequiredViewAsType(source, R.id.text_separation_3, "field 'mTextSeparation3'", TextView.class);
    target.mLayoutMapCurrentDetail = Utils.findRequiredViewAsType(source, R.id.layout_map_current_detail, "field 'mLayoutMapCurrentDetail'", ConstraintLayout.class);
    target.mTextLapCount = Utils.findRequiredViewAsType(source, R.id.text_lap_count, "field 'mTextLapCount'", TextView.class);
    // mMapView is checked against the app's own MapView class from pack.ala.ala_cloudrun.widget,
    // so the layout must use that class or a subclass for this id.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.mTextCountDistance = Utils.findRequiredViewAsType(source, R.id.text_count_distance, "field 'mTextCountDistance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_magnification, "method 'onViewClicked'");
    target.mButtonMagnification = Utils.castView(view, R.id.button_magnification, "field 'mButtonMagnification'", Button.class);
    boundMagnification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextSeparation = Utils.findRequiredViewAsType(source, R.id.text_separation, "field 'mTextSeparation'", TextView.class);
    // Likewise, the view_altitude id must be the app's AltitudeView or a subclass of it.
    target.mAltitudeView = Utils.findRequiredViewAsType(source, R.id.view_altitude, "field 'mAltitudeView'", AltitudeView.class);
    target.mTextLocalAndDistance = Utils.findRequiredViewAsType(source, R.id.text_local_and_distance, "field 'mTextLocalAndDistance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_chat, "field 'buttonChat' and method 'onViewClicked'");
    target.buttonChat = Utils.castView(view, R.id.button_chat, "field 'buttonChat'", ImageButton.class);
    boundChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextSeparation2 = Utils.findRequiredViewAsType(source, R.id.text_separation_2, "field 'mTextSeparation2'", TextView.class);
    target.mTextMapName = Utils.findRequiredViewAsType(source, R.id.text_map_name, "field 'mTextMapName'", TextView.class);
    // This is the last assignment. After it, every field that unbind clears holds a view.
    target.mTextPace = Utils.findRequiredViewAsType(source, R.id.text_pace, "field 'mTextPace'", TextView.class);
  }

  @CallSuper
  public void unbind() {
    GroupRunActivity target = this.target;
    // Guards against a double unbind. The first call nulls target, so a second call throws instead
    // of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so even if the cleanup stops part-way, the binding is
    // still marked as released.
    this.target = null;

    // Nulls all thirty fields assigned in the constructor, so the activity holds no view
    // references after unbinding.
    target.mTextCountMapPosition = null;
    target.mButtonContraction = null;
    target.textLapAtPresent = null;
    target.mRecyclerMessage = null;
    target.mButtonStartRightNow = null;
    target.mRecyclerRanking = null;
    target.mTextIncline = null;
    target.mTextRaceTitleBar = null;
    target.mTextMode = null;
    target.mTextSpendingTime = null;
    target.mImageMapPicture = null;
    target.mButtonFlag = null;
    target.mRecyclerRanking_fake = null;
    target.mTextDistrict = null;
    target.mImageRankingBlurBackground = null;
    target.mBtnMenu = null;
    target.mTextAltitude = null;
    target.mTextSeparation3 = null;
    target.mLayoutMapCurrentDetail = null;
    target.mTextLapCount = null;
    target.mMapView = null;
    target.mTextCountDistance = null;
    target.mButtonMagnification = null;
    target.mTextSeparation = null;
    target.mAltitudeView = null;
    target.mTextLocalAndDistance = null;
    target.buttonChat = null;
    target.mTextSeparation2 = null;
    target.mTextMapName = null;
    target.mTextPace = null;

    // Listeners are removed through the bound* fields, because the activity's own fields were just
    // nulled above. Each reference is dropped right after its listener is removed.
    boundContraction.setOnClickListener(null);
    boundContraction = null;
    boundStartRightNow.setOnClickListener(null);
    boundStartRightNow = null;
    boundFlag.setOnClickListener(null);
    boundFlag = null;
    boundMenu.setOnClickListener(null);
    boundMenu = null;
    boundMagnification.setOnClickListener(null);
    boundMagnification = null;
    boundChat.setOnClickListener(null);
    boundChat = null;
  }
}
