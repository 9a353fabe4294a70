/*
 * Builds Retrofit instances for the API and holds TLS helpers. Both factory methods create a fresh
 * OkHttpClient with the shared header interceptor. They also set Gson conversion, an RxJava2 call
 * adapter and main-thread callbacks, and differ only in timeouts and retry. The static AppInfo
 * values and the session's device id are read on each request, not when the client is built, so
 * later changes reach clients already built. The helpers restrict TLS to listed host names and to
 * CAs loaded from raw resources.
 */
package pack.ala.ala_cloudrun.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import pack.ala.ala_cloudrun.application.ApplicationManager;
import pack.ala.ala_cloudrun.application.AppLogger;
import pack.ala.ala_cloudrun.application.AppInfo;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Utils {

    // Adds the device and app headers to every request
    private static Interceptor interceptor = chain -> {
        Request originalRequest = chain.request();
        // Rebuilding the URL yields an equal URL, so the request keeps its original address.
        HttpUrl url = originalRequest.url().newBuilder().build();
        // Each optional AppInfo value falls back to "" because OkHttp rejects a null header value.
        // deviceID has no such fallback, so the session must hold a device id before the first
        // request. addHeader appends, so a header the caller already set is sent twice.
        Request newRequest =
                originalRequest.newBuilder().url(url).addHeader("Accept", "multipart/form-data").addHeader("Accept-Encoding", "gzip/deflate").addHeader(
                        "Content-Type", "multipart/form-data").addHeader("charset", "utf-8").addHeader("Authorization", "required").addHeader("deviceType", TextUtils.isEmpty(
                        AppInfo.deviceType) ? "" : AppInfo.deviceType).addHeader("deviceName", TextUtils.isEmpty(
                        AppInfo.deviceName) ? "" : AppInfo.deviceName).addHeader("deviceOSVersion", TextUtils.isEmpty(
                        AppInfo.deviceOSVersion) ? "" : AppInfo.deviceOSVersion).addHeader("deviceID", ApplicationManager.getSession().getDeviceIdHolder().getValue()).addHeader("equipmentSN", TextUtils.isEmpty(
                        AppInfo.equipmentSN) ? "" : AppInfo.equipmentSN).addHeader("appName",
                        "AlaCloudRun").addHeader("appVersionCode", TextUtils.isEmpty(
                        AppInfo.appVersionCode) ? "" : AppInfo.appVersionCode).addHeader("appVersionName", TextUtils.isEmpty(
                        AppInfo.appVersionName) ? "" : AppInfo.appVersionName).addHeader("language", TextUtils.isEmpty(
                        AppInfo.language) ? "" : AppInfo.language).addHeader("regionCode", TextUtils.isEmpty(
                        AppInfo.regionCode) ? "" : AppInfo.regionCode).build();

        return chain.proceed(newRequest);
    };

    // Call callbacks run on the main thread, as Retrofit does on a device, whatever the host.
    private static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);

    /**
     * Each call builds a new client with its own connection pool. With
     * retryOnConnectionFailure(false), a failed connection surfaces as an error instead of being
     * retried silently. Reads time out after 60 s, and connect and write keep OkHttp's 10 s
     * defaults. baseUrl must end in "/" or Retrofit throws.
     */
    public static Retrofit GetRetrofit(String baseUrl) {
        OkHttpClient client =
                new OkHttpClient.Builder().addInterceptor(interceptor).retryOnConnectionFailure(false).readTimeout(60L,
                                                                                    TimeUnit.SECONDS).build();

        return new Retrofit.Builder().baseUrl(baseUrl).client(client).callbackExecutor(MAIN_THREAD).addCallAdapterFactory(
                RxJava2CallAdapterFactory.create()).addConverterFactory(
                GsonConverterFactory.create()).build();
    }

    /**
     * For long transfers, writes and reads may stall up to 10 minutes and connecting up to 1
     * minute. Retry on connection failure stays at OkHttp's default of on.
     */
    public static Retrofit GetRetrofitLonger(String baseUrl) {
        OkHttpClient client =
                new OkHttpClient.Builder().addInterceptor(interceptor).writeTimeout(10L,
                                                                                    TimeUnit.MINUTES).readTimeout(10L,
                                                                                                                                  TimeUnit.MINUTES).connectTimeout(
                        1L,
                        TimeUnit.MINUTES).build();
        return new Retrofit.Builder().baseUrl(baseUrl).client(client).callbackExecutor(MAIN_THREAD).addCallAdapterFactory(
                RxJava2CallAdapterFactory.create()).addConverterFactory(
                GsonConverterFactory.create()).build();
    }


    //设置允许访问的URL地址
    protected static HostnameVerifier getHostnameVerifier(final String[] verifyUrl) {
        // Accepts only host names equal to an entry of verifyUrl, ignoring case: {"a.b"} accepts
        // "A.B" but not "c.a.b". The session is not inspected, an empty array rejects every host,
        // and a null array throws.
        return new HostnameVerifier() {
            public boolean verify(String hostname, SSLSession session) {
                boolean ret = false;
                for (String host : verifyUrl) {
                    if (host.equalsIgnoreCase(hostname)) {
                        ret = true;
                    }
                }
                return ret;
            }
        };
    }

    /**
     * Builds a socket factory whose trust store holds only the X.509 certificates in the given raw
     * resource ids, so a server is accepted only if its chain leads to one of them. Any failure,
     * including a null array or an unreadable resource, is logged and yields null, so callers must
     * check the result.
     */
    protected static SSLSocketFactory getSSLSocketFactory(Context context, int[] certificates) {
        if (context == null) {
            throw new NullPointerException("context == null");
        }
        SSLSocketFactory ssfFactory = null;
        try {
            CertificateFactory cf;
            // Create a KeyStore containing our trusted CAs
            KeyStore keyStore;

            cf = CertificateFactory.getInstance("X.509");
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null input creates an empty in-memory store instead of reading one.
            keyStore.load(null, null);

            for (int i = 0; i < certificates.length; i++) {
                InputStream caInput;
                Certificate ca;
                // Load CAs from an InputStream
                caInput = context.getResources().openRawResource(certificates[i]);
                ca = cf.generateCertificate(caInput);
                // Aliases are the array indexes "0", "1" and so on, so each certificate gets a
                // distinct entry.
                keyStore.setCertificateEntry(String.valueOf(i), ca);
                if (caInput != null) {
                    caInput.close();
                }
            }

            // Create an SSLContext that uses our TrustManager
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory tmf =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            // No key managers are given, so no client certificate is offered.
            sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());

            // Create an ssl socket factory that trusts only the loaded CAs
            ssfFactory = sslContext.getSocketFactory();

        } catch (Exception e) {
            AppLogger.debug("SSLSocketFactory:Exception");
            e.printStackTrace();
        }

        return ssfFactory;
    }
}
