/*
 * Base for the app's screens: onCreate registers the screen with ActivityCollector and onDestroy
 * closes its spinner and unregisters it, so subclasses that override these must call super. Server
 * calls start from getApiService and getRequest, and errors end in showErrorMessage, which can
 * lead to logoutCleanData. Permission requests keep one pending callback that
 * onRequestPermissionsResult hands back once.
 */
package pack.ala.ala_cloudrun.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.TextView;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.api.ApiConstants;
import pack.ala.ala_cloudrun.api.ApiService;
import pack.ala.ala_cloudrun.api.ErrorManager;
import pack.ala.ala_cloudrun.api.Utils;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import pack.ala.ala_cloudrun.application.NetworkStateListener;
import pack.ala.ala_cloudrun.application.callback.ApiCallback;
import pack.ala.ala_cloudrun.application.callback.PermissionCallback;
import pack.ala.ala_cloudrun.widget.dialog.MessageDialog;

import io.reactivex.schedulers.Schedulers;

/**
 * What every screen of the app shares: the server, the progress and message dialogs, permissions
 * and the image helpers.
 */
public class BaseActivity extends AppCompatActivity implements NetworkStateListener {
    private static final int REQUEST_PERMISSION = 9000;
    private static final String[] ALL_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final String[] BLE_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION};
    private static final String[] STORE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    protected Context mContext;
    /**
     * Held so that repeated showProcessDialog calls reuse the one showing dialog, and so that
     * onDestroy can dismiss it.
     */
    protected Dialog processDialog;
    /**
     * The one callback waiting for a system permission answer; a newer request replaces it, and
     * the older callback is then never called.
     */
    private PermissionCallback permissionCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Dismisses before super.onDestroy so that no dialog stays attached to a screen that is
        // being destroyed.
        dismissProcessDialog();
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void statusChanged(boolean netStatus) {
    }

    /**
     * Hands the server's ApiService to the callback when the network can be used; otherwise says
     * so and calls onFailure. Downloads (API_NONE) get the client with the longer time-outs.
     */
    protected void getApiService(int apiCode, ApiCallback callback) {
        if (!ApplicationManager.isNetworkAvailable()) {
            getDialog("", getString(R.string.network_not_available));
            callback.onFailure();
            return;
        }
        String url = ApplicationManager.getPublicApiUrl();
        // Each call builds its service with create(); none is kept between calls.
        ApiService service = (apiCode == ApiConstants.API_NONE ? Utils.GetRetrofitLonger(url) : Utils.GetRetrofit(url))
                .create(ApiService.class);
        callback.onPermissionGranted(service);
    }

    /**
     * The request body: the map as a JSON object.
     */
    protected RequestBody getRequest(Map<?, ?> map) {
        // JSONObject wraps the values, so nested maps and collections become nested JSON in the
        // body.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());
    }

    protected void showProcessDialog() {
        // Makes a new dialog only when none is showing, so nested calls show one spinner; one
        // dismiss then hides it, however many show calls came before.
        if (processDialog == null || !processDialog.isShowing()) {
            processDialog = ApplicationManager.showProcessDialog(this);
            processDialog.show();
        }
    }

    protected void dismissProcessDialog() {
        // Does nothing when no spinner was ever shown or it is already gone, so any path,
        // onDestroy included, can call it.
        if (processDialog != null && processDialog.isShowing()) {
            processDialog.dismiss();
        }
    }

    protected MessageDialog getDialog(String title, String message) {
        return new MessageDialog(this).setTitle(title).setMessage(message).show();
    }

    /**
     * Shows the message for the server's msgCode; a code that ends the login leads back to the
     * entry screen once the message is confirmed.
     */
    protected void showErrorMessage(String msgCode) {
        dismissProcessDialog();
        ErrorManager.ErrorModel error = ErrorManager.getParseErrorCode(msgCode);
        MessageDialog dialog = getDialog("", error.getErrorMessage());
        if (error.isLogOut()) {
            // Only log-out codes get a listener, so the user leaves the screen after confirming,
            // not when the message appears.
            dialog.setOnConfirmListener(this::logoutCleanData);
        }
    }

    /**
     * Forgets the logged-in user and shows the entry screen; a second call finds the screens
     * already closing and does no more.
     */
    protected void logoutCleanData() {
        dismissProcessDialog();
        // The user data is cleared before the finishing check, so even a call from a closing
        // screen forgets the login.
        ApplicationManager.getSession().clearUserInfo();
        if (isFinishing()) {
            return;
        }
        // Closes every screen, this one included, before the entry screen starts, so back
        // navigation cannot return to a logged-in screen.
        ActivityCollector.finishAll();
        startActivity(CheckVersionActivity.getStartIntent(this));
    }

    /**
     * Sends a line to the server's device log; answers and errors are ignored.
     */
    protected void updateLog(String message) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", ApplicationManager.getSession().getUserInfo().getToken());
        map.put("message", message);
        // Subscribes on the io scheduler and drops both outcomes, so a failed upload is never
        // reported and the screen never waits.
        Utils.GetRetrofit(ApplicationManager.getPublicApiUrl()).create(ApiService.class)
                .uploadLog(getRequest(map))
                .subscribeOn(Schedulers.io())
                .subscribe(o -> {
                }, throwable -> {
                });
    }

    protected void getAllPermission(PermissionCallback callback) {
        requestPermissions(ALL_PERMISSIONS, callback);
    }

    protected void getBlePermission(PermissionCallback callback) {
        requestPermissions(BLE_PERMISSIONS, callback);
    }

    protected void getStorePermission(PermissionCallback callback) {
        requestPermissions(STORE_PERMISSIONS, callback);
    }

    /**
     * Asks only for the permissions not yet granted; when all are held, the callback runs at once
     * and no system dialog appears.
     */
    private void requestPermissions(String[] permissions, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onPermissionGranted();
            return;
        }
        permissionCallback = callback;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION || permissionCallback == null) {
            return;
        }
        PermissionCallback callback = permissionCallback;
        // Cleared before calling out, so each request's callback runs once, even if that callback
        // starts another request.
        permissionCallback = null;
        // One denial fails the whole request; for example, location granted but storage denied
        // gives onFailure.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onFailure();
                return;
            }
        }
        callback.onPermissionGranted();
    }

    protected void setUnderline(TextView textView) {
        // ORs the underline flag into the paint's flags so that flags already set stay;
        // anti-aliasing smooths the drawn line.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
    }

    /**
     * The picture in a base64 text, or null when the text holds none.
     */
    protected Bitmap base64ToBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    protected String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect; NO_WRAP keeps the text on one line
        // without newlines.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    protected Bitmap decodeBitmapFromBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Decodes a picture no larger than it needs to be for a view of the given size.
     */
    public static Bitmap decodeBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        int inSampleSize = 1;
        // Doubles the sample size while halving again still leaves both sides at least the
        // requested size. For a 2000x1000 picture and a 300x200 view: 1000x500 fits, so 2; 500x250
        // fits, so 4; 250 is under 300, so it stops at 4 and decodes about 500x250. A requested
        // size of zero or less keeps 1.
        while (reqWidth > 0 && reqHeight > 0
                && options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
