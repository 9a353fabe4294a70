package pack.ala.ala_cloudrun.activity.race_activity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.RunActivityManager;
import pack.ala.ala_cloudrun.api.ApiService;
import pack.ala.ala_cloudrun.api.ResponseModel;
import pack.ala.ala_cloudrun.api.race_data_2000.raceList_2002.RaceList;
import pack.ala.ala_cloudrun.api.race_data_2000.raceMap_2003.MapList;
import pack.ala.ala_cloudrun.api.race_data_2000.racemanIcon_2006.RaceManIconInfo;
import pack.ala.ala_cloudrun.api.race_data_2000.racemanIcon_2006.RaceManIconModel;
import pack.ala.ala_cloudrun.api.race_data_2000.racemanIcon_2006.RacemanIcon;
import pack.ala.ala_cloudrun.api.race_data_2000.syncRealTimeData_2001.RaceMan;
import pack.ala.ala_cloudrun.api.race_data_2000.syncRealTimeData_2001.RaceManInfo;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import pack.ala.ala_cloudrun.application.AppLogger;
import pack.ala.ala_cloudrun.application.callback.ApiCallback;
import pack.ala.ala_cloudrun.adapter.FakeRankingAdapter;
import pack.ala.ala_cloudrun.adapter.GroupRunMessageAdapter;
import pack.ala.ala_cloudrun.adapter.RaceManAdapter;
import pack.ala.ala_cloudrun.adapter.RunStatusListener;
import pack.ala.ala_cloudrun.model.AltitudeData;
import pack.ala.ala_cloudrun.model.AltitudePoint;
import pack.ala.ala_cloudrun.model.RaceParams;
import pack.ala.ala_cloudrun.model.RaceParamsBuilder;
import pack.ala.ala_cloudrun.util.FontUtil;
import pack.ala.ala_cloudrun.manager.AvatarManager;
import pack.ala.ala_cloudrun.widget.AltitudeView;
import pack.ala.ala_cloudrun.widget.MapView;
import pack.ala.ala_cloudrun.widget.dialog.MessageDialog;
import pack.ala.ala_cloudrun.widget.dialog.OnDialogClickListener;
import pack.ala.ala_cloudrun.widget.ElevationDataSource;
import pack.ala.ala_cloudrun.widget.DrawCallback;

/**
 * This race screen serves a host, a joining racer or an observer, as set by the start intent. It
 * also serves as elevation data source, draw callback and run status listener.
 */
public class GroupRunActivity extends RunActivityManager implements ElevationDataSource, DrawCallback, RunStatusListener {
    // 地址列表
    public static final String EIFFEL = "1";
    public static final String OLYMPIA_PARK = "2";
    public static final String JU_YONG = "3";
    public static final String AIROLO = "4";
    public static final String STADIUM = "5";
    public static final String WANJINSHI = "6";
    private static final String RACE_INDEX = "RACE_INDEX";
    private static final String RACE_HOST = "RACE_HOST";
    private static final String MAP_ID = "MAP_ID";
    private static final String RACE_MAP_NAME = "RACE_MAP_NAME";
    private static final String RACE_MAP_INCLINE = "RACE_MAP_INCLINE";
    private static final String RACE_MAP_DISTANCE = "RACE_MAP_DISTANCE";
    private static final String RACE_MAP_LAP = "RACE_MAP_LAP";
    public static final int USER_REQUEST_CODE = 1001;
    private static final String RACE_OBSERVER = "RACE_OBSERVER";

    private static final String SAVE_INSTANCE_STATE = "SAVE_INSTANCE_STATE";
    private int currentLap = 1;
    private int mLatency = 0;
    private int initAvatarTime = 0;
    /**
     * This holds epoch millis after which updateTime hides the message list. The initial -1 is
     * below any clock value, so the first tick hides a visible list.
     */
    private double delayTime = -1;
    private boolean isRunning = false;
    private boolean isViewDestroy = false;
    private boolean initMap = false;

    private boolean isObserver = false;
    private boolean isHideFlag = false;
    private boolean isMapDrew = false;
    private boolean isAltitudeDrew = false;
    private boolean isArrived = false;
    private boolean isUpdated = false;
    private boolean isAvatarInit = false;
    private boolean isGettingAvatar = false;

    private RaceManager raceManager;
    private AltitudeData mapModel;
    private List<AltitudePoint> mMapPosition;
    private ArrayList<RaceMan> mRaceManList = new ArrayList<>();
    private ArrayList<RaceMan> mRaceManListFake = new ArrayList<>();

