/*
 * Holds app-wide state in static fields that onCreate fills once at process start: the application
 * Context, the API base URLs from string resources, the connectivity service, the database helper
 * and store, the session and the screen size. The static helpers read those fields, so helpers
 * such as isNetworkAvailable, isPackageInstalled, setPaintColor and getStore give a usable result
 * only after onCreate has run. Other helpers build a progress dialog, format the current UTC date
 * and time, and choose between API-level variants of calls.
 */
package pack.ala.ala_cloudrun.application;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.exception.ApiException;
import pack.ala.ala_cloudrun.application.storage.AppStore;
import pack.ala.ala_cloudrun.application.storage.DbHelper;

public class ApplicationManager extends Application {

    /**
     * Set from getApplicationContext() in onCreate, so it lives as long as the process rather than
     * any Activity. It is null before onCreate.
     */
    public static Context context;//全局Context
    private static AppSession session;
    private static AppStore appStore;             //程式資料
    /**
     * Holds only the most recently built dialog, because each showProcessDialog call replaces it.
     */
    private static Dialog processDialog = null;
    private static DbHelper dbHelper;
    private static ConnectivityManager connectivityManager;         //網路狀態監測
    private static NetworkInfo activeNetworkInfo;                   //網路狀態監測器
    /**
     * These are normalized by initScreenSize, so height is the longer side of the display and
     * width is the shorter.
     */
    private static int screenHeight;
    private static int screenWidth;
    //測試 & 發布環境
    private static String publicApiUrl,devApiUrl;

    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());


    /**
     * getColor(int, Theme) exists from API 23, so older devices use the one-argument form. mColor
     * is a color resource id, not a color value, and the theme passed is null.
     */
    public static void setPaintColor(Paint paint,int mColor){
        if(isMarshmallowOrAbove()){
            paint.setColor(context.getResources().getColor(mColor,null));
        }else{
            paint.setColor(context.getResources().getColor(mColor));
        }
    }

    public static boolean isMarshmallowOrAbove() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }
    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static String getPublicApiUrl(){
        return publicApiUrl;
    }

    public static AppConfig getConfig() {
        return AppConfig.getInstance();
    }

    public static AppSession getSession() {
        return session;
    }

    public static Context getAppContext() {
        return context;
    }

    /**
     * Only prints the stack trace of an ApiException that carries msg. Nothing reaches the caller.
     */
    public static void logError(String msg) {
        try {
            throw new ApiException(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true when the package manager returns info for packagename. A missing package raises
     * NameNotFoundException, which is printed, and the method then returns false.
     */
    public static boolean isPackageInstalled(String packagename) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds the dialog from the caller's context but does not show it, so the caller must call
     * show() and later dismiss(). It is not cancelable, so back presses and outside taps leave it
     * open.
     */
    public static Dialog showProcessDialog(Context context) {
        processDialog = new Dialog(context);
        processDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        processDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        processDialog.setCancelable(false);
        processDialog.setContentView(R.layout.view_dialog_process);
        return processDialog;
    }

    public static AppStore getStore() {
        return appStore;
    }

    /**
     * The shared formatter is set to UTC on every call, so the result is the UTC clock, not local
     * time, on the 24-hour clock.
     */
    public static String getUtcTime() {
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return timeFormat.format(new Date());
    }

    /**
     * Follows the same pattern as getUtcTime. The UTC calendar date can differ from the local date
     * near midnight.
     */
    public static String getUtcDate() {
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(new Date());
    }

    //檢查網路是否可用
    public static boolean isNetworkAvailable() {
        // Needs connectivityManager from onCreate. Returns true only when an active network exists
        // and reports both connected and available; no active network gives false.
        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return false;
        } else {
            return activeNetworkInfo.isAvailable();
        }
    }

    public static String getDevApiUrl() {
        return devApiUrl;
    }

    public static boolean isNougatOrAbove(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    private void initScreenSize(DisplayMetrics dm){
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        int temp;
        // Example: getRealMetrics in landscape gives 1920 x 1080, and the swap stores width 1080
        // and height 1920, so the values do not depend on orientation at launch.
        if(screenHeight < screenWidth){
            temp = screenWidth;
            screenWidth = screenHeight;
            screenHeight = temp;
        }
        AppLogger.debug("width:" + screenWidth);
        AppLogger.debug("height:" + screenHeight);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        publicApiUrl = getString(R.string.api_url_pub);
        devApiUrl = getString(R.string.api_url_dev);
        // Crashlytics starts before the remaining setup, so crashes in the steps below are
        // reported.
        Fabric.with(this, new Crashlytics());
        AppInitializer.init();
        AppLog.init();
        AppLogger.init();

        // context must be set before the lines below: DbHelper gets it directly, and the receiver
        // goes through the static helpers.
        context = getApplicationContext();
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);  //網路狀態偵測
        // Creating NetWorkStateReceiver loads its class, and its static initializer calls
        // isNetworkAvailable, so connectivityManager must be assigned on the line above first. The
        // receiver is not unregistered here.
        registerReceiver(new NetWorkStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));  //網路狀態變化通知監聽器
        dbHelper = new DbHelper(context);   //初始化資料庫處理程式
        appStore = AppStore.getInstance(dbHelper);         //初始化資料存儲程式
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        initScreenSize(dm);
        session = AppSession.getInstance();
        // Called for the side effect of AppConfig.getInstance(); the returned config is discarded.
        getConfig();      //初始化應用程式配置
    }


}
