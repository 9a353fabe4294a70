package pack.ala.ala_cloudrun.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

/**
 * The app's configuration, made once when the application starts: it fills AppInfo from the
 * package, Build and Locale.
 */
public class AppConfig {
    private static AppConfig instance;
    private Context context;

    private AppConfig(Context context) {
        initAppInfo(context);
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null || instance.context != ApplicationManager.getAppContext()) {
            instance = new AppConfig(ApplicationManager.getAppContext());
        }
        return instance;
    }

    private void initAppInfo(Context context) {
        this.context = context;
        AppInfo.deviceType = "Android";
        AppInfo.deviceName = Build.MANUFACTURER + " " + Build.MODEL;
        AppInfo.deviceOSVersion = Build.VERSION.RELEASE;
        Locale locale = Locale.getDefault();
        AppInfo.language = locale.getLanguage();
        AppInfo.regionCode = locale.getCountry();
        AppInfo.countryCode = locale.getCountry();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            AppInfo.appVersionCode = String.valueOf(info.versionCode);
            AppInfo.appVersionName = info.versionName;
            AppInfo.versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.error("package info:" + e.getMessage());
        }
    }
}
