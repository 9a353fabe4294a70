package pack.ala.ala_cloudrun.api;

import android.content.Context;
import android.text.TextUtils;

import b.c_2;
import b.g;
import b.h;
import b.j;
import b.t;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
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

/**
 * Builds Retrofit clients that share one header interceptor, parse bodies with Gson and return
 * RxJava2 types.
 */
public class Utils {

    // Adds the device and app headers to every request
    private static t interceptor = chain -> {
        c_2 originalRequest = chain.c();
        g credentials = originalRequest.h().c().q();
        c_2 newRequest =
                originalRequest.k().h(credentials).c("Accept", "multipart/form-data").c("Accept-Encoding", "gzip/deflate").c(
                        "Content-Type", "multipart/form-data").c("charset", "utf-8").c("Authorization", "required").c("deviceType", TextUtils.isEmpty(
                        AppInfo.deviceType) ? "" : AppInfo.deviceType).c("deviceName", TextUtils.isEmpty(
                        AppInfo.deviceName) ? "" : AppInfo.deviceName).c("deviceOSVersion", TextUtils.isEmpty(
                        AppInfo.deviceOSVersion) ? "" : AppInfo.deviceOSVersion).c("deviceID", ApplicationManager.getSession().getDeviceIdHolder().getValue()).c("equipmentSN", TextUtils.isEmpty(
                        AppInfo.equipmentSN) ? "" : AppInfo.equipmentSN).c("appName", TextUtils.isEmpty(
                        "AlaCloudRun") ? "" : "AlaCloudRun").c("appVersionCode", TextUtils.isEmpty(
                        AppInfo.appVersionCode) ? "" : AppInfo.appVersionCode).c("appVersionName", TextUtils.isEmpty(
                        AppInfo.appVersionName) ? "" : AppInfo.appVersionName).c("language", TextUtils.isEmpty(
                        AppInfo.language) ? "" : AppInfo.language).c("regionCode", TextUtils.isEmpty(
                        AppInfo.regionCode) ? "" : AppInfo.regionCode).g();

        return chain.b(newRequest);
    };

    public static Retrofit GetRetrofit(String baseUrl) {
        ApplicationManager.getAppContext();
        h client =
                new j().a(interceptor).e(false).d(60L,
                                                                                    TimeUnit.SECONDS).f();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client).addCallAdapterFactory(
                RxJava2CallAdapterFactory.create()).addConverterFactory(
                GsonConverterFactory.create()).build();

        return retrofit;
    }

    /**
     * Same as GetRetrofit except for the client builder settings, which use minute-scale durations
     * here.
     */
    public static Retrofit GetRetrofitLonger(String baseUrl) {
        h client =
                new j().a(interceptor).c(10L,
                                                                                    TimeUnit.MINUTES).d(10L,
                                                                                                                                  TimeUnit.MINUTES).b(
                        1L,
                        TimeUnit.MINUTES).f();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client).addCallAdapterFactory(
                RxJava2CallAdapterFactory.create()).addConverterFactory(
                GsonConverterFactory.create()).build();
        return retrofit;
    }


    //设置允许访问的URL地址
    protected static HostnameVerifier getHostnameVerifier(final String[] verifyUrl) {
        HostnameVerifier TRUSTED_VERIFIER = new HostnameVerifier() {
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
        return TRUSTED_VERIFIER;
    }

    /**
     * Returns a factory that trusts only the CAs in the given raw resources. It returns null if
     * any step throws, so callers must handle null. A null context fails at once instead of
     * returning null.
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
            keyStore.load(null, null);

            // Each certificate is stored under its array index ("0", "1", ...) so aliases never
            // collide. An empty array leaves the key store with no CAs.
            for (int i = 0; i < certificates.length; i++) {
                InputStream caInput;
                Certificate ca;
                // Load CAs from an InputStream
                caInput = context.getResources().openRawResource(certificates[i]);
                ca = cf.generateCertificate(caInput);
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
            sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());

            // Create an ssl socket factory that trusts only the loaded CAs
            ssfFactory = sslContext.getSocketFactory();

        } catch (Exception e) {
            AppLogger.d("SSLSocketFactory:Exception");
            e.printStackTrace();
        }

        return ssfFactory;
    }
}
