/*
 * Shows a race's ranking table for the signed-in user and keeps it current by polling the race
 * result API. onCreate binds the views, pads tableRankingData to six rows, hands that same list to
 * RankingAdapter, shows the user's name and sends the first request through getTableData. Each
 * response goes to showRaceResult, which refills the shared list, records myRanking from the row
 * whose racemanId matches the session user, refreshes the experience bar, pads the list again,
 * notifies the adapter and fills the header through setViewData. isViewAvailable and the handler
 * tie the poll loop to the lifecycle: onStop clears the flag and drops the queued poll, and
 * onRestart sets it and polls again.
 */
package pack.ala.ala_cloudrun.activity.race_activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Objects;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.ActivityCollector;
import pack.ala.ala_cloudrun.activity.BaseActivity;
import pack.ala.ala_cloudrun.api.ApiConstants;
import pack.ala.ala_cloudrun.api.ApiService;
import pack.ala.ala_cloudrun.api.ResponseModel;
import pack.ala.ala_cloudrun.api.race_data_2000.raceResult_2009.RaceResult;
import pack.ala.ala_cloudrun.api.race_data_2000.raceResult_2009.RaceResultInfo;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import pack.ala.ala_cloudrun.application.experience.ExperienceInfo;
import pack.ala.ala_cloudrun.application.AppLogger;
import pack.ala.ala_cloudrun.application.callback.ApiCallback;
import pack.ala.ala_cloudrun.adapter.RankingAdapter;
import pack.ala.ala_cloudrun.model.UserInfo;
import pack.ala.ala_cloudrun.util.MapNameFormatter;
import pack.ala.ala_cloudrun.widget.CircleImageView;
import pack.ala.ala_cloudrun.widget.SimpleProgressbar;

public class TableOfRankingActivity extends BaseActivity {

    /**
     * Intent extra keys; of these three, only BUNDLE_RACE_INDEX is read in this class, by
     * onCreate.
     */
    public static final String BUNDLE_RACE_INDEX = "BUNDLE_RACE_INDEX";
    public static final String BUNDLE_RACE_STATUS = "BUNDLE_RACE_STATUS";
    public static final String BUNDLE_IS_OBSERVER = "BUNDLE_IS_OBSERVER";

    /**
     * These view fields are assigned by the binding class when ButterKnife.bind runs in onCreate,
     * so they are null before that call and again after unbind.
     */
    @BindView(R.id.text_experience_bar)
    SimpleProgressbar mTextExperienceBar;
    @BindView(R.id.image_medal)
    ImageView mImageMedal;
    @BindView(R.id.text_level)
    TextView mTextLevel;
    @BindView(R.id.text_experience_point)
    TextView mTextExperiencePoint;
    @BindView(R.id.image_light)
    ImageView mImageLight;
    @BindView(R.id.image_close)
    ImageView mImageClose;
    @BindView(R.id.image_avatar)
    CircleImageView mImageAvatar;
    @BindView(R.id.text_name)
    TextView mTextName;
    @BindView(R.id.text_title_map_message)
    TextView mTextTitleMapMessage;
    @BindView(R.id.text_title_congratulation)
    TextView mTextTitleCongratulation;
    @BindView(R.id.recycler_racking)
    RecyclerView recyclerRanking;
    @BindView(R.id.layout_raceMan)
    ConstraintLayout mLayoutRaceMan;
    @BindView(R.id.text_level_experience)
    TextView mTextLevelExperience;

    /**
     * Rank string of the session user's row in a response; while it is empty, setViewData hides
     * the user's panel and the congratulation title.
     */
    private String myRanking = "";
    /**
     * Backing list shared with RankingAdapter by reference, so it is cleared and refilled in place
     * rather than replaced, and the adapter must be notified after each change.
     */
    private ArrayList<RaceResult> tableRankingData = new ArrayList<>();
    //自定義adpter
    private RankingAdapter adapter;
    /**
     * Queues the delayed polls; onStop removes any pending poll from it.
     */
    private Handler handler = new Handler();
    private String raceIndex;
    private boolean isObserver;
    /**
     * True from onCreate or onRestart until onStop; late API callbacks and queued runnables check
     * it, so no UI update or new poll happens while the screen is stopped.
     */
    private boolean isViewAvailable;

