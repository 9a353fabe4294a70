package pack.ala.ala_cloudrun.activity.race_activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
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
import butterknife.ButterKnife;
import butterknife.OnClick;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.RunActivityManager;
import pack.ala.ala_cloudrun.api.ApiService;
import pack.ala.ala_cloudrun.api.Info;
import pack.ala.ala_cloudrun.api.ResponseModel;
import pack.ala.ala_cloudrun.api.race_data_2000.startRace_2005.StartRaceRequest;
import pack.ala.ala_cloudrun.api.race_data_2000.syncRealTimeData_2001.RaceMan;
import pack.ala.ala_cloudrun.api.race_data_2000.syncRealTimeData_2001.RaceManInfo;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import pack.ala.ala_cloudrun.application.AppLogger;
import pack.ala.ala_cloudrun.application.NumberFormats;
import pack.ala.ala_cloudrun.application.callback.ApiCallback;
import pack.ala.ala_cloudrun.adapter.GroupRunMessageAdapter;
import pack.ala.ala_cloudrun.adapter.RaceManAdapter;
import pack.ala.ala_cloudrun.adapter.RunStatusListener;
import pack.ala.ala_cloudrun.model.AltitudeData;
import pack.ala.ala_cloudrun.model.AltitudePoint;
import pack.ala.ala_cloudrun.model.RaceParams;
import pack.ala.ala_cloudrun.model.RaceParamsBuilder;
import pack.ala.ala_cloudrun.avatar.AvatarManager;
import pack.ala.ala_cloudrun.widget.AltitudeView;
import pack.ala.ala_cloudrun.widget.MapView;
import pack.ala.ala_cloudrun.widget.DrawCallback;
import pack.ala.ala_cloudrun.widget.ElevationDataSource;

public class GroupRunActivity extends RunActivityManager implements DrawCallback, ElevationDataSource, RunStatusListener{

	//constraint_layout
	@BindView(R.id.text_pace)TextView mTextPace;
	@BindView(R.id.recycler_ranking)RecyclerView mRecyclerRanking;
	@BindView(R.id.text_race_title_bar)TextView mTextRaceTitleBar;
	@BindView(R.id.mapView)MapView mMapView;
	@BindView(R.id.recycler_ranking_fake)RecyclerView mRecyclerRanking_fake;
	@BindView(R.id.recycler_message)RecyclerView mRecyclerMessage;
	@BindView(R.id.layout_map_current_detail)ConstraintLayout mLayoutMapCurrentDetail;
	@BindView(R.id.text_count_map_position)TextView mTextCountMapPosition;
	@BindView(R.id.button_start_right_now)Button mButtonStartRightNow;
	@BindView(R.id.image_map_picture)ImageView mImageMapPicture;
	@BindView(R.id.image_ranking_blur_background)ImageView mImageRankingBlurBackground;
	@BindView(R.id.text_mode)TextView mTextMode;
	@BindView(R.id.button_flag)ImageButton mButtonFlag;
	@BindView(R.id.view_altitude)AltitudeView mAltitudeView;
	@BindView(R.id.text_lap_at_present)TextView textLapAtPresent;

	ConstraintLayout mLayoutManager;//整体控制拓样式
	private RaceManAdapter adapter;//马拉松船员
	private GroupRunMessageAdapter groupRunMessageAdapter;
	private AvatarManager avatarManager;//头像管理工具类

    /**
     * Used as the divisor for the current-lap number.
     */
    private float lapDistanceMeter;
    private float totalDistanceDigital;
    private boolean isHideFlag = false;
    private List<AltitudePoint> mMapPosition;//地图上的点位
	private boolean isMapDrew = false;
	private boolean initMap = false;
	private ArrayList<String> mMessageList;

	private String mapId;//地图ID
	private String raceIndex;//赛局ID
	private float lapDistance;//单圈距离
	private int lapCount;//圈数

	private boolean isObserver = false;//观察者模式
    private boolean isHost = false;
	private AltitudeData mapModel;//地图data模型

	private RaceManager raceManager;//比赛管理
	private String mTargetId;
	private String localRaceStatus = "0";//0:未开始 1:比赛中 2:已到达终点


	/**
	 * 初始化聊天室
	 */
	private void initMessageAdapter() {
		// A new list is made on every init, so re-initialising drops earlier messages.
		mMessageList=new ArrayList<>();
		groupRunMessageAdapter=new GroupRunMessageAdapter(mMessageList);
		mRecyclerMessage.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerMessage.setAdapter(groupRunMessageAdapter);
	}

