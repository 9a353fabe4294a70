// Stand-in for the maker's common library (lib.core.common and lib.base.common, one class here),
// which no registry serves: only the members the app calls. Calls the cloud API by its number
// through the app's own Retrofit service, and formats the numbers the API returns.
package lib.core.common.util;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;

import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import lib.api.client.config.ApiConfig;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.api.ApiConstants;
import pack.ala.ala_cloudrun.api.ApiService;
import pack.ala.ala_cloudrun.api.ErrorManager;
import pack.ala.ala_cloudrun.api.Info;
import pack.ala.ala_cloudrun.api.ResponseModel;
import pack.ala.ala_cloudrun.api.Utils;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import pack.ala.ala_cloudrun.application.util.DataFormatter;

public class NetworkHelper {
    /**
     * The answer of an API call, on the main thread; none once the calling screen is destroyed.
     */
    public interface Callback<T extends Info> {
        void onSuccess(T info);

        void onFailure(String message);
    }

    /**
     * Sends the request (as JSON) to the API numbered apiCode: 2102 the sport list, 2103 a sport
     * file. A refusal reaches onFailure with the server's message for its msgCode.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Info> void callApi(Context context, ApiConfig config, int apiCode, Object request, Callback<T> callback) {
        if (!ApplicationManager.isNetworkAvailable()) {
            callback.onFailure(context.getString(R.string.network_not_available));
            return;
        }
        ApiService service = Utils.GetRetrofit(config.getBaseUrl()).create(ApiService.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));
        Observable<? extends ResponseModel<? extends Info>> call;
        switch (apiCode) {
            case 2102:
                call = service.getSportList(body);
                break;
            case 2103:
                call = service.getSportDetail(body);
                break;
            default:
                throw new IllegalArgumentException("no API " + apiCode);
        }
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (context instanceof Activity && isActivityDestroyed((Activity) context)) return;
            if (ApiConstants.REQUEST_CODE_SUCCESS.equals(response.getResultCode())) {
                callback.onSuccess((T) response.getInfo());
            } else {
                callback.onFailure(ErrorManager.getParseErrorCode(response.getMsgCode()).getErrorMessage());
            }
        }, throwable -> {
            if (context instanceof Activity && isActivityDestroyed((Activity) context)) return;
            callback.onFailure(ErrorManager.getParseErrorCode(ErrorManager.REQUEST_FAILED_1000).getErrorMessage());
        });
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * km/h with one decimal.
     */
    public static String formatSpeed(double speed) {
        return String.format(Locale.US, "%.1f", speed);
    }

    public static String formatSeconds(int seconds) {
        return DataFormatter.formatDuration(seconds);
    }
}
