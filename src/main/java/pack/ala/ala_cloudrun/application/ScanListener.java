/*
 * Callbacks that follow an AppConfig.scanLeDevice scan: whether it is running, then each found
 * device with its signal strength and raw scan record.
 */
package pack.ala.ala_cloudrun.application;

import android.bluetooth.BluetoothDevice;

/**
 * Follows a scan started by AppConfig.scanLeDevice: whether it runs, and each device it finds.
 * onLeScan may be called on a Bluetooth thread.
 */
public interface ScanListener {
    void isScanning(boolean isScanning);

    void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord);
}
