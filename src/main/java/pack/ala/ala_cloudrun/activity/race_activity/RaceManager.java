/*
 * Runs one group treadmill race at a time from a lazily created shared instance. After startRace,
 * a Handler loop ticks every second for a racer and every five seconds for an observer. Each tick
 * posts the shared syncRealTimeRequest to the server. It also records samples and checks for the
 * finish line. Each sync reply is merged into a sorted roster with 1-based ranks, and the server
 * status string can start local recording, end the race or tear it down. Bluetooth records reach
 * receiveBleData and drive the start, the checks and time updates. On arrival the activity file is
 * uploaded, status "2" is synced and results are fetched. setListener must come before startRace,
 * because listener callbacks are made without null checks.
 */
package pack.ala.ala_cloudrun.activity.race_activity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import okhttp3.RequestBody;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.ala_ble.BleDataParser;
import pack.ala.ala_cloudrun.ala_ble.BleRecord;
import pack.ala.ala_cloudrun.api.ApiConstants;
import pack.ala.ala_cloudrun.api.ApiService;
import pack.ala.ala_cloudrun.api.ErrorManager;
import pack.ala.ala_cloudrun.api.Info;
import pack.ala.ala_cloudrun.api.ResponseModel;
import pack.ala.ala_cloudrun.api.Utils;
import pack.ala.ala_cloudrun.api.race_data_2000.raceResult_2009.RaceResultInfo;
import pack.ala.ala_cloudrun.api.race_data_2000.raceResult_2009.RaceResultRequest;
import pack.ala.ala_cloudrun.api.race_data_2000.syncRealTimeData_2001.RaceMan;
import pack.ala.ala_cloudrun.api.race_data_2000.syncRealTimeData_2001.RaceManInfo;
import pack.ala.ala_cloudrun.api.race_data_2000.syncRealTimeData_2001.SyncRealTimeRequest;
import pack.ala.ala_cloudrun.api.race_data_2000.syncRealTimeData_2001.TopRecord;
import pack.ala.ala_cloudrun.api.upload_data.ActivityInfo;
import pack.ala.ala_cloudrun.api.upload_data.UploadData;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import pack.ala.ala_cloudrun.application.AppLogger;
import pack.ala.ala_cloudrun.application.AppLog;
import pack.ala.ala_cloudrun.application.BroadcastHandler;
import pack.ala.ala_cloudrun.model.AltitudeData;
import pack.ala.ala_cloudrun.model.RaceParams;
import pack.ala.ala_cloudrun.recording.RaceRecorder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * As a BroadcastHandler it gets receiveBleData calls only while registered: a racer's startRace
 * adds it to the config listeners, and removeData removes it.
 */
public final class RaceManager implements BroadcastHandler {
    public static final String TAG = "logDistance";
    public static final String TAG_RECORDING = "recording";
    /**
     * raceStatus stays WAITING until the first BLE record with code 4 sets START. It becomes END
     * on a code-7 record or when a sync's distance falls inside [course length, course length +
     * 10]. Once END is set, the runnable stops reposting itself.
     */
    public static final int RACE_WAITING = 0;
    public static final int RACE_START = 1;
    public static final int RACE_END = 2;

    /**
     * Created once by getInstance and then shared; there is no reset path, so the same object
     * serves every race.
     */
    private static RaceManager instance = null;
    private static final Object raceManLock = new Object();
    /**
     * Static and shared: startRace and receiveBleData both replace it with the request held by
     * ApplicationManager's config. syncRace fills in its race fields before each send.
     */
    private static SyncRealTimeRequest syncRealTimeRequest = new SyncRealTimeRequest();
    /**
     * Holds the last BLE record of type TYPE_RECORD; it is only written here.
     */
    private static BleRecord bleData;
    ///////////////////////////////////////////////////////////////////////////
    // interfaces
    ///////////////////////////////////////////////////////////////////////////
    private GroupRunActivity.IOnRaceListener onRaceListener;
    /**
     * Set by the public cancelRace and never cleared. Any reply to an exit sync, or any reply that
     * reports server status "0", calls onCancel on it.
     */
    private IRaceCancelListener cancelListener;
    ///////////////////////////////////////////////////////////////////////////
    // handler
    ///////////////////////////////////////////////////////////////////////////
    private final int raceRepeatTime = 1000;
    /**
     * Observer tick interval: 5000 ms, which polls the server less often because an observer
     * records nothing.
     */
    private final int observerRepeatTime = 5 * 1000;
    /**
     * Created on the first startRace with the no-argument constructor, so it is bound to that
     * thread's Looper. Every later tick runs on that thread.
     */
    private Handler handler;
    // record
    private RaceRecorder raceRecorder;

    ///////////////////////////////////////////////////////////////////////////
    // basic data
    ///////////////////////////////////////////////////////////////////////////
    public int raceStatus = RACE_WAITING;
    /**
     * totalDistanceDigital is the course length compared against activity distances, computed as
     * lapDistance * 1000 * lapCount. For example, 0.5 and 4 laps give 2000.
     */
    private float lapDistance, totalDistanceDigital;
    /**
     * sentSyncCount advances once per sync actually sent and is never reset by removeData. It
     * serves as the divisor for the average round trip and as the index that each sync captures.
     */
    private int lapCount, sentSyncCount = 0;
    /**
     * isRunning is true only from the server-driven start in judgeServerStatus until arrived
     * accepts the finish. isSend is true while a sync started by the loop is still unanswered.
     */
    private boolean isRunning = false, isObserver, isSend;
    /**
     * Counts code-7 BLE records so that only every fourth one is acted on.
     */
    private long syncTime;
    private AltitudeData mapModel;
    /**
     * Incline bytes taken from the map and passed to startRecording when the server starts the
     * race.
     */
    private byte[] incline;
    /**
     * Empty until the first successful sync reply supplies it. After that it is kept, echoed in
     * every request, and parsed as an int in arrive.
     */
    private String raceLatency = "";
    /**
     * Local status sent to the server: "0" waiting, "1" racing, "2" finished and uploaded, "3"
     * exit. Observers start at "1".
     */
    private String localRaceStatus;
    /**
     * serverRaceStatus holds the last non-empty status from a reply, and startRace sets it to "4".
     * targetId is the racer an observer follows; it stays "-1" until changeTargetId sets it.
     */
    private String sportStatus, mapId, raceIndex, serverRaceStatus, targetId = "-1";
    ///////////////////////////////////////////////////////////////////////////
    // Time begin ,verify
    ///////////////////////////////////////////////////////////////////////////
    private double totalUseTime;
    private int totalDelayTime = 0;

