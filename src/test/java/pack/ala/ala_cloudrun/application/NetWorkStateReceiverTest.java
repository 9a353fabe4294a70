/*
 * Checks that NetWorkStateReceiver turns Android's connectivity broadcasts into calls to its
 * listeners, each of which is handed a boolean for the network's new state. Each test registers a
 * listener that appends to a list and reshapes Robolectric's ConnectivityManager. It then sends
 * CONNECTIVITY_ACTION and idles the main looper so the receivers run. The list afterwards shows
 * exactly what the listeners were told.
 */
package pack.ala.ala_cloudrun.application;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pack.ala.ala_cloudrun.AppTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app hears of connectivity changes as Android broadcasts them, and its network listeners
 * are told of each change, once.
 */
public class NetWorkStateReceiverTest extends AppTest {

    @Test
    public void listenersAreToldWhenTheNetworkGoesAndComesBack() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        List<Boolean> told = new ArrayList<>();
        // Listeners are added on the class itself, not on an instance.
        NetWorkStateReceiver.addListener(told::add);

        // With no networks, the device reads as offline.
        shadowOf(connectivity).clearAllNetworks();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is sent twice while still offline: listeners must be told false only once,
        // not once per broadcast.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcast receivers run on the main looper, and idling it delivers the queued
        // broadcasts.
        shadowOf(Looper.getMainLooper()).idle();
        // A connected Wi-Fi network with id 1 brings the device back online.
        shadowOf(connectivity).addNetwork(ShadowNetwork.newInstance(1), ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        // One false for the drop and one true for the return, in that order.
        assertEquals(Arrays.asList(false, true), told);
    }

    /**
     * A tablet with Wi-Fi and no mobile radio, on an Android older than 6.0.
     */
    @Test
    public void aWifiOnlyDeviceBeforeMarshmallowIsToldOfItsWifi() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        List<Boolean> told = new ArrayList<>();
        NetWorkStateReceiver.addListener(told::add);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static final field that Robolectric lets tests overwrite; LOLLIPOP_MR1
        // selects a release older than 6.0.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            // There is no mobile network info, as on a Wi-Fi-only device.
            shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
            shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // The version is restored in finally, so a failure here does not leave later tests on
            // the older release.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        // Only the last value is checked: whatever came before, the connected Wi-Fi must end as
        // true.
        assertEquals(true, told.get(told.size() - 1));
    }
}
