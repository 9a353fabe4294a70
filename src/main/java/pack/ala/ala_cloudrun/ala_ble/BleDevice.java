package pack.ala.ala_cloudrun.ala_ble;

import android.text.TextUtils;

/**
 * The treadmill the session holds.
 */
public class BleDevice {
    private String serialNumber;

    public String getSerialNumber() {
        return TextUtils.isEmpty(serialNumber) ? "" : serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