    /**
     * Pads the list with rows that carry only a rank until it holds at least six. Example: with 4
     * results, i runs 4 and 5, adding ranks "5" and "6"; with an empty list it adds ranks "1" to
     * "6"; with 6 or more rows nothing is added.
     */
    private void fakeData() {

        if (tableRankingData.size() <= 5) {

            for (int i = tableRankingData.size(); i <= 5; i++) {
                RaceResult raceResult = new RaceResult();
                raceResult.setRacemanRank(String.valueOf(i + 1));
                tableRankingData.add(raceResult);
            }

        }

    }

    /**
     * Applies one API response. On the success code it copies every row into tableRankingData and
     * updates the views; any other code goes to showErrorMessage with the message code. A null
     * response, null info or null row list returns early and leaves the table and header as they
     * were.
     */
    private void showRaceResult(ResponseModel<RaceResultInfo> responseModel) {

        if (responseModel == null) {
            return;
        }
        if (ApiConstants.REQUEST_CODE_SUCCESS.equals(responseModel.getResultCode())) {
            AppLogger.debug("resultCode:" + responseModel.getResultCode() + " ,apiCode:" + responseModel.getApiCode() + " ,resultMessage:" + responseModel.getResultMessage());
            try {
                RaceResultInfo info = responseModel.getInfo();

                if (info == null) {
                    AppLogger.warn("info:null");
                    return;
                }
                //比賽結果のmap名字
                AppLogger.info("mapName:" + info.getMapName());
                //比賽結果のrun総Incline
                AppLogger.info("raceTotalIncline:" + info.getRaceTotalIncline());
                //比賽結果のrun総Distance(km)
                AppLogger.info("raceTotalDistance:" + info.getRaceTotalDistance());
                //比賽結果のrunRacemanLap
                AppLogger.info("raceTotalLap:" + info.getRaceTotalLap());

                ArrayList<RaceResult> raceResult = info.getRaceResult();
                if (raceResult == null) {
                    AppLogger.warn("raceResult:null");
                    return;
                }
                // Cleared only after the row list is known to be non-null, so a response without
                // rows keeps the previous table on screen.
                tableRankingData.clear();
                for (int i = 0; i < raceResult.size(); i++) {
                    AppLogger.verbose("------------------" + i + "--------------------");
                    AppLogger.info("racemanAvgSpeed:" + raceResult.get(i).getRacemanAvgSpeed());
                    AppLogger.info("racemanDuration:" + raceResult.get(i).getRacemanDuration());
                    AppLogger.info("racemanRank:" + raceResult.get(i).getRacemanRank());
                    AppLogger.info("racemanAvgPace:" + raceResult.get(i).getRacemanAvgPace());
                    AppLogger.info("racemanBestLapTime:" + raceResult.get(i).getRacemanBestLapTime());
                    AppLogger.info("racemanBestLapPace:" + raceResult.get(i).getRacemanBestLapPace());
                    AppLogger.info("racemanName:" + raceResult.get(i).getRacemanName());
                    AppLogger.info("racemanIcon:" + raceResult.get(i).getRacemanIcon());
                    AppLogger.info("racemanCadence:" + raceResult.get(i).getRacemanCadence());
                    AppLogger.info("racemanAvgHR:" + raceResult.get(i).getRacemanAvgHR());
                    AppLogger.info("getRacemanId:" + raceResult.get(i).getRacemanId());

                    tableRankingData.add(raceResult.get(i));

                    // Objects.equals also handles a null racemanId. If several rows carry the
                    // user's id, the last one's rank ends up in myRanking.
                    if (Objects.equals(raceResult.get(i).getRacemanId(), ApplicationManager.getSession().getUserInfo().getUserId())) {
                        myRanking = raceResult.get(i).getRacemanRank();
                        AppLogger.info("myRanking:" + myRanking);
                    }
                }

                setExperience();

                // Padding runs after the refill so that fewer than six real results still fill six
                // rows; notifyDataSetChanged is needed because the list changed in place.
                fakeData();
                adapter.notifyDataSetChanged();
                // setViewData can throw, for example a NumberFormatException when myRanking is not
                // a number; that lands in the catch below, which logs it and closes the progress
                // dialog.
                setViewData(responseModel);
                dismissProcessDialog();
            } catch (Exception e) {
                AppLogger.error(e.getMessage());
                e.printStackTrace();
                dismissProcessDialog();
            }
        } else {
            showErrorMessage(responseModel.getMsgCode());
        }
    }

