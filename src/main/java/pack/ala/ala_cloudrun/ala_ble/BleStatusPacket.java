/*
 * Decodes the status answer and copies it into a BleDevice; parse creates one for every frame
 * whose type byte is 0x47.
 */
package pack.ala.ala_cloudrun.ala_ble;

/**
 * The treadmill's answer to "version and status" (type 71, 0x47): whether it runs in OTA mode,
 * its state and its firmware versions (layout in BleDataParser).
 */
public class BleStatusPacket extends BleDataParser {

    /**
     * 1 in OTA mode, 0 in application mode.
     */
    public int getOtaStatus() {
        return getValue(2, 1);
    }

    /**
     * The treadmill's state, as a record's code (4: the belt runs).
     */
    public int getTreadmillState() {
        return getValue(3, 1);
    }

    @Override
    public boolean applyTo(BleDevice device) {
        // Any status other than 1 counts as application mode. The versions are copied as raw byte
        // values, so 0 in every part reads as unknown later.
        device.setMode(getOtaStatus() == 1 ? "OTA" : "APP");
        device.setMcuVersion(getValue(4, 1), getValue(5, 1));
        device.setControlVersion(getValue(6, 1), getValue(7, 1));
        device.setRfVersion(getValue(8, 1), getValue(9, 1), getValue(10, 1));
        return true;
    }
}
