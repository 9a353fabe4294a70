// Stand-in for the maker's app core library (app.core.common): uploads the runs saved on the
// phone (db/DbManager) to the cloud's sport/uploadData through the app's own Retrofit service,
// in the form of api/upload_data, and marks each one uploaded once the server took it.
package app.core.common.util;

import android.content.Context;

import com.alatech.alalib.bean.file.ActivityInfoLayer;
import com.alatech.alalib.bean.file.ActivityPointLayer;
import com.alatech.alalib.bean.file.AlaFile;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import pack.ala.ala_cloudrun.api.ApiConstants;
import pack.ala.ala_cloudrun.api.ApiService;
import pack.ala.ala_cloudrun.api.Info;
import pack.ala.ala_cloudrun.api.ResponseModel;
import pack.ala.ala_cloudrun.api.Utils;
import pack.ala.ala_cloudrun.api.upload_data.ActivityInfo;
import pack.ala.ala_cloudrun.api.upload_data.RealTimeActivity;
import pack.ala.ala_cloudrun.api.upload_data.UploadData;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import pack.ala.ala_cloudrun.application.util.DataFormatter;
import pack.ala.ala_cloudrun.db.DbManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SportRecordManager {
    private static final SportRecordManager instance = new SportRecordManager();

    /**
     * Told on the main thread of each run the server took.
     */
    public interface UploadCallback {
        void onUploaded(String recordFileName);
    }

    public static SportRecordManager getInstance() {
        return instance;
    }

    /**
     * Sends every saved run not yet uploaded; the uploads go on after the calling screen closes.
     * A run that fails stays saved for the next upload.
     */
    public void upload(Context context, UploadCallback callback) {
        if (!ApplicationManager.isNetworkAvailable()) return;
        ApiService service = Utils.GetRetrofit(ApplicationManager.getPublicApiUrl()).create(ApiService.class);
        for (Map.Entry<String, AlaFile> saved : DbManager.getInstance().getFilesToUpload().entrySet()) {
            UploadData data = new UploadData();
            data.setActivityInfo(toActivityInfo(saved.getValue()));
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    new JSONObject(data.getData()).toString());
            service.uploadData(body).enqueue(new Callback<ResponseModel<Info>>() {
                @Override
                public void onResponse(Call<ResponseModel<Info>> call, Response<ResponseModel<Info>> response) {
                    ResponseModel<Info> model = response.body();
                    if (model != null && ApiConstants.REQUEST_CODE_SUCCESS.equals(model.getResultCode())) {
                        DbManager.getInstance().setUploaded(saved.getKey());
                        if (callback != null) callback.onUploaded(saved.getKey());
                    } else {
                        Logger.log("upload " + saved.getKey() + ": " + (model == null ? response.code() : model.getMsgCode()), true);
                    }
                }

                @Override
                public void onFailure(Call<ResponseModel<Info>> call, Throwable t) {
                    Logger.log("upload " + saved.getKey() + ": " + t, true);
                }
            });
        }
    }

    private static ActivityInfo toActivityInfo(AlaFile file) {
        ActivityInfoLayer totals = file.getActivityInfoLayer();
        ActivityInfo info = new ActivityInfo();
        info.setFileName(file.getFileInfo().getDispName());
        info.setActivityDuration(DataFormatter.formatDuration(totals.getTotalSecond()));
        info.setActivityDistance(String.valueOf(Math.round(totals.getTotalDistanceMeters())));
        info.setTotalStep(String.valueOf(totals.getTotalStep()));
        info.setAvgHR(number(totals.getAvgHeartRateBpm()));
        info.setMaxHR(number(totals.getMaxHeartRateBpm()));
        info.setAvgSpeed(number(totals.getAvgSpeed()));
        info.setMaxSpeed(number(totals.getMaxSpeed()));
        info.setAvgPace(DataFormatter.formatPace((int) Math.round(totals.getAvgSpeed() * 10)));
        info.setMaxPace(DataFormatter.formatPace((int) Math.round(totals.getMaxSpeed() * 10)));
        info.setAvgCadence(number(totals.getRunAvgCadence()));
        info.setCalorie(number(totals.getCalories()));
        ArrayList<RealTimeActivity> samples = new ArrayList<>();
        for (ActivityPointLayer point : file.getActivityPointLayer()) {
            int second = Integer.parseInt(point.getPointSecond());
            RealTimeActivity sample = new RealTimeActivity();
            sample.setDuration(DataFormatter.formatDuration(second));
            sample.setDistance(point.getDistanceMeters());
            sample.setHR(point.getHeartRateBpm());
            sample.setSpeed(point.getSpeed());
            sample.setIncline(point.getEquipmentIncline());
            sample.setCadence(point.getRunCadence());
            sample.setUtc(TimeUtils.utcAfter(totals.getStartTime(), second));
            samples.add(sample);
        }
        info.setArrayRealTimeActivity(samples);
        return info;
    }

    private static String number(double value) {
        return String.format(Locale.US, "%.1f", value);
    }
}
