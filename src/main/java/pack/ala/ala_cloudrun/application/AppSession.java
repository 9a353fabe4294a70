/*
 * Keeps the user, the treadmill, the settings and this install's id, each read from AppStore when
 * the session is built and written back on every change. The getters never return null for the
 * user, the device or the settings; they create empty objects on demand, which are not stored
 * until a setter runs. setDevice is the only change that notifies update listeners, and AppConfig
 * calls it for each link event. The heart-rate device, the notice and the two end times live in
 * memory only.
 */
package pack.ala.ala_cloudrun.application;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import pack.ala.ala_cloudrun.ala_ble.BleDevice;
import pack.ala.ala_cloudrun.application.storage.AppStore;
import pack.ala.ala_cloudrun.data.AppSettings;
import pack.ala.ala_cloudrun.data.PhoneInfo;
import pack.ala.ala_cloudrun.model.UserInfo;

/**
 * The logged-in user, the bound treadmill and this install's device id, kept in AppStore so that
 * they survive a restart of the app.
 */
public class AppSession {
    /**
     * Keys in AppStore; renaming one makes an existing install lose what it stored under it.
     */
    private static final String KEY_USER = "user";
    private static final String KEY_DEVICE = "device";
    private static final String KEY_DEVICE_ID = "deviceId";
    private static final String KEY_SETTINGS = "settings";
    private static AppSession instance;

    private final AppStore store;
    private UserInfo userInfo;
    private BleDevice device;
    /**
     * Never stored or replaced: the same object for the session's whole life.
     */
    private final BleDevice heartRateDevice = new BleDevice();
    private AppSettings settings;
    private final Notice notice = new Notice();
    private final List<UpdateListener> updateListeners = new ArrayList<>();
    private final Holder deviceIdHolder;
    /**
     * Memory only, so both are 0 again after each restart.
     */
    private long countDownEndTime;
    private long verificationEndTime;

    /**
     * A value read at the time it is asked for.
     */
    public interface Holder {
        String getValue();
    }

    /**
     * The notice the home screen's marquee shows; none while its text is empty.
     */
    public static class Notice {
        private String text;

        public boolean hasNotice() {
            return !TextUtils.isEmpty(text);
        }

        public String getText() {
            return TextUtils.isEmpty(text) ? "" : text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * The id is made once per store: a random UUID saved on first run and read back later; the
     * holder then returns that same string without reading the store again.
     */
    private AppSession(AppStore store) {
        this.store = store;
        refreshSession();
        String deviceId = store.getString(KEY_DEVICE_ID);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            store.putString(KEY_DEVICE_ID, deviceId);
        }
        final String id = deviceId;
        deviceIdHolder = () -> id;
    }

    /**
     * A different store from ApplicationManager gives a fresh session read from it.
     */
    public static synchronized AppSession getInstance() {
        if (instance == null || instance.store != ApplicationManager.getStore()) {
            instance = new AppSession(ApplicationManager.getStore());
        }
        return instance;
    }

    /**
     * Reads the user, the treadmill and the settings again from the store.
     */
    public void refreshSession() {
        // Replaces the objects in memory with what the store holds, so unsaved changes to them are
        // lost.
        userInfo = store.getObject(KEY_USER, UserInfo.class);
        device = store.getObject(KEY_DEVICE, BleDevice.class);
        settings = store.getObject(KEY_SETTINGS, AppSettings.class);
    }

    public UserInfo getUserInfo() {
        // The empty user made here is not stored until saveUserInfo.
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    public String getUserId() {
        return getUserInfo().getUserId();
    }

    public String getUserName() {
        return getUserInfo().getName();
    }

    public String getUserIcon() {
        return getUserInfo().getAvatar();
    }

    public void saveUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        store.putObject(KEY_USER, userInfo);
    }

    public void clearUserInfo() {
        userInfo = null;
        store.remove(KEY_USER);
    }

    public Holder getTokenHolder() {
        // The token is read on each getValue, so a later login or logout changes the value without
        // a new holder.
        return () -> getUserInfo().getToken();
    }

    public Holder getDeviceIdHolder() {
        return deviceIdHolder;
    }

    public BleDevice getDevice() {
        if (device == null) {
            device = new BleDevice();
        }
        return device;
    }

    public BleDevice getHeartRateDevice() {
        return heartRateDevice;
    }

    public void setDevice(BleDevice device) {
        this.device = device;
        store.putObject(KEY_DEVICE, device);
        // Listeners run on the calling thread, in the order they were added, over a copy, so one
        // may remove itself.
        for (UpdateListener listener : new ArrayList<>(updateListeners)) {
            listener.update();
        }
    }

    /**
     * Forgets the bound treadmill: the session holds the given empty device instead.
     */
    public void unbindDevice(BleDevice emptyDevice) {
        setDevice(emptyDevice);
    }

    public void addUpdateListener(UpdateListener listener) {
        if (!updateListeners.contains(listener)) {
            updateListeners.add(listener);
        }
    }

    public void removeUpdateListener(UpdateListener listener) {
        updateListeners.remove(listener);
    }

    public AppSettings getSettings() {
        if (settings == null) {
            settings = new AppSettings();
        }
        return settings;
    }

    public void setMarqueeEnabled(boolean enabled) {
        // getSettings makes sure an object exists before it is stored.
        getSettings().setMarqueeEnabled(enabled);
        store.putObject(KEY_SETTINGS, settings);
    }

    public void setNotificationEnabled(boolean enabled) {
        getSettings().setNotificationEnabled(enabled);
        store.putObject(KEY_SETTINGS, settings);
    }

    public Notice getNotice() {
        return notice;
    }

    /**
     * The phone's IMEI, or none when the app may not read it.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public PhoneInfo getPhoneInfo() {
        // A PhoneInfo comes back even when the read fails, with a null IMEI.
        String imei = null;
        try {
            TelephonyManager telephony = (TelephonyManager) ApplicationManager.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephony.getDeviceId();
        } catch (SecurityException | UnsupportedOperationException e) {
            AppLogger.warn("imei:" + e.getMessage());
        }
        return new PhoneInfo(imei);
    }

    public long getCountDownEndTime() {
        return countDownEndTime;
    }

    public void setCountDownEndTime(long countDownEndTime) {
        this.countDownEndTime = countDownEndTime;
    }

    public long getVerificationEndTime() {
        return verificationEndTime;
    }

    public void setVerificationEndTime(long verificationEndTime) {
        this.verificationEndTime = verificationEndTime;
    }
}