	/**
	 * 马拉松排行榜
	 */
	private ArrayList<RaceMan>mRaceManList=new ArrayList<>();
	private boolean isViewDestroy=false;
	private void initRaceManAdapter() {
		mRaceManList=new ArrayList<>();
		// A participant seeds the ranking with their own session user. An observer gets a single
		// placeholder racer with id "-1".
		if(!isObserver){//如果是观察者，则不需要
			RaceMan raceMan=new RaceMan();
			raceMan.setRacemanId(ApplicationManager.getInstance().getSession().getUserId());
			raceMan.setRacemanName(ApplicationManager.getInstance().getSession().getUserName());
			raceMan.setRacemanIcon(ApplicationManager.getInstance().getSession().getUserIcon());
			mRaceManList.add(raceMan);
		}else{
			RaceMan raceMan=new RaceMan();
			raceMan.setRacemanId("-1");
			mRaceManList.add(raceMan);
		}

		adapter = new RaceManAdapter(mRaceManList, this,isObserver,mTargetId);
		adapter.setListener(this);
		mRecyclerRanking.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerRanking.setAdapter(adapter);
	}

	/**
	 * 更新view
	 * @param info
	 */
	private boolean isRunning=false;
	private boolean isArrived=false;
	private boolean isUpdated=false;
	private boolean isAvatarInit=false;
	private boolean isGettingAvatar=false;
	private String serviceRaceStatus="0";
	private void resetView(RaceManInfo info){
		// A null or empty racer list leaves every view and serviceRaceStatus untouched.
		if(info.getRaceMan()==null){
			return;
		}
		if(info.getRaceMan().size()<=0){
			return;
		}
		adapter.setRaceMen(info.getRaceMan());
		// The altitude chart is fed racers only when the map model carries altitude data.
		if(mapModel.hasAltitudeData()){
			mAltitudeView.updateRacers(info.getRaceMan());
		}
        serviceRaceStatus =info.getRaceStatus();
		// Above 6 ranking rows the fake list is hidden; at 6 or fewer it is shown. Each branch
		// only changes visibility when it differs.
		if(adapter.getItemCount()>6){//控制排行榜滑动时底部目前的位置框
			if(mRecyclerRanking_fake.getVisibility()==View.VISIBLE)mRecyclerRanking_fake.setVisibility(View.GONE);
		}else{
			if(mRecyclerRanking_fake.getVisibility()==View.GONE)mRecyclerRanking_fake.setVisibility(View.VISIBLE);
		}

        if (serviceRaceStatus.equals("4")) {
        	// Boolean.valueOf is true only for the string "true", ignoring case. Null or any other
        	// value makes this device a non-host.
        	if(Boolean.valueOf(raceManager.getTargetRaceMan().getIsRaceHost())){//恢复
        		isHost=true;
			}else{
        		isHost=false;
			}
            if(isHost){
                // The start button reappears only while this device has not started ("0"). Once it
                // has been pressed, later status-4 updates leave it hidden.
                if(mButtonStartRightNow.getVisibility()!=View.VISIBLE&& Objects.equals("0",localRaceStatus)){//开启立即开始按钮
                    mButtonStartRightNow.setVisibility(View.VISIBLE);
                }
                if(mTextRaceTitleBar.getVisibility()!=View.GONE)mTextRaceTitleBar.setVisibility(View.GONE);//关闭title
	        }
        }else if(serviceRaceStatus.equals("1")){
			if(mTextRaceTitleBar.getVisibility()!=View.GONE)mTextRaceTitleBar.setVisibility(View.GONE);//关闭title
            avatarManager.updateAvatars(info.getRaceMan());
			addMessage(info.getRtnMsg());
	        if(mButtonStartRightNow.getVisibility()==View.VISIBLE)mButtonStartRightNow.setVisibility(View.GONE);
        }else if (serviceRaceStatus.equals ("2")) {//start
            //开始比赛
            if(!isRunning&& Objects.equals(localRaceStatus,"1")){
                isRunning=true;
                localRaceStatus="1";//选择了开始比赛
            }
            //如果以观察者身分进入赛程.
            if(isObserver&&!isAvatarInit&&!isGettingAvatar) {
	            ArrayList<String> raceManIds = new ArrayList<>();
	            for (int i = 0; i < info.getRaceMan ().size (); i++) {
		            if (!TextUtils.isEmpty(info.getRaceMan().get(i).getRacemanId())) raceManIds.add(info.getRaceMan().get(i).getRacemanId());
	            }
	            getRaceManAvatar(raceManIds);
			}
            avatarManager.updateAvatars (info.getRaceMan ());

            // Reaching totalDistanceDigital while running marks this device as finished ("2").
            // When not running, the method simply returns.
            if (Float.parseFloat(raceManager.getTargetRaceMan().getRacemanDistance())>=totalDistanceDigital) {
                if(isRunning){
                    //因该是比赛结束了
                    isRunning=false;
	                localRaceStatus="2";
                }else{
                    return;
                }
            }

        } else  if(serviceRaceStatus.equals("3")){
			//停止
        } else if(serviceRaceStatus.equals("0")){
			//所有人都没准备好
	    }
	}

