/*
 * Lets the user pick a race map and open a race room. onCreate requests the map list from the
 * server. A successful reply has its names formatted and fills a vertical, snapping RecyclerView,
 * and the row in the middle of the visible range becomes the selected map and drives the title
 * line. Pressing start needs a connected BLE device, routing through ScanBleActivity first when
 * there is none, and a treadmill state other than 4. makeRaceRoom then posts a create-race request
 * with fixed settings; on success it opens GroupRunActivity with the chosen map and the returned
 * race index and finishes this screen.
 */
package pack.ala.ala_cloudrun.activity;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSnapHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.race_activity.GroupRunActivity;
import pack.ala.ala_cloudrun.ala_ble.BleDevice;
import pack.ala.ala_cloudrun.api.ApiConstants;
import pack.ala.ala_cloudrun.api.ApiService;
import pack.ala.ala_cloudrun.api.ResponseModel;
import pack.ala.ala_cloudrun.api.race_data_2000.createRace_2004.CreateRaceInfo;
import pack.ala.ala_cloudrun.api.race_data_2000.createRace_2004.CreateRaceRequest;
import pack.ala.ala_cloudrun.api.race_data_2000.raceMap_2003.MapList;
import pack.ala.ala_cloudrun.api.race_data_2000.raceMap_2003.MapListInfo;
import pack.ala.ala_cloudrun.api.race_data_2000.raceMap_2003.RaceMapRequest;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import pack.ala.ala_cloudrun.application.AppLogger;
import pack.ala.ala_cloudrun.application.callback.ApiCallback;
import pack.ala.ala_cloudrun.adapter.MapAdapter;
import pack.ala.ala_cloudrun.util.MapNameFormatter;
import pack.ala.ala_cloudrun.widget.dialog.MessageDialog;

/**
 * Relies on inherited members: sportStatus, getApiService, getRequest, and the process and error
 * dialogs used below.
 */
