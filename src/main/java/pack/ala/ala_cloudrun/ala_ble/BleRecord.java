/*
 * Reads the fields of one workout record from the frame that parse accepted; each getter decodes
 * its bytes again on every call.
 */
package pack.ala.ala_cloudrun.ala_ble;

/**
 * One record of the workout the treadmill sends each second (type 57, 0x39; layout in
 * BleDataParser).
 */
public class BleRecord extends BleDataParser {

    /**
     * The treadmill's state: 0 stopped, 4 belt running, 6 running the app's program, 7 program
     * ended.
     */
    public int getCode() {
        return getValue(2, 1);
    }

    /**
     * Seconds.
     */
    public int getDuration() {
        return getValue(3, 2);
    }

    /**
     * Metres.
     */
    public int getDistance() {
        return getValue(5, 2);
    }

    /**
     * Tenths of km/h.
     */
    public int getSpeed() {
        // Worked: bytes 00,64 give 100, which is 10.0 km/h.
        return getValue(7, 2);
    }

    public int getCalorie() {
        return getValue(9, 2);
    }

    public int getSteps() {
        return getValue(11, 2);
    }

    /**
     * 0 counts distance, 1 counts steps.
     */
    public int getMode() {
        return getValue(13, 1);
    }

    /**
     * Percent; negative downhill.
     */
    public int getIncline() {
        // The cast makes the byte signed: 0xFE reads as -2, and 0x05 reads as 5.
        return (byte) getValue(14, 1);
    }

    public int getHeartRate() {
        return getValue(15, 1);
    }

    public int getStepFrequency() {
        return getValue(16, 1);
    }

    /**
     * Byte 18: the sum of bytes 4, 6, ..., 16 modulo 256, as the treadmill computed it.
     */
    public int getChecksum() {
        // Returned as received; the frame's XOR byte 19 already covers this byte.
        return getValue(18, 1);
    }
}