    /**
     * Builds a start intent from a ready bundle. FLAG_ACTIVITY_SINGLE_TOP reuses an instance
     * already at the top of the task instead of stacking a new one.
     */
    public static Intent getStartIntent(Context context, Bundle bundle) {
        return new Intent(context, TableOfRankingActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtras(bundle);
    }

    /**
     * Returns null for a null or empty raceIndex, so callers must check the result before starting
     * the activity.
     */
    public static Intent getStartIntent(Context context, String raceIndex) {

        if (TextUtils.isEmpty(raceIndex)) {
            return null;
        }

        return new Intent(context, TableOfRankingActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(BUNDLE_RACE_INDEX, raceIndex);
    }

    /**
     * Left empty so the back key does not close this screen; the close icon, through
     * ActivityCollector, ends it instead.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_of_ranking);
        ButterKnife.bind(this);

        // Set before the first request so that its callback is not discarded.
        isViewAvailable = true;
        // The list is padded before the adapter is created, so six rows show while the first
        // response is pending.
        fakeData();
        adapter = new RankingAdapter(tableRankingData);
        recyclerRanking.setLayoutManager(new LinearLayoutManager(this));
        recyclerRanking.setAdapter(adapter);


        init();
        // raceIndex must be read before getTableData, which passes it to the request.
        raceIndex = getIntent().getStringExtra(BUNDLE_RACE_INDEX);
        getTableData();
        handler = new Handler();
    }


    /**
     * Expects the intent to carry extras, as both getStartIntent methods add them; the race index
     * itself is stored by onCreate.
     */
    private void init() {

        Bundle bundle = getIntent().getExtras();
        bundle.getString(BUNDLE_RACE_INDEX);


        mTextName.setText(ApplicationManager.getSession().getUserInfo().getUserName());

    }

    /**
     * Fills the level label, the progress bar and the "current/needed" text from an ExperienceInfo
     * built on the session user's experience. It runs on each successful response, so a changed
     * experience value shows on the next poll.
     */
    private void setExperience() {
        UserInfo user = ApplicationManager.getSession().getUserInfo();
        ExperienceInfo experienceInfo = new ExperienceInfo(user.getExperience());

        mTextLevel.setText("LV" + experienceInfo.getLevel());
        mTextExperienceBar.setBackgroundColor(getResources().getColor(R.color.background_experience_bar));
        mTextExperienceBar.setProgress(experienceInfo.getProgress());
        mTextLevelExperience.setText(experienceInfo.getCurrentExperience() + "/" + experienceInfo.getLevelUpExperience());
    }

    /**
     * Sets the title to the formatted map name, lap count with its label, distance in km and total
     * incline, then fills the user's panel. When myRanking is set, the panel shows, the avatar is
     * decoded from the session's base64 string if it is not blank, and ranks 1 to 3 show the
     * medal, the light and the high-ranking title. Example: "3" passes 3 >= 3 and gets the medal,
     * while "4" hides it and uses the common title.
     */
    private void setViewData(ResponseModel<RaceResultInfo> responseModel) throws Exception {
        RaceResultInfo info = responseModel.getInfo();

        mTextTitleMapMessage.setText(MapNameFormatter.format(info.getMapName()) + " " + info.getRaceTotalLap() + getResources().getString(R.string.lap_race) + " " + info.getRaceTotalDistance() + "km | " + getResources().getString(R.string.total_incline) + info.getRaceTotalIncline());

        if (!TextUtils.isEmpty(myRanking)) {
            mLayoutRaceMan.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(ApplicationManager.getSession().getUserInfo().getAvatar().trim())) {
                Bitmap bitmap = base64ToBitmap(ApplicationManager.getSession().getUserInfo().getAvatar());
                mImageAvatar.setImageBitmap(bitmap);
            }

            if (3 >= Integer.parseInt(myRanking)) {
                mImageMedal.setVisibility(View.VISIBLE);
                mImageLight.setVisibility(View.VISIBLE);
                mTextTitleCongratulation.setText(String.format(getResources().getString(R.string.title_for_high_ranking), myRanking));
            } else {
                mImageMedal.setVisibility(View.INVISIBLE);
                mImageLight.setVisibility(View.INVISIBLE);
                mTextTitleCongratulation.setText(String.format(getResources().getString(R.string.title_for_common_ranking), myRanking));
            }
        } else {
            mTextTitleCongratulation.setVisibility(View.INVISIBLE);
            mLayoutRaceMan.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Swaps in the pressed close icon, then calls ActivityCollector.finishActivity. The binding
     * class sends clicks here through a debouncing listener.
     */
    @OnClick(R.id.image_close)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_close:
                mImageClose.setImageResource(R.mipmap.ic_close_click);
                ActivityCollector.finishActivity();
                break;
        }
    }


    /**
     * Queued by getTableData 10000 ms after each response or failure. It checks isViewAvailable
     * again because onFailure can queue a poll after onStop has already removed the previous one.
     */
    private Runnable getTableRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isViewAvailable) {
                return;
            }
            getTableData();
        }
    };

    /**
     * Requests the result for raceIndex through API 2009. Each response, and each poll made with
     * no network, schedules the next poll 10000 ms later, so polling continues until onStop.
     */
    private void getTableData() {

        getApiService(ApiConstants.API_GET_RACING_RESULT, new ApiCallback() {
            @Override
            public void onPermissionGranted(ApiService apiService) {

                RaceManager raceManager = RaceManager.getInstance(apiService);
                raceManager.getRaceResult(new RaceResultCallBack() {
                    @Override
                    public void raceResult(ResponseModel<RaceResultInfo> responseModel) {
                        // A response that arrives after onStop is dropped and queues nothing,
                        // which pauses the loop until onRestart.
                        if (!isViewAvailable) {
                            return;
                        }
                        // Reads the result from raceManager.getRaceResultInfo(), not from the
                        // responseModel parameter.
                        showRaceResult(raceManager.getRaceResultInfo());
                        handler.postDelayed(getTableRunnable, 10000);
                    }
                }, raceIndex);
            }

            @Override
            public void onFailure() {
                // No isViewAvailable check here; the runnable performs it when it runs.
                handler.postDelayed(getTableRunnable, 10000);
            }
        });

    }


    /**
     * Implemented inline in getTableData and passed to RaceManager.getRaceResult to hand back the
     * race result response.
     */
    interface RaceResultCallBack {

        void raceResult(ResponseModel<RaceResultInfo> responseModel);
    }

    /**
     * Clearing the flag makes in-flight callbacks drop their result, and removeCallbacks cancels
     * the poll already queued.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isViewAvailable = false;
        handler.removeCallbacks(getTableRunnable);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Polling stopped in onStop starts again with a fresh request.
        isViewAvailable = true;
        getTableData();
    }
}
