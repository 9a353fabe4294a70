/*
 * Shows a race-stop screen with three choices: go back, leave the race, or open the settings
 * screen. The starting intent carries the sport status, map id, race index and observer flag, and
 * onCreate reads them into fields. Leaving goes through a confirm dialog, then an API permission
 * step, then a race cancel, and finally leaveRace picks the exit route from the observer flag.
 */
package pack.ala.ala_cloudrun.activity.race_activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.ActivityCollector;
import pack.ala.ala_cloudrun.activity.BaseActivity;
import pack.ala.ala_cloudrun.api.ApiConstants;
import pack.ala.ala_cloudrun.api.ApiService;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import pack.ala.ala_cloudrun.application.AppLogger;
import pack.ala.ala_cloudrun.application.callback.ApiCallback;
import pack.ala.ala_cloudrun.widget.MarqueeTextView;
import pack.ala.ala_cloudrun.widget.dialog.ConfirmDialogBuilder;

public class StopRaceActivity extends BaseActivity {

  @BindView(R.id.MarqueeText)
  MarqueeTextView mMarqueeText;
  @BindView(R.id.button_leaving)
  Button mBtnLeaving;
  @BindView(R.id.image_background)
  ImageView imageBackground;
  @BindView(R.id.button_cancel_race)
  Button mBtnCancelRace;
  @BindView(R.id.btn_backing)
  Button mBtnBacking;


  /**
   * Extra keys shared by getStartIntent, which writes them, and onCreate, which reads them back.
   */
  public static final String SPORT_STATUS = "SPORT_STATUS";
  public static final String MAP_ID = "MAP_ID";
  public static final String RACE_INDEX = "RACE_INDEX";
  public static final String OBSERVER = "OBSERVER";
  private String sportStatus;
  private String mapId;
  private String raceIndex;
  private boolean isObserver;

  /**
   * Returns null instead of an intent when any of the three strings is null or empty; for example,
   * mapId "" gives null. The observer flag is never checked. SINGLE_TOP makes a start while this
   * screen is already on top reuse that instance instead of stacking a second one.
   */
  public static Intent getStartIntent(Context context, String sportStatus, String mapId, String raceIndex, boolean isObserver) {
    if (TextUtils.isEmpty(sportStatus)) return null;
    if (TextUtils.isEmpty(mapId)) return null;
    if (TextUtils.isEmpty(raceIndex)) return null;
    return new Intent(context, StopRaceActivity.class)
        .putExtra(SPORT_STATUS, sportStatus)
        .putExtra(MAP_ID, mapId)
        .putExtra(RACE_INDEX, raceIndex)
        .putExtra(OBSERVER, isObserver)
        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_stop_race);
    ButterKnife.bind(this);
    Bitmap bitmap = decodeBitmapFromResource(getResources(),
        R.mipmap.bg_parkmap, ApplicationManager.getScreenWidth(), ApplicationManager.getScreenHeight());
    imageBackground.setImageBitmap(bitmap);
    Intent intent = getIntent();
    sportStatus = intent.getStringExtra(SPORT_STATUS);
    mapId = intent.getStringExtra(MAP_ID);
    raceIndex = intent.getStringExtra(RACE_INDEX);
    AppLogger.debug("index:" + raceIndex);
    // A missing extra reads as false, which sends leaveRace down the non-observer path.
    isObserver = intent.getBooleanExtra(OBSERVER, false);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Re-read on each resume, so a marquee setting changed in SettingActivity, which the
    // cancel-race button opens, applies on return.
    if (ApplicationManager.getSession().getSettings().isMarqueeEnabled()) {
      mMarqueeText.resetScroll();
      //默认没有数据的情况下，将跑马灯隐藏
      if (TextUtils.isEmpty(mMarqueeText.getText())) {
        mMarqueeText.setInvisible();
      }
    } else {
      mMarqueeText.setInvisible();
    }

  }

  @OnClick({R.id.btn_backing, R.id.button_leaving, R.id.button_cancel_race})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_backing:
        finish();
        break;
      case R.id.button_leaving:
        showLeaveDialog();
        break;
      case R.id.button_cancel_race:
        // This screen is not finished, so backing out of settings returns here.
        startActivity(SettingActivity.getStartIntent(this));
        break;
    }
  }

  private void showLeaveDialog() {
    new ConfirmDialogBuilder(this).setTitle("").setPositiveText(R.string.btn_yes)
        .setNegativeText(R.string.btn_no)
        .setMessage(R.string.are_you_sure_to_leave)
        .setOnConfirmListener(() -> {
          showProcessDialog();
          // The sync request proceeds only through these callbacks; on failure the race is left
          // without cancelling it, and an empty status is passed.
          getApiService(ApiConstants.API_SYNC_RACING_DATA, new ApiCallback() {
            @Override
            public void onFailure() {
              dismissProcessDialog();
              //不能退赛的情况下，只能直接退了
              leaveRace("");
            }

            @Override
            public void onPermissionGranted(ApiService apiService) {
              // The cancel callback runs after the cancel completes and reads the status from the
              // same manager instance.
              RaceManager manager = RaceManager.getInstance(apiService);
              manager.cancelRace(() -> {
                dismissProcessDialog();
                leaveRace(manager.getStatus());
              });

            }
          });
        }).show();
  }

  private void leaveRace(String status) {
    // Observers go to the ranking table for this race index and close this screen; other users
    // hand off to ActivityCollector.finishActivity().
    if (isObserver) {
      startActivity(TableOfRankingActivity.getStartIntent(this, raceIndex));
      finish();
    } else {
      ActivityCollector.finishActivity();
    }
  }
}
