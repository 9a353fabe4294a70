/*
 * Declares the server endpoints as a Retrofit interface: each method posts its RequestBody to a
 * path relative to the Retrofit base URL, grouped under the user/, app/, race/, hardware/ and
 * sport/ prefixes. Most replies are decoded into ResponseModel wrapping a per-call payload type.
 * Methods returning Observable send nothing until subscribed, while those returning Call run only
 * when execute or enqueue is called, and each Call can be run only once.
 */
package pack.ala.ala_cloudrun.api;

import com.alatech.alalib.bean.sport_life_track_2100.api_2102_get_sport_list.GetSportListResponse;
import com.alatech.alalib.bean.sport_life_track_2100.api_2103_get_sport_detail.GetSportDetailResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import pack.ala.ala_cloudrun.api.app_info_7000.ServiceInfo;
import pack.ala.ala_cloudrun.api.app_info_7000.VersionInfo;
import pack.ala.ala_cloudrun.api.app_info_7000.checkFWVersion_7004.CheckFWVersionInfo;
import pack.ala.ala_cloudrun.api.app_info_7000.updateFile_7001.DownloadFileInfo;
import pack.ala.ala_cloudrun.api.member_1000.LoginInfo;
import pack.ala.ala_cloudrun.api.member_1000.RandomCodeResponse;
import pack.ala.ala_cloudrun.api.member_1000.RefreshTokenInfo;
import pack.ala.ala_cloudrun.api.member_1000.SMSVerificationCodeResponse;
import pack.ala.ala_cloudrun.api.race_data_2000.createRace_2004.CreateRaceInfo;
import pack.ala.ala_cloudrun.api.race_data_2000.raceList_2002.RaceListInfo;
import pack.ala.ala_cloudrun.api.race_data_2000.raceMap_2003.MapListInfo;
import pack.ala.ala_cloudrun.api.race_data_2000.raceResult_2009.RaceResultInfo;
import pack.ala.ala_cloudrun.api.race_data_2000.racemanIcon_2006.RaceManIconInfo;
import pack.ala.ala_cloudrun.api.race_data_2000.syncRealTimeData_2001.RaceManInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * A RequestBody parameter is sent as given, so the caller must build it with its content type
     * already set.
     */
    @POST("user/register")
    Observable<ResponseModel<Info>> register(@Body RequestBody body);

    /**
     * Posts to user/forgetPWD, a different endpoint from the user/resetPWD one used by
     * resetPassword.
     */
    @POST("user/forgetPWD")
    Observable<ResponseModel<Info>> forgotPassword(@Body RequestBody body);

    /**
     * This call and getrandomcode are decoded straight into their own response types rather than
     * into the ResponseModel wrapper.
     */
    @POST("user/getSMSVerifyCode")
    Observable<SMSVerificationCodeResponse> getSMSVerificationCode(@Body RequestBody body);

    @POST("user/getLogonData")
    Observable<ResponseModel<LoginInfo>> getLogonData(@Body RequestBody body);

    @POST("user/getrandomcode")
    Observable<RandomCodeResponse> getrandomcode(@Body RequestBody body);

    @POST("user/login")
    Observable<ResponseModel<LoginInfo>> login(@Body RequestBody body);

    @POST("user/refreshToken")
    Observable<ResponseModel<RefreshTokenInfo>> refreshToken(@Body RequestBody body);

    @POST("user/logout")
    Observable<ResponseModel<Info>> logout(@Body RequestBody body);

    @POST("user/update")
    Observable<ResponseModel<Info>> updateData(@Body RequestBody body);

    @POST("user/resetPWD")
    Observable<ResponseModel<Info>> resetPassword(@Body RequestBody body);

    @POST("app/getServiceMsg")
    Observable<ResponseModel<ServiceInfo>> getServiceMsg(@Body RequestBody body);

    @POST("app/checkVersion")
    Observable<ResponseModel<VersionInfo>> checkVersion(@Body RequestBody body);

    @POST("app/checkFWVersion")
    Observable<ResponseModel<CheckFWVersionInfo>> checkFWVersion(@Body RequestBody body);

    @POST("app/uploadDeviceLog")
    Observable<ResponseModel<Info>> uploadLog(@Body RequestBody body);

    @POST("race/createRace")
    Observable<ResponseModel<CreateRaceInfo>> createRace(@Body RequestBody body);

    /**
     * Race list, real-time sync, update file, file download and sport upload return Call, so the
     * caller picks blocking execute or async enqueue; repeating a request such as a periodic sync
     * needs a new Call or a clone.
     */
    @POST("race/getRaceList")
    Call<ResponseModel<RaceListInfo>> getRaceList(@Body RequestBody body);

    @POST("race/syncRealTimeData")
    Call<ResponseModel<RaceManInfo>> syncRealTimeData(@Body RequestBody body);

    @POST("race/getRaceMap")
    Observable<ResponseModel<MapListInfo>> getRaceMap(@Body RequestBody body);

    @POST("race/getRacemanIcon")
    Observable<ResponseModel<RaceManIconInfo>> getRaceManIcon(@Body RequestBody body);

    @POST("race/startRace")
    Observable<ResponseModel<Info>> startRace(@Body RequestBody body);

    @POST("hardware/getUpdateFile")
    Call<ResponseModel<DownloadFileInfo>> getUpdateFile(@Body RequestBody body);

    @GET
    @Streaming
    Call<okhttp3.ResponseBody> downloadFile(@Url String url);

    @POST("race/getRaceResult")
    Observable<ResponseModel<RaceResultInfo>> raceResult(@Body RequestBody body);

    @POST("sport/uploadData")
    Call<ResponseModel<Info>> uploadData(@Body RequestBody body);

    @POST("sport/getSportList")
    Observable<ResponseModel<GetSportListResponse>> getSportList(@Body RequestBody body);

    @POST("sport/getSportDetail")
    Observable<ResponseModel<GetSportDetailResponse>> getSportDetail(@Body RequestBody body);

}