public class  MakingRaceRoomActivity extends RunActivityManager {
    @BindView(R.id.image_backing)
    ImageView mImageBacking;
    @BindView(R.id.text_title_name)
    TextView mTextTitleName;
    @BindView(R.id.text_type_race)
    TextView mTextTypeRace;
    @BindView(R.id.text_type_lap)
    TextView mTextTypeLap;
    @BindView(R.id.text_joining_limit)
    TextView mTextJoiningLimit;
    @BindView(R.id.text_max_humans)
    TextView mTextMaxHumans;
    @BindView(R.id.text_orientation)
    TextView mTextOrientation;
    @BindView(R.id.text_start)
    TextView mTextStart;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private LinearSnapHelper linearSnapHelper;
    private MapAdapter adapter;
    /**
     * Map index of the middle row. getSelectItem sets it, and it is sent as the map in the
     * create-race request.
     */
    private String mMapId;
    /**
     * Room id returned by a successful create-race call and passed on to GroupRunActivity.
     */
    private String mRaceIndex;
    /**
     * Set by the first onScrolled callback, so that callback makes the initial selection once for
     * the activity's lifetime; later selections come from the scroll going idle.
     */
    private boolean isInit = false;
    /**
     * Null until getSelectItem first runs; makeRaceRoom returns at once while it is null.
     */
    private MapList mMapListItem;
    private ArrayList<MapList> mMapList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_race_room);
        ButterKnife.bind(this);
        // "0" is the training type for the map query, matching the training type makeRaceRoom
        // sends.
        String trainingType = "0";
        getRaceMap(trainingType);
        // Appends the persons label to whatever text the layout gives this view; it runs once per
        // onCreate.
        mTextMaxHumans.setText(mTextMaxHumans.getText() + getResources().getString(R.string.persons));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getRaceMap(String trainingType) {
        // The request is built only after getApiService hands back an ApiService through
        // onPermissionGranted.
        getApiService(ApiConstants.API_GET_RACING_MAP_DATA, new ApiCallback() {
            @Override
            public void onPermissionGranted(ApiService apiService) {
                RaceMapRequest raceMapRequest = new RaceMapRequest();
                raceMapRequest.setTrainingType(trainingType);
                raceMapRequest.setSportMode(sportStatus);

                apiService.getRaceMap(getRequest(raceMapRequest.getRaceMapData()))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ResponseModel<MapListInfo>>() {
                            @Override
                            public void onSubscribe(@NonNull io.reactivex.disposables.Disposable disposable) {

                            }

                            @Override
                            public void onNext(@NonNull ResponseModel<MapListInfo> responseModel) {
                                // Only REQUEST_CODE_SUCCESS fills the list; any other code passes
                                // the server's message code to showErrorMessage.
                                String resultCode = responseModel.getResultCode();
                                //判斷是否連線成功
                                if (ApiConstants.REQUEST_CODE_SUCCESS.equals(resultCode)) {   //成功連線取得內容
                                    AppLogger.info("resultCode:" + responseModel.getResultCode()
                                            + " ,apiCode:" + responseModel.getApiCode()
                                            + " ,resultMessage:" + responseModel.getResultMessage()
                                    );

                                    // Any exception while reading the reply, such as a null info
                                    // object, is logged and leaves the list unset; the dialog is
                                    // still dismissed below.
                                    try {
                                        MapListInfo info = responseModel.getInfo();

                                        AppLogger.verbose("rtnMsg:" + info.getRtnMsg());           //讀取回應訊息
                                        AppLogger.verbose("rtnMsg:" + info.getTotalCounts());
                                        ArrayList<MapList> mapList = info.getMapList();

                                        // A null map list leaves the RecyclerView without an
                                        // adapter, so getSelectItem is never reached.
                                        if (mapList != null) {

                                            for (int i = 0; i < mapList.size(); i++) {     //讀取RESP所有取得的地圖內容
                                                AppLogger.debug("------------------" + i + "--------------------");
                                                AppLogger.verbose("mapIndex:" + mapList.get(i).getMapIndex());
                                                // MapNameFormatter rewrites each name in place
                                                // before the adapter sees it, so the title line and
                                                // GroupRunActivity both get the formatted name.
                                                mapList.get(i).setMapName(MapNameFormatter.format(mapList.get(i).getMapName()));
                                                AppLogger.verbose("mapName:" + mapList.get(i).getMapName());
                                                AppLogger.verbose("mapUrl :" + mapList.get(i).getMapUrl());
                                                AppLogger.verbose("raceTotalIncline:" + mapList.get(i).getRaceTotalIncline());
                                                AppLogger.verbose("raceTotalDistance:" + mapList.get(i).getRaceTotalDistance());
                                            }
                                            initRecyclerView(mapList);                                    //執行取得的地圖內容List

                                        }
                                    } catch (Exception e) {
                                        AppLogger.error("getRaceMap:error");
                                        e.printStackTrace();
                                    }
                                } else {
                                    showErrorMessage(responseModel.getMsgCode());
                                    AppLogger.warn("resultCode:" + responseModel.getResultCode()
                                            + " ,apiCode:" + responseModel.getApiCode()
                                            + " ,resultMessage:" + responseModel.getResultMessage()
                                    );
                                }

                                // Runs on both the success and the error-code paths; onError
                                // dismisses the dialog as well.
                                dismissProcessDialog();
                            }

                            @Override
                            public void onError(@NonNull Throwable throwable) {
                                AppLogger.error("getRaceMapFailure:" + throwable.getMessage());
                                dismissProcessDialog();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Picks the selected map from the visible rows; it reads linearLayoutManager and adapter, so
     * initRecyclerView must have run first.
     */
    private void getSelectItem() {
        int firstPos = linearLayoutManager.findFirstVisibleItemPosition();
        int lastPos = linearLayoutManager.findLastVisibleItemPosition();
        int count = Math.abs(lastPos - firstPos);
        // Middle of the visible range, e.g. first 3 and last 7 give count 4 and middle 5, while
        // first 3 and last 6 give 3 / 2 + 3 = 4.
        int middle = count / 2 + firstPos;

        AppLogger.debug("firstPost:" + firstPos);
        AppLogger.debug("lastPos:" + lastPos);
        AppLogger.debug("middle:" + middle);

        // Only the middle item is flagged selected and every other item is cleared, so at most one
        // map is marked at a time.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (i == middle) {
                adapter.getItem(i).setSelected(true);
                AppLogger.verbose("getMapName:" + adapter.getItem(i).getMapName());
                AppLogger.verbose("mMapId:" + adapter.getItem(i).getMapIndex());
                MapList mapList = adapter.getItem(i);
                // The title reads the map name, then the distance with "km", then the incline
                // label and value, separated by " | ".
                mTextTitleName.setText(mapList.getMapName()
                        + " | " + mapList.getRaceTotalDistance() + "km"
                        + " | " + getResources().getString(R.string.incline)
                        + mapList.getRaceTotalIncline());
                mMapId = adapter.getItem(i).getMapIndex();
                mMapListItem = mapList;
            } else {
                adapter.getItem(i).setSelected(false);
            }
        }
    }

    /**
     * The sport mode travels as the SPORT_MODE_STATUS extra.
     */
    public static Intent getStartIntent(Context context, String sportMode) {
        return new Intent(context, MakingRaceRoomActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(SPORT_MODE_STATUS, sportMode);
    }

    /**
     * Each call makes a new adapter and layout manager over the given list, and getSelectItem
     * reads both of them.
     */
    private void initRecyclerView(ArrayList<MapList> mapList) {

        this.mMapList = mapList;

        adapter = new MapAdapter(this.mMapList, recyclerView);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Starts at the middle row, e.g. 7 maps scroll to index 3.
        recyclerView.scrollToPosition(adapter.getItemCount() / 2);
        // The snap helper is attached only once. LinearSnapHelper.attachToRecyclerView throws
        // IllegalStateException when the RecyclerView already has a different fling listener,
        // which a second helper would be.
        if (linearSnapHelper == null) {
            linearSnapHelper = new LinearSnapHelper();
            linearSnapHelper.attachToRecyclerView(recyclerView);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The selection is recomputed only when scrolling stops, after the snap helper has
                // settled a row in the middle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    getSelectItem();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // RecyclerView also calls onScrolled with zero deltas when the visible range
                // changes after layout, which is how the first selection is made without user
                // input.
                if (isInit) {
                    return;
                }
                getSelectItem();
                isInit = true;
            }
        });
    }

    @OnClick({R.id.image_backing, R.id.text_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_backing:
                // Shows the pressed back icon before finishing through ActivityCollector.
                mImageBacking.setImageResource(R.mipmap.ic_back_click);
                ActivityCollector.finishActivity();
                break;
            case R.id.text_start:
                // With no connected device the user goes to scanning first, and onActivityResult
                // continues the flow when the scan returns RESULT_OK.
                if (ApplicationManager.getSession().getDevice().getState() != BleDevice.STATE_CONNECTED) {
                    Intent intent = ScanBleActivity.getStartIntent(this);
                    startActivityForResult(intent, ScanBleActivity.REQUEST_CODE);
                } else {
                    // A treadmill state of 4 blocks room creation and shows the stop-treadmill
                    // error dialog instead.
                    if (ApplicationManager.getConfig().getTreadmillState() == 4) {
                        new MessageDialog(this)
                                .setTitle(R.string.error)
                                .setMessage(R.string.error_stop_treadmill)
                                .show();
                    } else {
                        makeRaceRoom();
                    }
                }
                break;
        }
    }

    private void makeRaceRoom() {
        if (mMapListItem == null) {
            return;
        }
        // Each outcome below dismisses this dialog: onFailure, onError and onNext.
        showProcessDialog();
        getApiService(ApiConstants.API_MAKING_RACE, new ApiCallback() {
            @Override
            public void onPermissionGranted(ApiService apiService) {
                AppLogger.debug("mapId:" + mMapId);
                CreateRaceRequest createRaceRequest = new CreateRaceRequest();
                // Fixed settings: training type "0", one lap and up to 16 runners, with race type,
                // orientation and join permission all "0". Only the map and the sport mode vary
                // between calls.
                createRaceRequest.setTrainingType("0");
                createRaceRequest.setSportMode(sportStatus);
                createRaceRequest.setMapIndex(mMapId);
                createRaceRequest.setRaceLap("1");
                createRaceRequest.setMaxRaceMans("16");
                createRaceRequest.setRaceType("0");
                createRaceRequest.setRaceOrientation("0");
                createRaceRequest.setRaceManPermission("0");

                apiService.createRace(getRequest(createRaceRequest.getCreateRaceData()))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ResponseModel<CreateRaceInfo>>() {
                            @Override
                            public void onSubscribe(@NonNull io.reactivex.disposables.Disposable disposable) {
                            }

                            @Override
                            public void onNext(@NonNull ResponseModel<CreateRaceInfo> createRaceResponseModel) {
                                String resultCode = createRaceResponseModel.getResultCode();
                                //判斷是否連線成功
                                if (ApiConstants.REQUEST_CODE_SUCCESS.equals(resultCode)) {   //成功連線取得內容
                                    AppLogger.info("resultCode:" + createRaceResponseModel.getResultCode()
                                            + " ,apiCode:" + createRaceResponseModel.getApiCode()
                                            + " ,resultMessage:" + createRaceResponseModel.getResultMessage()
                                    );
                                    try {
                                        CreateRaceInfo info = createRaceResponseModel.getInfo();

                                        AppLogger.verbose("rtnMsg:" + info.getRtnMsg());				//RESP的回應訊息
                                        AppLogger.verbose("raceIndex:" + info.getRaceIndex());		//比賽房間代碼
                                        mRaceIndex = info.getRaceIndex();
                                        // Starts the room screen with the selected map, the new
                                        // race index and the sport mode, then finishes this
                                        // activity; a null intent leaves the user on this screen.
                                        Intent intent = GroupRunActivity.getStartIntent(MakingRaceRoomActivity.this, mMapListItem, mRaceIndex, sportStatus,"2");
                                        if (intent != null) {
                                            dismissProcessDialog();
                                            startActivity(intent);
                                            ActivityCollector.finishActivity();
                                        }
                                    } catch (Exception e) {
                                        AppLogger.error("info:error");
                                        e.printStackTrace();
                                    }
                                } else {
                                    showErrorMessage(createRaceResponseModel.getMsgCode());
                                    AppLogger.warn("resultCode:" + createRaceResponseModel.getResultCode()
                                            + " ,apiCode:" + createRaceResponseModel.getApiCode()
                                            + " ,resultMessage:" + createRaceResponseModel.getResultMessage()
                                    );
                                }

                                // Covers the error-code path, the exception path and a null
                                // intent; after a successful start the dialog has already been
                                // dismissed above.
                                dismissProcessDialog();
                            }

                            @Override
                            public void onError(@NonNull Throwable t) {
                                dismissProcessDialog();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }

            @Override
            public void onFailure() {
                dismissProcessDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the scan request is handled. Any result other than RESULT_OK, such as the user
        // backing out, leaves the screen as it is.
        switch (requestCode) {
            case ScanBleActivity.REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // Repeats the treadmill check from the start button, because this path does
                    // not go through onViewClicked.
                    if (ApplicationManager.getConfig().getTreadmillState() == 4) {
                        new MessageDialog(this)
                                .setTitle(R.string.error)
                                .setMessage(R.string.error_stop_treadmill)
                                .show();
                        return;
                    }
                    makeRaceRoom();
                }
                break;
        }
    }
}
