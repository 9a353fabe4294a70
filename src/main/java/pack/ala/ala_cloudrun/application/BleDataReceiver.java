/*
 * Callback through which AppConfig hands on each Bluetooth service broadcast it receives.
 */
package pack.ala.ala_cloudrun.application;

import android.content.Context;
import android.content.Intent;

/**
 * Gets each broadcast of the Bluetooth service (the four *_BTM actions) as AppConfig receives it.
 */
public interface BleDataReceiver {
    void onReceive(Context context, Intent intent);
}