    ///////////////////////////////////////////////////////////////////////////
    // Run manager information
    ///////////////////////////////////////////////////////////////////////////
    private RaceMan myRaceMan = new RaceMan();
    /**
     * Timestamp name set in arrive and sent with every later sync. removeData empties it.
     */
    private String fileName = "";

    /**
     * The injected service is used only by updateLog. Sync, upload and result calls each build a
     * service from Utils.GetRetrofitLonger(url).
     */
    private ApiService apiService;
    private String url;

    ///////////////////////////////////////////////////////////////////////////
    // sort outSide
    ///////////////////////////////////////////////////////////////////////////
    private ArrayList<RaceMan> mRaceManList;

    ///////////////////////////////////////////////////////////////////////////
    // result data
    ///////////////////////////////////////////////////////////////////////////
    private ResponseModel<RaceResultInfo> raceResultInfo;

    ///////////////////////////////////////////////////////////////////////////
    // repeat handler
    ///////////////////////////////////////////////////////////////////////////
    private Runnable runnable = new Runnable() {
        // Each tick syncs first, then may record and check the finish, and reposts itself unless
        // the race has ended. Since a sync is asynchronous, the reply to this tick's sync is
        // handled on a later turn.
        @Override
        public void run() {
            // Skips the sync while an earlier one is still in flight, so the loop has at most one
            // outstanding sync. A cancelRace sync is sent regardless.
            if (!isSend){
                syncRace(localRaceStatus);
            }
            if (!isObserver) {
                AppLog.verbose(TAG_RECORDING, "runnable ---  recordDate");
                // Only a racer in local status "1" records. Observers never reach this branch.
                if (Objects.equals(localRaceStatus, "1")) {
                    // Records and checks arrival only up to 10 past the course length. With a
                    // course of 2000, a distance of 2010 is recorded, but 2011 is skipped.
                    if (Float.parseFloat(syncRealTimeRequest.getActivityDistance()) <= totalDistanceDigital + 10){
                        raceRecorder.record(syncRealTimeRequest);
                        // arrived ends the race once the distance reaches the course length. A
                        // shorter distance returns without effect.
                        arrived(syncRealTimeRequest.getActivityDistance());
                    }
                }
            }
            // Once END is set, the loop stops for good; only a new startRace posts the runnable
            // again.
            if (raceStatus == RACE_END) {
                return;
            }
            if (handler != null) {
                if (isObserver) {
                    handler.postDelayed(runnable, observerRepeatTime);
                } else {
                    handler.postDelayed(runnable, raceRepeatTime);
                }
            }
        }
    };

    /**
     * Reads the public API URL once; every later request in this instance is built from it.
     */
    private RaceManager(ApiService apiService) {
        this.apiService = apiService;
        url = ApplicationManager.getPublicApiUrl();

    }

    ///////////////////////////////////////////////////////////////////////////
    // singleton
    ///////////////////////////////////////////////////////////////////////////
    static RaceManager getInstance(ApiService apiService) {
        // Double-checked creation: apiService only matters on the first call, and later calls
        // ignore their argument and return the existing instance.
        if (instance == null) {
            synchronized (RaceManager.class) {
                if (instance == null) {
                    instance = new RaceManager(apiService);
                }
            }
        }
        return instance;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 比賽開始
    ///////////////////////////////////////////////////////////////////////////
    public void startRace(RaceParams params) {
        // reset
        removeData();

        // removeData has already cleared the previous session and set isObserver to true, so the
        // value read below decides the role for this race.
        AppLogger.debug("startRace");
        AppLogger.debug("sportStatus:" + params.getSportStatus());
        AppLogger.debug("mapId:" + params.getMapId());
        AppLogger.debug("raceIndex:" + params.getRaceIndex());
        AppLogger.debug("lapDistance:" + params.getLapDistance());
        AppLogger.debug("isObserver:" + params.isObserver());
        // init
        mapModel = params.getAltitudeData();

        isObserver = params.isObserver();
        // An empty or null coordinate list starts nothing: no handler post, no listener
        // registration, no request setup.
        if (mapModel.getLatLngList() != null && mapModel.getLatLngList().size() > 0) {
            // publish data
            sportStatus = params.getSportStatus();
            mapId = params.getMapId();
            raceIndex = params.getRaceIndex();
            lapDistance = params.getLapDistance();
            lapCount = params.getLapCount();
            // else
            serverRaceStatus = "4";
            // Clearing the flag lets sync replies be handled again after an earlier cancel or
            // server cancel.
            isRaceCancel = false;
            raceStatus = RACE_WAITING;
            // convert
            totalDistanceDigital = lapDistance * 1000 * lapCount;

            // local
            if (!isObserver) {
                // 1. recording
                localRaceStatus = "0";
                // A racer without altitude data returns here with localRaceStatus already "0" but
                // with no loop, recorder or BLE listener.
                if (mapModel.getAltitudeList() == null || mapModel.getAltitudeList().size() <= 0) {
                    AppLogger.info("RaceManager: getAltitudeList = null");
                    return;
                }
                raceRecorder = new RaceRecorder(mapModel, lapDistance, lapCount);
            } else {
                // Observers go straight to "1", since they never wait for a local start.
                localRaceStatus = "1";
            }
            // handler
            if (handler == null) {
                // Reused across races once created.
                handler = new Handler();
            }
            // The tick is queued, not run. When startRace runs on the handler's thread, the first
            // tick comes after the request below has been replaced and initialised.
            handler.post(runnable);

            // local
            if (!isObserver) {
                incline = mapModel.getIncline();
                // Registers for Bluetooth data only for a racer, since observers ignore BLE input.
                ApplicationManager.getConfig().addListener(RaceManager.this);
            }

            // publish data
            syncRealTimeRequest = ApplicationManager.getConfig().getRequest();
            syncRealTimeRequest.initAll();
            syncRealTimeRequest.setRaceStatus(localRaceStatus);
            syncRealTimeRequest.setEquipmentName("AT-500");
        } else {
            AppLogger.info("RaceManager: getLatLngList = null");
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // listener
    ///////////////////////////////////////////////////////////////////////////
    public RaceManager setListener(GroupRunActivity.IOnRaceListener onRaceListener) {
        // Returns the shared instance for chaining. Replies and BLE handling call onRaceListener
        // without checking for null, so this must be set before startRace.
        this.onRaceListener = onRaceListener;
        return instance;
    }

    /**
     * Lets an observer switch which racer initRaceMan copies into myRaceMan on the next reply.
     */
    public void changeTargetId(@NonNull String targetId) {
        this.targetId = targetId;
    }

    /**
     * 取得比賽結果
     * api
     */
    public void getRaceResult(TableOfRankingActivity.RaceResultCallBack raceResultCallBack, String raceIndex) {
        // Fetches results on the io scheduler and delivers them on the main thread. uploadData and
        // raceEnd call it without a callback, just to store the reply.
        AppLog.warn(TAG_RECORDING, "method:getRaceResult");
        ApiService apiService = Utils.GetRetrofitLonger(this.url).create(ApiService.class);
        RaceResultRequest resultRequest = new RaceResultRequest();
        resultRequest.setRaceIndex(raceIndex);
        // 如果比賽狀態是結束
        AppLogger.verbose("TableOfRackingActivity-Status:" + serverRaceStatus);
        // The delete flag is true only for a racer whose last server status was "3". Observers and
        // unfinished races send false.
        if (Objects.equals("3", serverRaceStatus) && !isObserver) {
            resultRequest.setDeleteTmpTable(String.valueOf(true));
        } else {
            resultRequest.setDeleteTmpTable(String.valueOf(false));
        }

        // The request body is the JSON form of the request map, sent as UTF-8 JSON like every
        // other call here.
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), new JSONObject(resultRequest.getRaceResultRequest()).toString());

        // On success the reply is kept for getRaceResultInfo even with no callback; on failure the
        // callback gets the reply kept before, so a caller that polls goes on.
        apiService.raceResult(body).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resultInfoResponseModel -> {
            // 成功
            raceResultInfo = resultInfoResponseModel;
            // On success the reply is stored even when the callback is null.
            if (raceResultCallBack != null) {
                raceResultCallBack.raceResult(raceResultInfo);
            }
        }, throwable -> {
            // 失敗
            if (raceResultCallBack != null) {
                // On failure the callback gets whatever reply was stored before. After removeData
                // that is null.
                raceResultCallBack.raceResult(raceResultInfo);
            }
        });

    }