	private int mLatency=0;
	private void userArrived(){
	    // Observers leave at once. Runners leave only after both arriving and the final upload
	    // (isUpdated). The switch waits mLatency milliseconds.
	    if(isObserver||(isArrived&&isUpdated)){
            new Handler().postDelayed(() -> {
                dismissProcessDialog ();
                AppLogger.debug ("userArrived:"+mLatency);
                Bundle bundle = new Bundle ();
                bundle.putString ("BUNDLE_RACE_INDEX",raceIndex);
                bundle.putBoolean ("BUNDLE_IS_OBSERVER",isObserver);
                bundle.putString ("BUNDLE_RACE_STATUS",raceManager.getStatus());
                if(isObserver){
                	// isViewDestroy ensures the ranking screen is opened only once for an
                	// observer.
                	if(isViewDestroy)return;
                	isViewDestroy=true;
                	AppLogger.error("startActivity");
		            startActivity (TableOfRankingActivity.getStartIntent (this,bundle));
		        }else{
                	// Request code 1001 marks the arrival screen. Its RESULT_OK turns this screen
                	// into observer mode in onActivityResult.
                	startActivityForResult (ArrivedActivity.getStartIntent (this,bundle),1001);
		        }
            },mLatency);
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is checked, so any child returning RESULT_OK takes the observer branch,
		// whatever the request code.
		switch (resultCode){
			case Activity.RESULT_OK:
				//跳转到观察者模式
				isObserver=true;
				isArrived=false;
				// The race manager is restarted with observer set, then both lists are rebuilt.
				// The ranking now starts from the "-1" placeholder and messages are cleared.
				RaceParams raceParams=new RaceParamsBuilder()
					.setSportStatus(sportStatus)
					.setMapId(mapId)
					.setRaceIndex(raceIndex)
					.setLapDistance(lapDistance)
					.setLapCount(lapCount)
					.setObserver(isObserver)
					.setMapModel(mapModel)
					.build();
				if(raceParams!=null)raceManager.startRace(raceParams);

				initRaceManAdapter();
				initMessageAdapter();
				if(isObserver) {
					if (mTextRaceTitleBar.getVisibility() != View.VISIBLE) {
						mTextRaceTitleBar.setVisibility(View.VISIBLE);
						mTextRaceTitleBar.setText (getString(R.string.observing));
					}
					// "-1" means no racer is selected, the same value changeRaceMan(null) uses.
					mTargetId="-1";
					mLayoutMapCurrentDetail.setVisibility(View.INVISIBLE);
					mAltitudeView.setVisibility(View.VISIBLE);
					// setVisible is AltitudeView's own method, separate from View.setVisibility on
					// the line before.
					mAltitudeView.setVisible(View.INVISIBLE);
				}else{
					if(isHost)mButtonStartRightNow.setVisibility(View.VISIBLE);
					mLayoutMapCurrentDetail.setVisibility (View.VISIBLE);
					mAltitudeView.setVisibility(View.VISIBLE);
					mTargetId=ApplicationManager.getInstance().getSession().getUserId();
				}
				mAltitudeView.setRacerId(mTargetId);
				// sportStatus "0" is shown as race mode and "1" as training mode.
				if(sportStatus.equals("0")){
					if(isObserver){
						mTextMode.setText (getResources ().getString(R.string.mode_race_observer));
						updateLog("\u9032\u5165\u8cfd\u5c40\u89c0\u8cfd:"+raceIndex);
					}else{
						mTextMode.setText (getResources ().getString(R.string.mode_race));
						updateLog("\u9032\u5165\u8cfd\u5c40\u53c3\u8cfd:"+raceIndex);
					}
				}else if(sportStatus.equals("1")){
					mTextMode.setText (getResources ().getString(R.string.mode_training));
				}
				break;

			case Activity.RESULT_CANCELED:
				break;
			default:
				break;
		}
	}

	@OnClick({R.id.btn_menu,R.id.button_flag,R.id.button_magnification,R.id.button_contraction,R.id.button_start_right_now,2131689661})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_menu:
				Intent intent=StopRaceActivity.getStartIntent(this,sportStatus,mapId,raceIndex,isObserver);
				if(intent!=null)startActivity(intent);
				break;
			case R.id.button_flag:
				//隐藏旗帜
				if(avatarManager!=null) {
					AppLogger.info("button_flag");
					if (isHideFlag) {
						avatarManager.setFlagHidden(false);
						isHideFlag = false;
						mButtonFlag.setBackgroundResource(R.mipmap.ic_tag_normal);
					} else {
						avatarManager.setFlagHidden(true);
						isHideFlag = true;
						mButtonFlag.setBackgroundResource(R.mipmap.ic_tag_click);
					}
				}
				break;
			case R.id.button_magnification:
				mMapView.zoomIn();
				break;
			case R.id.button_contraction:
				mMapView.zoomOut();
				break;
			case R.id.button_start_right_now:
				//点击了立即开始按钮,主动向后台駔送更新
                startRace();
                // Local status becomes "1" as soon as the request is sent, not on its reply. The
                // next server status "2" then starts running.
                localRaceStatus="1";
                if(mButtonStartRightNow.getVisibility()==View.VISIBLE)mButtonStartRightNow.setVisibility(View.GONE);
                break;

		}
	}

	/**
	 * 更改地图
	 * @param mapModel
	 * @param resourceId
	 */
	private void setMapBackground (AltitudeData mapModel,int resourceId){ //更改地图
		mMapView.setBackgroundMap (resourceId);
		mMapView.setMapData (mapModel);
	}
	/**
	 * 更换背景图片
	 * @param resourceId1
	 * @param resourceId2
	 */
	private void setMapPicture (int resourceId1,int resourceId2){
		// Bitmaps are decoded for each view's current width and height, which are 0 before layout.
		mImageMapPicture.setBackground (new BitmapDrawable(getResources(), decodeBitmapFromResource (getResources(),resourceId1,mImageMapPicture.getWidth(),mImageMapPicture.getHeight())));
		mImageRankingBlurBackground.setBackground(new BitmapDrawable(getResources(), decodeBitmapFromResource(getResources(),resourceId2,mImageRankingBlurBackground.getWidth(),mImageRankingBlurBackground.getHeight())));
	}

	private void startRace(){
		// API code 2005 asks the server to move this race to status "1".
		getApiService(2005, new ApiCallback() {
			@Override
			public void onPermissionGranted(ApiService service) {
				StartRaceRequest startRaceRequest=new StartRaceRequest();
				startRaceRequest.setRaceIndex(raceIndex);
				startRaceRequest.setRaceStatus("1");
				service.startRace(getRequest(startRaceRequest.getStartRaceData()))
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Observer<ResponseModel<Info>>() {
							@Override
							public void onSubscribe(@NonNull Disposable d) {

							}

							@Override
							public void onNext(@NonNull ResponseModel<Info> model) {
								dismissProcessDialog();
								// Only result code "200" counts as success. Any other code shows
								// the server's message code to the user.
								if("200".equals(model.getResultCode())){
									AppLogger.info("resultCode:"+model.getResultCode()+" ,apiCode:"+model.getApiCode()+" ,resultMessage:"+model.getResultMessage());
									// A missing info body is caught here so logging it cannot
									// crash the reply handler.
									try{
										AppLogger.info("rtnMsg:"+model.getInfo().getRtnMsg());
									}catch (Exception e){
										AppLogger.error("info:error");
										e.printStackTrace();
									}
								}else{
									showErrorMessage(model.getMsgCode());
									AppLogger.warn("resultCode:"+model.getResultCode()+" ,apiCode:"+model.getApiCode()+" ,resultMessage:"+model.getResultMessage());
								}
							}

							@Override
							public void onError(@NonNull Throwable e) {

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


    interface IOnRaceListener{

		/**
		 * 更新时间
		 *
		 * @param time
		 */
		void updateTime(String time);

		/**
		 * 到达终点
		 *
		 * @param latency
		 */
		void arrived(int latency);

		/**
		 * 最后一次提交服务器的回调
		 *
		 * @param isComplete
		 */
		void upload(boolean isComplete);

		/**
		 * 抓取的数据
		 *
		 * @param info
		 */
		void onRace(RaceManInfo info);

		/**
		 * 抛出一个异常
		 * @param msg
		 */
		void abnormal(String msg);

		/**
		 * 抛出一个提示
		 * @param message
		 */
		void getErrorMessage(String message);
	}

	/**更新详情
	 *
	 * @param raceMan
	 */
	private void updateDetail(RaceMan raceMan){
		mTextPace.setText (raceMan.getRacemanPace ()+"/1");
		// Racer distance arrives as a string in meters and is shown in kilometers, so 1234 becomes
		// 1.234 before KILOMETER_FORMAT is applied. A non-numeric string throws
		// NumberFormatException here.
		String formattedDistanceFormat=NumberFormats.KILOMETER_FORMAT.format (Float.valueOf (raceMan.getRacemanDistance())/1000.0);
		mTextCountMapPosition.setText (formattedDistanceFormat); //距离(公里)
		// Lap shown is the truncated distance/lapDistanceMeter + 1, capped at lapCount. For
		// example, 950 m on a 400 m lap gives 2.375 + 1 = 3, so exactly 800 m already counts as
		// lap 3. If lapDistanceMeter is 0, the float division gives Infinity, the cast yields
		// Integer.MAX_VALUE, and the cap reduces it to lapCount.
		int lapAtPresent=(int) (Float.parseFloat (raceMan.getRacemanDistance ()) / lapDistanceMeter + 1);//圈数
		if(lapAtPresent>lapCount){//当前圈数>终点数
			lapAtPresent=lapCount;
		}
		textLapAtPresent.setText (String.valueOf (lapAtPresent)+"/"+String.valueOf (lapCount));
	}

    /**
     * 当在列表中变更选中的对象对齐修改地图中的内容
     */
    @Override
    public void changeRaceMan (RaceMan user) {
    	// A null user clears the selection. Adapter, avatars, chart and race manager all receive
    	// "-1", and the detail panel is hidden.
    	if(user==null){
		    adapter.setTargetId ("-1");
	    	avatarManager.setCurrentRacer ("-1");
	    	mAltitudeView.setVisible (View.INVISIBLE);
	    	mAltitudeView.setRacerId ("-1");
            raceManager.changeTargetId ("-1");
		    mLayoutMapCurrentDetail.setVisibility (View.INVISIBLE);
		    if(mAltitudeView.getVisibility ()==View.VISIBLE) mAltitudeView.setVisibility (View.INVISIBLE);
		    return;
	    }

	    // Selection order: adapter highlight, detail text, map avatar, race manager target, then
	    // altitude chart.
	    adapter.setTargetId (user.getRacemanId ());
        updateDetail (user);
	    avatarManager.setCurrentRacer (user.getRacemanId ());
		raceManager.changeTargetId (user.getRacemanId ());
	    mAltitudeView.setVisible (View.VISIBLE);
		mLayoutMapCurrentDetail.setVisibility (View.VISIBLE);
		mAltitudeView.setRacerId (user.getRacemanId ());
	    if(mAltitudeView.getVisibility ()!=View.VISIBLE) mAltitudeView.setVisibility (View.VISIBLE);
    }

    @Override
    public void altitudeDraw () {

    }

	@Override
	public void mapDrew() {
		// Map positions are only read after the map reports it has drawn. initData runs after
		// that.
		isMapDrew = true;
		AppLogger.info("mapDrew");
		mMapPosition = mMapView.getPosition ();
		initData();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		AppLogger.info("onWindowFocusChanged:"+initMap);
		// Map initialisation runs on the first window focus only. Later focus changes skip it.
		if(!initMap){
			initMap=true;
			initMap();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Back is ignored. The menu button opens StopRaceActivity as the way out.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_run);
		ApplicationManager.getConfig().init();
        mLayoutManager=findViewById (R.id.layout_group_run);//整体管理框
		// Restoring localRaceStatus keeps a recreated screen from offering the start button again,
		// because that button is only shown while the status is still "0".
		if(savedInstanceState!=null){
			localRaceStatus=savedInstanceState.getString("SAVE_INSTANCE_STATE");
		}
		AppLogger.info("localRaceStatus:"+localRaceStatus);
		ButterKnife.bind (this);
		initIntent();
		initRaceManAdapter();
		initMessageAdapter();
		initFont();
		initFakeData();
		mMapView.setMapDrawListener(this);
		mAltitudeView.setDrawListener (this);
		AppLogger.info("onCreate");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("SAVE_INSTANCE_STATE",localRaceStatus);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isViewAvailable = true;
	}

	@Override
	protected void onPause() {
        super.onPause();
		isViewAvailable = false;
	}

    @Override
    protected void onStop() {
        super.onStop();
        isViewAvailable = false;
    }
}
