package pack.ala.ala_cloudrun.api;

import a.a.a_2;

import b.i;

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

/**
 * Retrofit interface. The relative paths are resolved against the base URL of the Retrofit
 * instance that creates it. Every endpoint except downloadFile is a POST with a request body.
 */
public interface ApiService {

    @POST("user/register")
    a_2<ResponseModel<Info>> register(@Body i body);

    @POST("user/forgetPWD")
    a_2<ResponseModel<Info>> forgotPassword(@Body i body);

    @POST("user/getSMSVerifyCode")
    a_2<SMSVerificationCodeResponse> getSMSVerificationCode(@Body i body);

    @POST("user/getLogonData")
    a_2<ResponseModel<LoginInfo>> getLogonData(@Body i body);

    @POST("user/getrandomcode")
    a_2<RandomCodeResponse> getrandomcode(@Body i body);

    @POST("user/login")
    a_2<ResponseModel<LoginInfo>> login(@Body i body);

    @POST("user/refreshToken")
    a_2<ResponseModel<RefreshTokenInfo>> refreshToken(@Body i body);

    @POST("user/logout")
    a_2<ResponseModel<Info>> logout(@Body i body);

    @POST("user/update")
    a_2<ResponseModel<Info>> updateData(@Body i body);

    @POST("user/resetPWD")
    a_2<ResponseModel<Info>> resetPassword(@Body i body);

    @POST("app/getServiceMsg")
    a_2<ResponseModel<ServiceInfo>> getServiceMsg(@Body i body);

    @POST("app/checkVersion")
    a_2<ResponseModel<VersionInfo>> checkVersion(@Body i body);

    @POST("app/checkFWVersion")
    a_2<ResponseModel<CheckFWVersionInfo>> checkFWVersion(@Body i body);

    @POST("app/uploadDeviceLog")
    a_2<ResponseModel<Info>> uploadLog(@Body i body);

    @POST("race/createRace")
    a_2<ResponseModel<CreateRaceInfo>> createRace(@Body i body);

    /**
     * This returns a plain Call, so the caller runs it with execute() or enqueue().
     */
    @POST("race/getRaceList")
    Call<ResponseModel<RaceListInfo>> getRaceList(@Body i body);

    @POST("race/syncRealTimeData")
    Call<ResponseModel<RaceManInfo>> syncRealTimeData(@Body i body);

    @POST("race/getRaceMap")
    a_2<ResponseModel<MapListInfo>> getRaceMap(@Body i body);

    @POST("race/getRacemanIcon")
    a_2<ResponseModel<RaceManIconInfo>> getRaceManIcon(@Body i body);

    @POST("race/startRace")
    a_2<ResponseModel<Info>> startRace(@Body i body);

    @POST("hardware/getUpdateFile")
    Call<ResponseModel<DownloadFileInfo>> getUpdateFile(@Body i body);

    @GET
    @Streaming
    Call<b.a_2> downloadFile(@Url String url);

    @POST("race/getRaceResult")
    a_2<ResponseModel<RaceResultInfo>> raceResult(@Body i body);

    @POST("sport/uploadData")
    Call<ResponseModel<Info>> uploadData(@Body i body);

}