    /**
     * Returns the raw server status string: "4" after startRace until the first reply with a
     * status, then the latest non-empty status.
     */
    public String getStatus() {
        return serverRaceStatus;
    }

    /**
     * 接收藍牙資料
     */
    @Override
    public void receiveBleData(BleDataParser data) {
        // Observers take no part in the treadmill data.
        if (isObserver){
            return;
        }
        // Only record-type packets are handled; everything else falls through.
        switch (data.getType()) {
            case BleDataParser.TYPE_RECORD:
                if (data instanceof BleRecord) {
                    bleData = (BleRecord) data;
                    // Refetches the shared request so that the distance read next is the current
                    // one.
                    syncRealTimeRequest = ApplicationManager.getConfig().getRequest();
                    float currentDistance = Float.parseFloat(syncRealTimeRequest.getActivityDistance());
                    switch (bleData.getCode()) {
                        // Code 7 is acted on only every fourth time: syncTime values 4, 8, 12
                        // pass, and 1–3, 5–7 return early.
                        case 7:
                            // 每四次檢查一次
                            syncTime++;
                            if (syncTime % 4 != 0) {
                                return;
                            }
                            // This record ends the loop at the next tick, whatever distance
                            // follows.
                            if (raceStatus != RACE_END) {
                                raceStatus = RACE_END;
                            }
                            // While racing, a distance outside [course length, course length + 10]
                            // cancels the race. With a course of 2000, 1500 or 2011 cancels, but
                            // 2005 does not.
                            if (Objects.equals(localRaceStatus, "1")) {
                                if (currentDistance < totalDistanceDigital || currentDistance > totalDistanceDigital + 10){
                                    AppLogger.error("currentDistance:" + currentDistance);
                                    cancelRace();
                                    onRaceListener.abnormal("error");
                                }
                            }
                            break;
                        // Code 0 uses the followed racer's distance from the server, not the BLE
                        // distance. Racing on both sides with a distance between 0 and the course
                        // length, exclusive, cancels the race.
                        case 0:
                            AppLog.debug("LogBLE", "distance:" + myRaceMan.getRacemanDistance());
                            if (Objects.equals(localRaceStatus, "1")) {
                                if (Objects.equals(serverRaceStatus, "2")) {
                                    if (Float.parseFloat(myRaceMan.getRacemanDistance()) > 0) {
                                        if (Float.parseFloat(myRaceMan.getRacemanDistance()) < totalDistanceDigital){
                                            cancelRace();
                                            onRaceListener.abnormal("error");
                                        }
                                    }
                                }
                            }
                            break;
                        // The first code-4 record moves raceStatus from WAITING to START. Later
                        // records leave it as is.
                        case 4:
                            if (raceStatus == RACE_WAITING) {
                                raceStatus = RACE_START;
                            }
                            // Cancels unless the local status is "1", "2" or "3" or the server is
                            // racing. In practice that means local "0" with the server status not
                            // "2". Here the listener hears about it before cancelRace, unlike the
                            // other checks.
                            if (!Objects.equals(localRaceStatus, "1") && !Objects.equals(serverRaceStatus, "2")
                                    && !Objects.equals(localRaceStatus, "2") && !Objects.equals(localRaceStatus, "3")) {
                                // not start cancel it!!!
                                AppLogger.error("cancelRace");
                                onRaceListener.abnormal(ApplicationManager.getAppContext().getString(R.string.error_stop_treadmill));
                                cancelRace();
                            }
                            // Pushes the treadmill duration to the UI only while both sides are
                            // racing.
                            if (Objects.equals("2", serverRaceStatus) && Objects.equals("1", localRaceStatus)){
                                if (!isObserver){
                                    onRaceListener.updateTime(syncRealTimeRequest.getActivityDuration());
                                }
                            }
                            break;
                        // Code 6 updates the time under the same racing condition.
                        case 6:
                            if (Objects.equals("2", serverRaceStatus) && Objects.equals("1", localRaceStatus)) {
                                onRaceListener.updateTime(syncRealTimeRequest.getActivityDuration());
                            }
                            break;
                        default:
                            break;
                    }

                } else {
                    AppLogger.info("data != BleDataFactory");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 排序選手：等待時自己優先，皆完成時依時間，否則依距離
     */
    private void sort(ArrayList<RaceMan> raceMen, boolean isWaiting) {
        // The comparator reads the own user id from the session on every comparison while waiting,
        // and it parses distance strings, so a null or non-numeric distance throws.
        AppLogger.info("isWaiting:" + isWaiting);
        // Ordering rules: while waiting, the own user sorts first. When both entries have
        // finished, the shorter duration comes first. Otherwise the longer distance comes first. Two
        // entries both past the course length compare as equal.
        Collections.sort(raceMen, (raceMan, other) -> {
            if (isWaiting) {
                String myUserId = ApplicationManager.getSession().getUserInfo().getUserId();
                boolean mine = Objects.equals(myUserId, raceMan.getRacemanId());
                if (mine != Objects.equals(myUserId, other.getRacemanId())) {
                    return mine ? -1 : 1;
                }
            }
            // Boolean.valueOf(String) is true only for "true", case ignored, so a missing or other
            // flag counts as not finished.
            if (Boolean.valueOf(raceMan.getRacemanRaceEnd())
                    && Boolean.valueOf(other.getRacemanRaceEnd())) {
                if (raceMan.getDurationSec() < other.getDurationSec()) {
                    return -1;
                } else if (raceMan.getDurationSec() > other.getDurationSec()) {
                    return 1;
                } else {
                    return 0;
                }
            } else {
                // Collections.sort is stable, so equal entries keep their order. With a course of
                // 2000, unfinished entries at 2005 and 2010 both compare as 0 and stay in arrival
                // order.
                if (Float.parseFloat(raceMan.getRacemanDistance()) > totalDistanceDigital
                        && Float.parseFloat(other.getRacemanDistance()) > totalDistanceDigital) {
                    return 0;
                }
                // Otherwise farther is better: 1800 sorts before 1500.
                if (Float.parseFloat(raceMan.getRacemanDistance()) > Float.parseFloat(other.getRacemanDistance())) {
                    return -1;
                } else if (Float.parseFloat(raceMan.getRacemanDistance()) < Float.parseFloat(other.getRacemanDistance())) {
                    return 1;
                } else {
                    return 0;
                }
            }

        });
    }

    /**
     * Merges a reply's roster into mRaceManList, which must be non-null. Synchronized so that
     * merges do not interleave. Matching uses RaceMan.equals.
     */
    public synchronized void update(ArrayList<RaceMan> raceMen, boolean isWaiting) {
        // update and remove
        sort(raceMen, isWaiting);
        // if more
        if (raceMen.size() >= mRaceManList.size()) {
            // When the reply has at least as many entries, matches are updated in place and
            // unmatched entries are appended. Nothing is removed in this branch.
            for (int j = 0; j < raceMen.size(); j++) {
                RaceMan raceMan = raceMen.get(j);

                boolean isFound = false;

                int index = -1;
                for (int i = 0; i < mRaceManList.size(); i++) {
                    // find the same use id to find index
                    if (mRaceManList.get(i).equals(raceMen.get(j))) {
                        index = i;
                        isFound = true;
                        break;
                    }
                }
                // updateRaceMan keeps the roster object and copies the new values into it, so
                // references held elsewhere stay current.
                if (isFound) {
                    updateRaceMan(mRaceManList.get(index), raceMan);
                } else {
                    mRaceManList.add(raceMan);
                }
            }
        } else {
            // if old more
            for (int i = 0; i < mRaceManList.size(); i++) {
                boolean isUpdate = false;
                int index = -1;

                for (int j = 0; j < raceMen.size(); j++) {

                    isUpdate = mRaceManList.get(i).equals(raceMen.get(j));
                    if (isUpdate) {
                        index = j;
                        break;
                    }
                }
                if (!isUpdate) {
                    // i-- keeps the loop from skipping the entry that shifts into the removed
                    // slot.
                    mRaceManList.remove(i--);
                } else {
                    updateRaceMan(mRaceManList.get(i), raceMen.get(index));
                }
            }

        }
        // Re-sorted because appends and updated distances or durations can change the order.
        sort(mRaceManList, isWaiting);
    }

    // init
    private void initRaceMan(RaceManInfo info, ArrayList<RaceMan> raceMen, String localStatus, Date startDate, int time) {
        // A null or empty list leaves the roster, ranks and followed racer as they were.
        if (raceMen != null && raceMen.size() > 0) {
            boolean changeLeader = false;
            // On the first reply the roster is a copy of the list, and the update below then
            // matches every entry with itself.
            if (mRaceManList == null) {
                mRaceManList = new ArrayList<>(raceMen);
            }

            // The localStatus captured when this sync was sent decides the waiting sort, so "0"
            // puts the own user first.
            if (Objects.equals(localStatus, "0")) {
                update(raceMen, true);
            } else {
                update(raceMen, false);
            }
            // The reply object carries the merged roster, so listeners see the sorted, persistent
            // list rather than the raw reply.
            info.setRaceMan(mRaceManList);

            for (int i = 0; i < mRaceManList.size(); i++) {
                RaceMan man = mRaceManList.get(i);
                // Record rank
                man.setRacemanRank(String.valueOf(i + 1));
                if (isObserver) {
                    // An observer follows only the entry whose id equals targetId, and it also
                    // pushes that racer's duration as the shown time.
                    if (Objects.equals(targetId, man.getRacemanId())) {
                        setTargetRaceMan(man);
                        onRaceListener.updateTime(man.getRacemanDuration());
                    }
                } else {
                    if (Objects.equals(man.getRacemanId(), ApplicationManager.getSession().getUserInfo().getUserId())) {
                        // if physical ready => set data source
                        if (!Objects.equals("2", info.getRaceStatus())) {
                            setTargetRaceMan(man);
                        }
                        // if distance more then body
                        if (Float.parseFloat(man.getRacemanDistance()) > Float.parseFloat(myRaceMan.getRacemanDistance())) {
                            setTargetRaceMan(man);
                            changeLeader = true;
                        }
                    }
                }

                // onRace fires at most once per reply, after the last entry, and only if the own
                // distance grew. During a race it is the racer's only onRace path.
                if (i == mRaceManList.size() - 1) {
                    if (changeLeader) {
                        onRaceListener.onRace(info);
                    }
                }
            }

            Date currentDate = new Date();
            // startDate was taken just before this sync was enqueued, so useTime is the full round
            // trip in milliseconds.
            long useTime = currentDate.getTime() - startDate.getTime();
            if (useTime > raceRepeatTime) {
                totalDelayTime++;
            }
            totalUseTime += useTime;
            // The average divides by every sync sent, failures included. sentSyncCount is at least
            // 1 here because it advances right after enqueue. For example, 4500 ms over 3 syncs
            // gives 1500.00.
            float averageTime = new BigDecimal(totalUseTime / sentSyncCount).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            AppLog.debug("ApiPost", "    time:" + time + "    useTime:" + useTime
                    + "    delayTime:" + (sentSyncCount - time - 1)
                    + "    averageTime:" + averageTime
                    + " totalDelayTime:" + totalDelayTime);
            AppLog.info("ApiGet","    time:" + time + "    useTime:" + useTime
                    + "    delayTime:" + (sentSyncCount - time - 1)
                    + "    averageTime:" + averageTime
                    + " totalDelayTime:" + totalDelayTime);
        } else {
            AppLogger.info("raceMan:null");
        }
    }

    /**
     * Only logs the top record; nothing is stored.
     */
    private void initTopRecord(TopRecord topRecorder) {
        if (topRecorder != null) {
            AppLogger.verbose("------------------topRecord--------------------");
            AppLogger.warn("topRecorder:" + topRecorder.getTopRecorder());
            AppLogger.warn("topDate:" + topRecorder.getTopDate());
            AppLogger.warn("topPace:" + topRecorder.getTopPace());
            AppLogger.warn("topSpeed:" + topRecorder.getTopSpeed());
            AppLogger.warn("topCadence:" + topRecorder.getTopCadence());
            AppLogger.warn("topTime:" + topRecorder.getTopTime());
        } else {
            AppLogger.info("topRecord:null");
        }
    }

    // update
    private boolean updateRaceMan(RaceMan oldRaceMan, RaceMan newRaceMan) {
        // if little will not update
        boolean isChange = false;
        // A shorter distance from the server is ignored as a whole. Old 1200 and new 1100 leave
        // every field unchanged and return false.
        if (Float.parseFloat(oldRaceMan.getRacemanDistance()) > Float.parseFloat(newRaceMan.getRacemanDistance())) {
            return false;
        }
        // Each field is copied only when the new value is non-empty and different, so blank fields
        // in a reply keep the old values. The result is true if any field changed.
        if (!TextUtils.isEmpty(newRaceMan.getRacemanHR())) {
            if (!Objects.equals(oldRaceMan.getRacemanHR(), newRaceMan.getRacemanHR())) {
                isChange = true;
                oldRaceMan.setRacemanHR(newRaceMan.getRacemanHR());
            }
        }
        if (!TextUtils.isEmpty(newRaceMan.getRacemanDistance())) {
            if (!Objects.equals(oldRaceMan.getRacemanDistance(), newRaceMan.getRacemanDistance())) {
                isChange = true;
                oldRaceMan.setRacemanDistance(newRaceMan.getRacemanDistance());
            }
        }
        if (!TextUtils.isEmpty(newRaceMan.getRacemanPace())) {
            if (!Objects.equals(oldRaceMan.getRacemanPace(), newRaceMan.getRacemanPace())) {
                isChange = true;
                oldRaceMan.setRacemanPace(newRaceMan.getRacemanPace());
            }
        }
        if (!TextUtils.isEmpty(newRaceMan.getRacemanCadence())) {
            if (!Objects.equals(oldRaceMan.getRacemanCadence(), newRaceMan.getRacemanCadence())) {
                isChange = true;
                oldRaceMan.setRacemanCadence(newRaceMan.getRacemanCadence());
            }
        }
        if (!TextUtils.isEmpty(newRaceMan.getRacemanCalories())) {
            if (!Objects.equals(oldRaceMan.getRacemanCalories(), newRaceMan.getRacemanCalories())) {
                isChange = true;
                oldRaceMan.setRacemanCalories(newRaceMan.getRacemanCalories());
            }
        }
        if (!TextUtils.isEmpty(newRaceMan.getRacemanSpeed())) {
            if (!Objects.equals(oldRaceMan.getRacemanSpeed(), newRaceMan.getRacemanSpeed())) {
                isChange = true;
                oldRaceMan.setRacemanSpeed(newRaceMan.getRacemanSpeed());
            }
        }
        if (!TextUtils.isEmpty(newRaceMan.getRacemanRank())) {
            if (!Objects.equals(oldRaceMan.getRacemanRank(), newRaceMan.getRacemanRank())) {
                isChange = true;
                oldRaceMan.setRacemanRank(newRaceMan.getRacemanRank());
            }
        }
        if (!TextUtils.isEmpty(newRaceMan.getRacemanIcon())) {
            if (!Objects.equals(oldRaceMan.getRacemanIcon(), newRaceMan.getRacemanIcon())) {
                isChange = true;
                oldRaceMan.setRacemanIcon(newRaceMan.getRacemanIcon());
            }
        }
        if (!TextUtils.isEmpty(newRaceMan.getRacemanDuration())) {
            if (!Objects.equals(oldRaceMan.getRacemanDuration(), newRaceMan.getRacemanDuration())) {
                isChange = true;
                oldRaceMan.setRacemanDuration(newRaceMan.getRacemanDuration());
            }
        }
        if (!TextUtils.isEmpty(newRaceMan.getIsRaceHost())) {
            if (!Objects.equals(oldRaceMan.getIsRaceHost(), newRaceMan.getIsRaceHost())) {
                isChange = true;
                oldRaceMan.setIsRaceHost(newRaceMan.getIsRaceHost());
            }
        }
        return isChange;
    }

    ///////////////////////////////////////////////////////////////////////////
    // cancel race
    ///////////////////////////////////////////////////////////////////////////
    private boolean isRaceCancel = false;

    /**
     * Sends the exit status and tears down at once. The request fields and captured index are set
     * before removeData clears them, and the reply then calls listener.onCancel.
     */
    public void cancelRace(IRaceCancelListener listener) {
        this.cancelListener = listener;
        // Status "3" bypasses the checksum gate and marks the reply to be handled even after a
        // cancel.
        localRaceStatus = "3";
        syncRace(localRaceStatus);
        removeData();
    }

    ///////////////////////////////////////////////////////////////////////////
    // cancel race
    ///////////////////////////////////////////////////////////////////////////
    private void cancelRace() {
        // Same exit path used by the BLE checks. A listener stored by an earlier public cancelRace
        // is still notified.
        localRaceStatus = "3";
        syncRace(localRaceStatus);
        removeData();
    }

    /**
     * 讓 server and local 沒有資料
     */
    private void removeData() {
        // Stops further ticks. A sync already in flight still gets its reply handled.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        sportStatus = "";
        mapId = "";
        raceIndex = "";
        // Set to true so that replies and BLE data arriving after teardown are treated as an
        // observer's until startRace sets the role again.
        isObserver = true;
        isRunning = false;
        fileName = "";

        lapDistance = 0;
        raceLatency = "";
        lapCount = 0;

        totalDelayTime = 0;

        syncTime = 0;

        // observer
        mRaceManList = null;

        // race result
        raceResultInfo = null;

        // myRaceMan
        myRaceMan.removeData();

        // Stops receiveBleData calls until a racer's next startRace registers again.
        ApplicationManager.getConfig().removeListener(this);

    }

    /**
     * @return the myRaceMan
     */
    public RaceMan getTargetRaceMan() {
        // The lock covers only handing out the reference; callers then read the shared object
        // without it.
        synchronized (raceManLock) {
            return myRaceMan;
        }
    }

    /**
     * @param man set the myRaceMan
     */
    public void setTargetRaceMan(RaceMan man) {
        // Null is ignored. Fields are copied into the single myRaceMan, but duration and icon are
        // not copied.
        if (man == null) {
            return;
        }
        synchronized (raceManLock) {
            myRaceMan.setRacemanName(man.getRacemanName());
            myRaceMan.setRacemanId(man.getRacemanId());
            myRaceMan.setRacemanRank(man.getRacemanRank());
            myRaceMan.setRacemanSpeed(man.getRacemanSpeed());
            myRaceMan.setRacemanCadence(man.getRacemanCadence());
            myRaceMan.setRacemanCalories(man.getRacemanCalories());
            myRaceMan.setRacemanDistance(man.getRacemanDistance());
            myRaceMan.setRacemanHR(man.getRacemanHR());
            myRaceMan.setRacemanPace(man.getRacemanPace());
            myRaceMan.setIsRaceHost(man.getIsRaceHost());
        }

    }

    /**
     * Returns the last successful result reply, or null after removeData or before any fetch
     * succeeds.
     */
    public ResponseModel<RaceResultInfo> getRaceResultInfo() {
        return raceResultInfo;
    }


    ///////////////////////////////////////////////////////////////////////////
    // api
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 到達終點時結束比賽
     */
    private synchronized void arrived(String distance) {
        // Synchronized, and called from each racing tick whose distance passed the cap check in
        // the runnable.
        float currentDistance = Float.parseFloat(distance);
        AppLog.verbose(TAG_RECORDING, "arrived:" + distance);
        if (currentDistance >= totalDistanceDigital) {
            AppLogger.error("isRunning:" + isRunning);
            // isRunning makes the finish one-shot. It is cleared below, so later ticks at the same
            // or greater distance return here.
            if (!isRunning) {
                return;
            }
            updateLog("比賽結束:" + syncRealTimeRequest.getActivityDuration()
                    + "  " + syncRealTimeRequest.getActivityDistance()
                    + "  " + syncRealTimeRequest.getNowSpeed());
            AppLog.warn("ApiPost", "比賽結束");
            isRunning = false;
            // A finish 30 or more past the course length, for example 2030 on a 2000 course, also
            // logs an error and uploads the config's buffered log lines.
            if (Float.parseFloat(distance) >= totalDistanceDigital + 30) {
                ApplicationManager.logError("raceId:" + raceIndex + ",mapId:" + mapId
                        + ",errorDistance:" + distance);
                StringBuilder sb = new StringBuilder();
                for (String s : ApplicationManager.getConfig().getLogs()) {
                    sb.append(s).append("\n");
                }
                updateLog(sb.toString());
            }
            arrive(currentDistance);
        }
    }

    /**
     * Requires handler to exist, which startRace ensures. Stops the loop before the final upload
     * and sync.
     */
    public void arrive(float distance) {
        handler.removeCallbacks(runnable);
        // 補資料
        float finalDistance = distance + 1;
        AppLogger.info("==distance==:" + finalDistance);
        syncRealTimeRequest.setActivityDistance(String.valueOf(finalDistance));
        // init file name
        fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        AppLogger.info("fileName:" + fileName);
        updateLog("上傳運動檔案:" + fileName);
        try {
            // The upload only enqueues. The "2" sync and onRaceListener.arrived follow at once,
            // without waiting for the upload result.
            uploadData();
            localRaceStatus = "2";
            syncRace(localRaceStatus);
            int latency = 0;
            // Latency defaults to 0 when no reply has supplied one. A non-numeric value throws and
            // lands in the catch below.
            if (!TextUtils.isEmpty(raceLatency)) {
                latency = Integer.parseInt(raceLatency);
            }
            onRaceListener.arrived(latency);
        } catch (Exception e) {
            e.printStackTrace();
            onRaceListener.upload(false);
            AppLogger.error("upLoadException:" + e.getMessage());
        }
    }

    /**
     * to upload race file to server
     */
    private void uploadData() {
        AppLog.info(TAG_RECORDING, "upLoadData");
        UploadData data = new UploadData();
        // save activity
        ActivityInfo activityInfo = raceRecorder.saveActivity(new ActivityInfo(), fileName);
        if (activityInfo == null) {
            onRaceListener.upload(false);
            return;
        }
        data.setActivityInfo(activityInfo);
        // request
        ApiService apiService = Utils.GetRetrofitLonger(this.url).create(ApiService.class);
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), new JSONObject(data.getData()).toString());
        apiService.uploadData(body).enqueue(new Callback<ResponseModel<Info>>() {
            @Override
            public void onResponse(Call<ResponseModel<Info>> call, Response<ResponseModel<Info>> response) {
                // The body is null for an HTTP error status. The resulting exception is caught
                // below and reported as upload(false).
                ResponseModel<Info> info = response.body();
                try {
                    if (ApiConstants.REQUEST_CODE_SUCCESS.equals(info.getResultCode())) {
                        AppLog.info(TAG_RECORDING, "resultCode:" + info.getResultCode() + " ,apiCode:" + info.getApiCode()
                                + " ,resultMessage:" + info.getResultMessage());
                        AppLog.info(TAG_RECORDING, "rtnMsg:" + info.getInfo().getRtnMsg());
                        onRaceListener.upload(true);
                    } else {
                        onRaceListener.upload(false);
                    }
                    // Results are fetched whether or not the result code was success, only to
                    // store them for getRaceResultInfo.
                    getRaceResult(null, raceIndex);
                } catch (Exception e) {
                    onRaceListener.upload(false);
                    e.printStackTrace();
                    AppLog.error(TAG_RECORDING, "UploadException:" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseModel<Info>> call, Throwable t) {
                onRaceListener.upload(false);

                AppLog.error(TAG_RECORDING, "upLoadDataException:" + t.getMessage());
                t.printStackTrace();
            }
        });
    }

    private void syncRace(String status) {
        // Set before any early return. It is cleared by the checksum failure path and by both
        // callbacks.
        isSend = true;
        // push data
        final int time = sentSyncCount;
        final String index = raceIndex;
        syncRealTimeRequest.setSportMode(sportStatus);
        syncRealTimeRequest.setEquipmentType("0");

        syncRealTimeRequest.setRaceMapID(mapId);
        syncRealTimeRequest.setRaceIndex(raceIndex);
        syncRealTimeRequest.setIsObserver(String.valueOf(isObserver));
        syncRealTimeRequest.setFileName(fileName);
        syncRealTimeRequest.setRaceLatency(raceLatency);

        // Every caller passes localRaceStatus as status, so the value sent and the value the
        // callbacks use agree.
        syncRealTimeRequest.setRaceStatus(localRaceStatus);

        if (!isObserver) {
            // Only a racer's status "1" sync is gated on the checksum. On a mismatch nothing is
            // sent, isSend is cleared so the next tick retries, and sentSyncCount is not advanced.
            if (Objects.equals("1", status)){
                if (!isSameCheckSum()) {
                    isSend = false;
                    return;
                }
            }
        }
        AppLog.info(TAG, "sendApi:" + syncRealTimeRequest.getActivityDistance());
        final Date startDate = new Date();
        AppLog.info("ApiPost", "time:" + time + "-PostDistance:" + syncRealTimeRequest.getActivityDistance());
        // A distance inside [course length, course length + 10] marks END, so the loop stops after
        // this tick.
        float localDistance = Float.parseFloat(syncRealTimeRequest.getActivityDistance());
        if (localDistance >= totalDistanceDigital && localDistance <= totalDistanceDigital + 10) {
            raceStatus = RACE_END;
        }
        // Both calls only log. They throw on a null status, which startRace and the status fields
        // prevent.
        judgeLocalStatus(localRaceStatus);
        judgeServerRaceStatus(serverRaceStatus);

        ApiService apiService = Utils.GetRetrofitLonger(this.url).create(ApiService.class);
        // The request is serialised now, so later changes to the shared request do not affect this
        // send.
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), new JSONObject(syncRealTimeRequest.getData()).toString());
        apiService.syncRealTimeData(body).enqueue(new Callback<ResponseModel<RaceManInfo>>() {
            @Override
            public void onResponse(Call<ResponseModel<RaceManInfo>> call, Response<ResponseModel<RaceManInfo>> response) {
                // Clears the in-flight flag first, so the next tick can sync even if handling
                // below returns early.
                isSend = false;
                // Replies that arrive after a cancel or a server cancel are ignored, except the
                // reply to our own exit, which still tells the cancel listener.
                if (isRaceCancel && !Objects.equals("3", status)) {
                    return;
                }
                ResponseModel<RaceManInfo> info = response.body();
                // result code == 200; a reply with an HTTP error status has no body and skips both
                // branches, while the exit and cancel handling below still run.
                if (info != null && ApiConstants.REQUEST_CODE_SUCCESS.equals(info.getResultCode())) {
                    AppLogger.debug("resultCode:" + info.getResultCode() + " ,apiCode:" + info.getApiCode()
                            + " ,resultMessage:" + info.getResultMessage());
                    AppLog.info(TAG, "resultCode:" + info.getResultCode() + " ,apiCode:" + info.getApiCode()
                            + " ,resultMessage:" + info.getResultMessage());
                    try {
                        RaceManInfo raceManInfo = info.getInfo();
                        // An empty info returns here, which also skips raceEnd and the teardown
                        // below.
                        if (raceManInfo == null) {
                            return;
                        }
                        String rtnMsg = raceManInfo.getRtnMsg();
                        AppLogger.warn("RtnMsg:" + rtnMsg);
                        // Latency is taken once per race, and the request is then flagged as
                        // already having it.
                        if (TextUtils.isEmpty(raceLatency)) {
                            raceLatency = raceManInfo.getRaceLatency();
                            syncRealTimeRequest.setHasLatency(String.valueOf(true));
                        }
                        //raceMan => sort and update
                        try {
                            ArrayList<RaceMan> raceMen = raceManInfo.getRaceMan();
                            initRaceMan(raceManInfo, raceMen, status, startDate, time);
                        } catch (Exception e) {
                            AppLogger.info("there's no list");
                        }
                        //topRecord
                        TopRecord topRecord = raceManInfo.getTopRecord();
                        initTopRecord(topRecord);
                        // physical not ready
                        if (!Objects.equals("2", raceManInfo.getRaceStatus())) {
                            onRaceListener.onRace(raceManInfo);
                        }
                        if (isObserver) {
                            onRaceListener.onRace(raceManInfo);
                        }

                        // Updates serverRaceStatus and, for a waiting racer, starts the race
                        // locally.
                        judgeServerStatus(raceManInfo.getRaceStatus());
                    } catch (Exception e) {
                        AppLogger.error("info:error");
                        AppLog.error(TAG, "info:error");
                        e.printStackTrace();
                    }

                } else if (info != null) {
                    // Message code "1000" stops the loop and reports the parsed error text as
                    // abnormal. Other codes go to getErrorMessage.
                    if (Objects.equals("1000", info.getMsgCode())) {
                        handler.removeCallbacks(runnable);
                        onRaceListener.abnormal(ErrorManager.getParseErrorCode(info.getMsgCode()).getErrorMessage());
                    } else {
                        onRaceListener.getErrorMessage(info.getMsgCode());
                    }
                    AppLogger.info("resultCode:" + info.getResultCode() + " ,apiCode:" + info.getApiCode()
                            + " ,resultMessage:" + info.getResultMessage());
                    updateLog(info.getResultCode());
                }

                // Fetches results after an exit, using the race index captured at send time.
                raceEnd(status, index);

                // Teardown runs when the last server status is "0" or this reply answers an exit.
                // Setting isRaceCancel makes later replies be ignored.
                if (Objects.equals("0", serverRaceStatus) || Objects.equals("3", status)) {
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                    isRaceCancel = true;
                    removeData();
                }

            }

            @Override
            public void onFailure(Call<ResponseModel<RaceManInfo>> call, Throwable t) {
                // A failure clears the flag so the next tick retries. Only the timing totals
                // change; the race state does not.
                isSend = false;
                Date currentDate = new Date();
                long useTime = currentDate.getTime() - startDate.getTime();
                if (useTime > raceRepeatTime) {
                    totalDelayTime++;
                }
                totalUseTime += useTime;
                AppLog.error("ApiPost", "    time:" + time + "   useTime:" + useTime
                        + "    delayTime:" + (sentSyncCount - time - 1)
                        + "    error:" + t.getMessage()
                        + " totalDelayTime:" + totalDelayTime);
                AppLog.error("ApiGet", "    time:" + time + "   useTime:" + useTime
                        + "    delayTime:" + (sentSyncCount - time - 1)
                        + "    error:" + t.getMessage()
                        + " totalDelayTime:" + totalDelayTime);
                AppLogger.error("syncRealTimeFailure:" + t.getMessage());
                AppLog.error(TAG, "syncRealTimeFailure:" + t.getMessage());
                t.printStackTrace();
            }
        });
        // sentSyncCount counts the syncs actually sent. Each one captures its own index in time first,
        // so sentSyncCount - time - 1 in the logs is how many later syncs were sent before this reply
        // arrived.
        sentSyncCount++;
    }

    /**
     * An empty status is ignored, so serverRaceStatus keeps its last value.
     */
    private void judgeServerStatus(String status) {
        if (TextUtils.isEmpty(status)) {
            return;
        }
        serverRaceStatus = status;
        //    STATUS_CANCEL 0
        //    STATUS_COUNT_DOWN 1
        //    STATUS_RACING 2
        //    STATUS_END 3
        //    STATUS_WAITING 4
        if (status.equals("2") || status.equals("3")) {
            // For an observer, the end status "3" reports arrival with latency 0 and stops
            // polling. Status "2" changes nothing for an observer.
            if (isObserver) {
                if (Objects.equals("3", status)) {
                    onRaceListener.arrived(0);
                    handler.removeCallbacks(runnable);
                }
            } else {
                // physical ready
                if (!isRunning) {
                    if (Objects.equals(localRaceStatus, "0")) {
                        isRunning = true;
                        localRaceStatus = "1";
                        ApplicationManager.getConfig().startRecording("0", lapDistance * lapCount, incline);
                        updateLog("比賽開始:" + syncRealTimeRequest.getActivityDuration()
                                + "  " + syncRealTimeRequest.getActivityDistance()
                                + "  " + syncRealTimeRequest.getNowSpeed());
                    }
                }
                AppLogger.debug("NowDistance:" + syncRealTimeRequest.getActivityDistance());
            }
        }

    }

    /**
     * Logging only; the status must not be null.
     */
    private void judgeLocalStatus(String status) {
        //    STATUS_WAITING = "0";
        //    STATUS_RACING = "1";
        //    STATUS_FINISH = "2";      //to 活動
        //    STATUS_EXIT = "3";        //離開
        if (status.equals("0")) {
            AppLogger.debug("Local:等待中");
        } else if (status.equals("1")) {
            AppLogger.debug("Local:競賽中");
        } else if (status.equals("2")) {
            AppLogger.debug("Local:結束");
        } else if (status.equals("3")) {
            AppLogger.debug("Local:離開");
        }
    }

    /**
     * Logging only; the status must not be null, and unknown values log nothing.
     */
    private void judgeServerRaceStatus(String status) {
        // = "0"     //取消
        // = "1"     //倒數中
        // = "2"     //比賽中
        // = "3"     //結束
        // = "4"     //等待中
        if (status.equals("0")) {
            AppLogger.debug("SERVER:取消");
        } else if (status.equals("1")) {
            AppLogger.debug("SERVER:倒數中");
        } else if (status.equals("2")) {
            AppLogger.debug("SERVER:競賽中");
        } else if (status.equals("3")) {
            AppLogger.debug("SERVER:結束");
        } else if (status.equals("4")) {
            AppLogger.debug("SERVER:等待中");
        }
    }

    /**
     * With no BLE data the check passes. Otherwise the array must hold at least 19 entries.
     */
    private boolean isSameCheckSum() {
        int[] list = syncRealTimeRequest.getBleData();
        if (list != null){
            // 藍牙資料校驗和
            int sum = list[4] + list[6] + list[8] + list[10] + list[12] + list[14] + list[16];
            int checkNum =  sum % 256;
            if (checkNum != list[18]){
                // On a mismatch both values are logged, and the config's buffered logs and an
                // error naming the race are uploaded before the check fails.
                AppLogger.error("checkSum:" + checkNum );
                AppLogger.error("checkSum:" + list[18] );
                StringBuilder sb = new StringBuilder();
                for (String s : ApplicationManager.getConfig().getLogs()) {
                    sb.append(s).append("\n");
                }
                updateLog(sb.toString());
                ApplicationManager.logError("raceId:" + raceIndex + ",mapId:" + mapId
                        + ",errorDistance:" + myRaceMan.getRacemanDistance());
                AppLogger.error("BLE error:" + Arrays.toString(list));
                return false;
            }
        }
        return true;
    }

    /**
     * 比賽結束動作
     */
    private void raceEnd(String status, String raceIndex) {
        // On our own exit, results are fetched for the race the exit was sent in (removeData has
        // cleared the field by then) unless the server cancelled the race.
        if (Objects.equals(status, "3")) {
            // end trigger
            if (!Objects.equals(serverRaceStatus, "0")) {
                // Uses the captured index, because removeData has already cleared the field when
                // the exit reply arrives.
                getRaceResult(null, raceIndex);
            }
        }
    }

    /**
     * Fire-and-forget: sends the session token and message through the injected service on the io
     * scheduler and ignores both success and failure.
     */
    protected void updateLog(String message) {

        Map<String, Object> map = new HashMap<>();
        map.put("token", ApplicationManager.getSession().getUserInfo().getToken());
        map.put("message", message);
        apiService.uploadLog(RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(o -> {
                }
                        , throwable -> {
                        });
    }
}