    private float lapDistance;
    private float lapDistanceMeter;
    private float totalDistanceDigital;
    private int lapCount;

    private String totalIncline;
    private String raceIndex;
    private String mapId;
    private String mapName;
    private String mTargetId;
    private boolean isHost;

    /*狀態空間*/
    private String localRaceStatus = "0";
    private String serviceRaceStatus = "0";

    private RaceManAdapter adapter;
    private AvatarManager avatarManager;
    private FakeRankingAdapter adapter_fake;
    private GroupRunMessageAdapter groupRunMessageAdapter;
    private MessageDialog errorDialog;
    private ArrayList<String> mMessageList;
    @BindView(R.id.recycler_ranking)
    RecyclerView mRecyclerRanking;
    @BindView(R.id.recycler_ranking_fake)
    RecyclerView mRecyclerRanking_fake;
    @BindView(R.id.recycler_message)
    RecyclerView mRecyclerMessage;
    @Nullable
    @BindView(R.id.button_magnification)
    Button mButtonMagnification;
    @BindView(R.id.text_race_title_bar)
    TextView mTextRaceTitleBar;

    @Nullable
    @BindView(R.id.button_contraction)
    Button mButtonContraction;

    @BindView(R.id.view_altitude)
    AltitudeView mAltitudeView;
    @BindView(R.id.image_map_picture)
    ImageView mImageMapPicture;
    @BindView(R.id.button_flag)
    ImageButton mButtonFlag;
    @BindView(R.id.button_chat)
    ImageButton buttonChat;
    @BindView(R.id.text_incline)
    TextView mTextIncline;
    @BindView(R.id.text_spending_time)
    TextView mTextSpendingTime;
    @BindView(R.id.image_ranking_blur_background)
    ImageView mImageRankingBlurBackground;
    @BindView(R.id.text_pace)
    TextView mTextPace;
    @BindView(R.id.text_count_distance)
    TextView mTextCountDistance;
    @BindView(R.id.text_separation_2)
    TextView mTextSeparation2;
    @BindView(R.id.text_separation)
    TextView mTextSeparation;
    @BindView(R.id.text_count_map_position)
    TextView mTextCountMapPosition;
    @BindView(R.id.text_altitude)
    TextView mTextAltitude;
    @BindView(R.id.text_lap_count)
    TextView mTextLapCount;
    @BindView(R.id.text_mode)
    TextView mTextMode;
    @BindView(R.id.mapView)
    MapView mMapView;
    ConstraintLayout mLayoutManager;

    @BindView(R.id.text_district)
    TextView mTextDistrict;

    @BindView(R.id.btn_menu)
    ImageButton mBtnMenu;
    @BindView(R.id.layout_map_current_detail)
    ConstraintLayout mLayoutMapCurrentDetail;
    @BindView(R.id.text_local_and_distance)
    TextView mTextLocalAndDistance;
    @BindView(R.id.text_map_name)
    TextView mTextMapName;

    @BindView(R.id.button_start_right_now)
    Button mButtonStartRightNow;
    @BindView(R.id.text_separation_3)
    TextView mTextSeparation3;
    @BindView(R.id.text_lap_at_present)
    TextView textLapAtPresent;

    /**
     * Callbacks that RaceManager reports through once initData registers this screen.
     */
    interface IOnRaceListener {
        void updateTime(String newTime);

        void getErrorMessage(String message);

        void abnormal(String message);

        void arrived(int time);

        void upload(boolean isUpload);

        void onRace(RaceManInfo raceManInfo);
    }

