/*
 * Tracks whether any network is connected and tells registered listeners when that answer flips.
 * The static flag starts from ApplicationManager.isNetworkAvailable() when the class loads. Each
 * connectivity or Wi-Fi state broadcast recomputes connectivity. Only on a change does it store
 * the new value and call statusChanged on every listener in the list. The flag and the list are
 * static, so all receiver instances share them.
 */
package pack.ala.ala_cloudrun.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;

public class NetWorkStateReceiver extends BroadcastReceiver {

    // 記錄網路狀態 true代表連上了 false則是斷開了。
    public static boolean networkAvailable = ApplicationManager.isNetworkAvailable();

    //監聽器集
    private static ArrayList<NetworkStateListener> listeners = new ArrayList<>();

    //監聽器註冊,若該監聽器不存在就增加,存在就略過
    public static void addListener(NetworkStateListener listener) {
        // contains() compares with equals(), so an equal listener is never added twice. A listener
        // stays until removeListener takes it out.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    //監聽器註銷
    public static void removeListener(NetworkStateListener listener) {
        // Uses equals(), so removing a listener that is not in the list does nothing.
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.info("Action:" + intent.getAction());
        boolean isInternetConnected;
        // Any other action returns early and leaves the stored state and listeners untouched.
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())
                || ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // From API 23 each known network is checked, and one connected network is enough. An
            // empty array gives false.
            if (ApplicationManager.isMarshmallowOrAbove()) {
                Network[] allNetworks = connectivityManager.getAllNetworks();
                isInternetConnected = false;
                for (int i = 0; i < allNetworks.length; i++) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(allNetworks[i]);
                    if (networkInfo != null && networkInfo.isConnected()) {
                        isInternetConnected = true;
                    }
                }
            } else {
                // Below API 23 only the Wi-Fi and mobile types are checked; the four branches
                // amount to Wi-Fi OR mobile connected. A device without one of the radios (e.g. a
                // Wi-Fi-only tablet) gets null for it, which counts as not connected.
                NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mMobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                boolean wifiConnected = mWifi != null && mWifi.isConnected();
                boolean mobileConnected = mMobile != null && mMobile.isConnected();
                if (wifiConnected && mobileConnected) {
                    AppLogger.debug("WIFI已連接,移動數據已連接");
                    isInternetConnected = true;
                } else if (wifiConnected && !mobileConnected) {
                    AppLogger.debug("WIFI已連接,移動數據已斷開");
                    isInternetConnected = true;
                } else if (!wifiConnected && mobileConnected) {
                    AppLogger.debug("WIFI已斷開,移動數據已連接");
                    isInternetConnected = true;
                } else {
                    AppLogger.debug("WIFI已斷開,移動數據已斷開");
                    isInternetConnected = false;
                }
            }
        } else {
            //其他網路狀態
            return;
        }

        //若狀態改變才會通知(以上判斷了四種狀況，是否當前狀態與之前不同)
        if (networkAvailable != isInternetConnected) {
            // Example: the stored value is true and a broadcast finds nothing connected, so the
            // flag becomes false and each listener gets statusChanged(false). A second identical
            // broadcast then notifies no one.
            networkAvailable = isInternetConnected;         //網路狀態更改

            if (listeners.size() <= 0) {
                return;
            }

            //向監聽器發送狀態改變通知
            for (NetworkStateListener listener : listeners) {
                // Listeners are called in registration order, on the thread that runs onReceive.
                // That is the main thread for a receiver registered without a handler.
                listener.statusChanged(isInternetConnected);
            }
        }
    }
}
