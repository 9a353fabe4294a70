// Stand-in for the maker's app core library (app.core.common), which no registry serves: only the
// members the app calls. The treadmill the app may use now: the session's device while it is bound
// and connected (application/AppSession, AppConfig), else none.
package app.core.common.util;

import com.alatech.alable.data.BleDevice;

import pack.ala.ala_cloudrun.application.ApplicationManager;

public class DeviceManager {
    private static final DeviceManager instance = new DeviceManager();

    /**
     * The connected treadmill, null when none is bound and connected; read afresh by getInstance.
     */
    public BleDevice bleDevice;

    public static synchronized DeviceManager getInstance() {
        pack.ala.ala_cloudrun.ala_ble.BleDevice device = ApplicationManager.getSession().getDevice();
        if (device.getState() != pack.ala.ala_cloudrun.ala_ble.BleDevice.STATE_CONNECTED) {
            instance.bleDevice = null;
        } else if (instance.bleDevice == null
                || !instance.bleDevice.getDevice().getDeviceAddress().equals(device.getDeviceAddress())) {
            instance.bleDevice = new BleDevice(device);
        }
        return instance;
    }
}
