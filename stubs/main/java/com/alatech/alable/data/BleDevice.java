// Stand-in for the maker's Bluetooth library (com.alatech.alable), which no registry serves: only
// the members the app calls. The treadmill the session holds while it is connected, with the
// manager that talks to it through the app's Bluetooth layer (application/AppConfig).
package com.alatech.alable.data;

import com.alatech.alable.manager.btm.BtmTreadmillManager;

public class BleDevice {
    private final pack.ala.ala_cloudrun.ala_ble.BleDevice device;
    private final BtmTreadmillManager btmManager = new BtmTreadmillManager();

    public BleDevice(pack.ala.ala_cloudrun.ala_ble.BleDevice device) {
        this.device = device;
    }

    public pack.ala.ala_cloudrun.ala_ble.BleDevice getDevice() {
        return device;
    }

    public BtmTreadmillManager getBtmManager() {
        return btmManager;
    }
}