    private IOnRaceListener onRaceListener = new IOnRaceListener() {
        @Override
        public void abnormal(String message) {
            // One error dialog at a time. isShowDialog is cleared only on confirm, which also
            // finishes the screen.
            if (!isViewAvailable) return;
            if (isShowDialog) return;
            isShowDialog = true;
            if (TextUtils.isEmpty(message)) {
                // A null or empty message becomes "", so the dialog always gets a string.
                message = "";
            }
            errorDialog = new MessageDialog(GroupRunActivity.this).setTitle(R.string.error).setMessage(message).setOnConfirmListener(new OnDialogClickListener() {
                @Override
                public void onClick() {
                    isShowDialog = false;
                    finish();
                }
            }).show();
        }

        @Override
        public void arrived(int latency) {
            // isArrived is set before userArrived runs. upload sets isUpdated the same way, so
            // whichever of the two comes last sees both flags.
            showProcessDialog();
            isArrived = true;
            mLatency = latency;
            userArrived();
        }

        @Override
        public void getErrorMessage(String message) {
            if (!isViewAvailable) return;
            if (isShowDialog) return;
            showErrorMessage(message);
        }

        @Override
        public void onRace(RaceManInfo raceManInfo) {
            resetView(raceManInfo);
        }


        @Override
        public void updateTime(String newTime) {
            mTextSpendingTime.setText(newTime);
            updateDetail(raceManager.getTargetRaceMan());
            // 訊息顯示時間到後隱藏訊息列表
            if (Calendar.getInstance().getTime().getTime() > delayTime && mRecyclerMessage.getVisibility() != View.INVISIBLE) {
                mRecyclerMessage.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void upload(boolean isUpload) {
            isUpdated = true;
            userArrived();
        }

    };
    /**
     * The target id used when observing, so no racer is treated as the user.
     */
    public static final String NON_TARGET_ID = "-1";

    private IAltitudeListener altitudeListener = new IAltitudeListener() {
        @Override
        public void updateAltitude(double altitude) {
            // ROUND_DOWN cuts toward zero, so 12.9 shows as 12 and -3.7 shows as -3.
            mTextAltitude.setText(String.valueOf(new BigDecimal(altitude).setScale(0, BigDecimal.ROUND_DOWN).intValue()));
        }
    };

    private void addMessage(String message) {
        if (mRecyclerMessage.getVisibility() != View.VISIBLE) {
            mRecyclerMessage.setVisibility(View.VISIBLE);
        }
        groupRunMessageAdapter.addMessage(message);
        // The message list stays visible for 8000 ms after the latest message. Each new message
        // restarts that window.
        delayTime = Calendar.getInstance().getTime().getTime() + 8000;
    }

    /**
     * Fetches icons for the given racer ids and re-requests until none are outstanding or the
     * retry cap is reached.
     */
    private void getRaceManAvatar(ArrayList<String> raceManList) {
        isGettingAvatar = true;
        // isGettingAvatar is set before this early return, so it also reads true for calls that
        // send no request.
        if (isAvatarInit) return;
        getApiService(2006, new ApiCallback() {
            @Override
            public void onPermissionGranted(ApiService service) {
                RacemanIcon racemanIcon = new RacemanIcon();
                racemanIcon.setRaceIndex(raceIndex);
                racemanIcon.setRacemanIdList(raceManList);
                service.getRaceManIcon(getRequest(racemanIcon.getRacemanIcon())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseModel<RaceManIconInfo>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull ResponseModel<RaceManIconInfo> responseModel) {
                        try {
                            // The retry cap counts responses, not requests. The check runs before
                            // the increment, so isAvatarInit turns true on the seventh response,
                            // when initAvatarTime is 6. After that, any retry issued below returns
                            // at once.
                            if (initAvatarTime > 5) {
                                isAvatarInit = true;
                            }
                            initAvatarTime++;
                            if (Objects.equals("200", responseModel.getResultCode())) {
                                ArrayList<RaceManIconModel> racemanIconList = responseModel.getInfo().getRacemanIconList();
                                ArrayList<String> needUpdateList = avatarManager.updateAvatars(racemanIconList);
                                // Only ids that avatarManager still reports as needing an update
                                // are requested again. A null or empty list means every avatar is
                                // in place.
                                if (needUpdateList != null && needUpdateList.size() > 0) {
                                    getRaceManAvatar(needUpdateList);
                                } else {
                                    isAvatarInit = true;
                                }

                            } else {
                                showErrorMessage(responseModel.getMsgCode());
                                // A non-200 result asks again for the same id list. Only the
                                // initAvatarTime cap above ends these repeats.
                                getRaceManAvatar(raceManList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            isGettingAvatar = false;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        isGettingAvatar = false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }

            @Override
            public void onFailure() {
                isGettingAvatar = false;
            }
        });
    }


    /**
     * This intent carries no race extras, while initIntent reads the distance, lap and map-name
     * extras from the current intent.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, GroupRunActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * Returns null when any required race field is empty, so callers must check for null. This is
     * the joining or observing path, with RACE_HOST always false.
     */
    public static Intent getStartIntent(Context context, @android.support.annotation.NonNull RaceList raceList, String sportMode, boolean isObserver) {
        if (TextUtils.isEmpty(raceList.getRaceIndex())) {
            return null;
        }
        if (TextUtils.isEmpty(raceList.getRaceMapID())) {
            return null;
        }
        if (TextUtils.isEmpty(raceList.getRaceMap())) {
            return null;
        }
        if (TextUtils.isEmpty(raceList.getRaceTotalIncline())) {
            return null;
        }
        if (TextUtils.isEmpty(raceList.getRaceTotalDistance())) {
            return null;
        }
        return new Intent(context, GroupRunActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(RACE_INDEX, raceList.getRaceIndex())
                .putExtra(MAP_ID, raceList.getRaceMapID())
                .putExtra(RACE_MAP_NAME, raceList.getRaceMap())
                .putExtra(RACE_MAP_INCLINE, raceList.getRaceTotalIncline())
                .putExtra(RACE_MAP_DISTANCE, raceList.getRaceTotalDistance())
                .putExtra(RACE_OBSERVER, isObserver)
                .putExtra(RACE_MAP_LAP, "1")
                .putExtra("SPORT_MODE_STATUS", sportMode)
                .putExtra(RACE_HOST, false);
    }

    /**
     * This is the host path. RACE_OBSERVER is never put, so initIntent reads it as false and a
     * host never observes. Returns null when any listed value is empty.
     */
    public static Intent getStartIntent(Context context, @android.support.annotation.NonNull MapList mapList, String raceIndex, String sportMode, String raceSportMode) {
        if (TextUtils.isEmpty(raceIndex)) {
            return null;
        }
        if (TextUtils.isEmpty(mapList.getMapIndex())) {
            return null;
        }
        if (TextUtils.isEmpty(mapList.getMapName())) {
            return null;
        }
        if (TextUtils.isEmpty(mapList.getRaceTotalIncline())) {
            return null;
        }
        if (TextUtils.isEmpty(mapList.getRaceTotalDistance())) {
            return null;
        }
        if (TextUtils.isEmpty(raceSportMode)) {
            return null;
        }
        return new Intent(context, GroupRunActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(RACE_INDEX, raceIndex)
                .putExtra(MAP_ID, mapList.getMapIndex())
                .putExtra(RACE_MAP_NAME, mapList.getMapName())
                .putExtra(RACE_MAP_INCLINE, mapList.getRaceTotalIncline())
                .putExtra(RACE_MAP_DISTANCE, mapList.getRaceTotalDistance())
                .putExtra(RACE_MAP_LAP, "1")
                .putExtra("SPORT_MODE_STATUS", sportMode)
                .putExtra(RACE_HOST, true);
    }

    private void initData() {
        AppLogger.debug("initData");
        // Runs once per screen. avatarManager is also the marker that initialisation already
        // happened.
        if (avatarManager != null) {
            return;
        }
        // avatarManager takes the lap distance, lap count, observer flag and map positions as they
        // are now. initIntent and the map data must be in place before this runs.
        avatarManager = new AvatarManager(mLayoutManager, this, mRaceManList, mMapPosition, lapDistance, lapCount, isObserver);
        getApiService(2001, new ApiCallback() {
            @Override
            public void onPermissionGranted(ApiService service) {
                // RaceManager is obtained through getInstance, and this screen registers itself as
                // its listener.
                raceManager = RaceManager.getInstance(service);
                raceManager.setListener(onRaceListener);
                RaceParams raceParams = new RaceParamsBuilder().setSportStatus(sportStatus)
                        .setMapId(mapId)
                        .setRaceIndex(raceIndex)
                        .setLapDistance(lapDistance)
                        .setLapCount(lapCount)
                        .setObserver(isObserver)
                        .setMapModel(mapModel)
                        .build();
                // The race starts only when the builder produces parameters.
                if (raceParams != null) {
                    raceManager.startRace(raceParams);
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    private void initFakeData() {
        // Six empty RaceMan entries fill the placeholder ranking list.
        for (int i = 0; i < 6; i++) {
            mRaceManListFake.add(new RaceMan());
        }
        adapter_fake = new FakeRankingAdapter(mRaceManListFake, this, mTargetId);
        mRecyclerRanking_fake.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerRanking_fake.setAdapter(adapter_fake);

    }

    private void initFont() {
        FontUtil.setTypeface(mTextLapCount, "ITC_Avant_Garde_Gothic_Italic.ttf");
        FontUtil.setTypeface(mTextSeparation, "ITC_Avant_Garde_Gothic_Italic.ttf");
        FontUtil.setTypeface(mTextCountDistance, "ITC_Avant_Garde_Gothic_Italic.ttf");

        FontUtil.setTypeface(mTextAltitude, "ITC Avant Garde Gothic.ttf");
        FontUtil.setTypeface(mTextSeparation2, "ITC Avant Garde Gothic.ttf");
        FontUtil.setTypeface(mTextCountMapPosition, "ITC Avant Garde Gothic.ttf");
        FontUtil.setTypeface(mTextPace, "ITC Avant Garde Gothic.ttf");
        FontUtil.setTypeface(mTextSeparation3, "ITC Avant Garde Gothic.ttf");
        FontUtil.setTypeface(mTextSpendingTime, "ITC Avant Garde Gothic.ttf");
        FontUtil.setTypeface(textLapAtPresent, "ITC Avant Garde Gothic.ttf");
    }

    private void initIntent() {
        Intent intent = getIntent();
        isHost = intent.getBooleanExtra(RACE_HOST, false);
        isObserver = intent.getBooleanExtra(RACE_OBSERVER, false);
        AppLogger.info("local:" + localRaceStatus);
        // Observers follow no racer. The title shows the observing text, and the lower detail
        // panel is hidden.
        if (isObserver) {
            if (mTextRaceTitleBar.getVisibility() != View.VISIBLE) {
                mTextRaceTitleBar.setVisibility(View.VISIBLE);
                mTextRaceTitleBar.setText(getString(R.string.observing));
            }
            // NON_TARGET_ID stands in for a racer id while observing.
            mTargetId = NON_TARGET_ID;
            // 隱藏下方資訊
            mLayoutMapCurrentDetail.setVisibility(View.INVISIBLE);
            mAltitudeView.setVisibility(View.VISIBLE);

            mAltitudeView.setVisible(View.INVISIBLE);
        } else {
            // Only the host gets the start-now button. Other racers see the waiting title instead.
            if (isHost) {

                mButtonStartRightNow.setVisibility(View.VISIBLE);
            } else {
                if (mTextRaceTitleBar.getVisibility() != View.VISIBLE) {
                    mTextRaceTitleBar.setVisibility(View.VISIBLE);
                    mTextRaceTitleBar.setText(getString(R.string.waiting_for_racing));
                }

            }
            mLayoutMapCurrentDetail.setVisibility(View.VISIBLE);

            mAltitudeView.setVisibility(View.VISIBLE);
            // A racer follows their own user id from the session.
            mTargetId = ApplicationManager.getSession().getUser().getUserId();

        }
        // This must run after both branches above, so the altitude view gets the id chosen for
        // this role.
        mAltitudeView.setRacerId(mTargetId);

        raceIndex = intent.getStringExtra(RACE_INDEX);
        mapId = intent.getStringExtra(MAP_ID);
        mapName = intent.getStringExtra(RACE_MAP_NAME);
        // The distance extra is a number in km as text, e.g. "2.5". A missing or non-numeric extra
        // throws here, before anything below runs.
        lapDistance = Float.valueOf(intent.getStringExtra(RACE_MAP_DISTANCE));
        lapDistanceMeter = lapDistance * 1000;
        // Both factories always put "1" here, so a screen started through them has lapCount 1.
        lapCount = Integer.parseInt(intent.getStringExtra(RACE_MAP_LAP));
        // This total is in meters: 2.5 km with 1 lap gives 2500.0.
        totalDistanceDigital = lapDistance * 1000 * lapCount;

        totalIncline = intent.getStringExtra(RACE_MAP_INCLINE);
        String sportStatus = GroupRunActivity.sportStatus;
        // "0" is a race, shown as observer or racer, and "1" is training. Any other value leaves
        // the mode text unchanged.
        if (sportStatus.equals("0")) {
            if (isObserver) {
                mTextMode.setText(getResources().getString(R.string.mode_race_observer));
                updateLog("進入賽局觀賽:" + raceIndex);
            } else {
                mTextMode.setText(getResources().getString(R.string.mode_race));
                updateLog("進入賽局參賽:" + raceIndex);
            }
        } else if (sportStatus.equals("1")) {
            mTextMode.setText(getResources().getString(R.string.mode_training));
        }


        // 顯示圈數與總距離
        mTextLapCount.setText(String.valueOf(lapCount));
        // Float concatenation gives text like "2.5km" for 2.5 km and "3.0km" for 3 km.
        mTextCountDistance.setText((lapDistance * lapCount) + "km");

        // 拆開名稱與地區
        String[] splitMapName = mapName.split(" ");
        if (splitMapName.length > 1) {
            mTextDistrict.setText(splitMapName[0]);
            mTextLocalAndDistance.setText(splitMapName[1] + " | " + lapDistance + "km");
        } else {
            mTextLocalAndDistance.setText(mapName + " | " + lapDistance + "km");
        }

        mTextIncline.setText(getResources().getString(R.string.total_incline) + totalIncline);
        mTextMapName.setText(mapName);
        // currentLap starts at 1, so a one-lap race opens as "1/1".
        textLapAtPresent.setText(String.valueOf(currentLap) + "/" + String.valueOf(lapCount));
    }



}
