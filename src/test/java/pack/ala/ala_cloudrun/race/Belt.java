package pack.ala.ala_cloudrun.race;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import pack.ala.ala_cloudrun.ala_ble.GattCallback;

import static org.robolectric.Shadows.shadowOf;

/**
 * The treadmill's records as the race sees them: each one reaches the app the way the treadmill's
 * notifications do, as the Bluetooth service's data broadcast with a frame (BleDataParser).
 */
class Belt {
    private int sequence;
    private int[] state;
    /**
     * The records' checksum byte comes out wrong (the XOR still fits).
     */
    boolean garbled;

    /**
     * From now on the treadmill reports this state code, time, distance and speed (0.1 km/h).
     */
    void set(int code, int seconds, int metres, int speed) {
        state = new int[]{code, seconds, metres, speed};
        second();
    }

    /**
     * A second passes: the treadmill sends its record (type 57), once it has one.
     */
    void second() {
        if (state == null) return;
        int code = state[0], seconds = state[1], metres = state[2], speed = state[3];
        int[] frame = new int[20];
        frame[0] = sequence++ & 0xFF;
        frame[1] = 0x39;
        frame[2] = code;
        put(frame, 3, seconds);
        put(frame, 5, metres);
        put(frame, 7, speed);
        put(frame, 9, metres / 20);
        frame[15] = 120;
        frame[16] = 150;
        for (int i = 4; i <= 16; i += 2) frame[18] += frame[i];
        frame[18] = (frame[18] + (garbled ? 1 : 0)) & 0xFF;
        StringBuilder hex = new StringBuilder();
        for (int i = 1; i < 19; i++) frame[19] ^= frame[i];
        for (int b : frame) hex.append(hex.length() == 0 ? "" : ",").append(String.format("%02X", b));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(GattCallback.ACTION_DATA_AVAILABLE)
                .putExtra(GattCallback.EXTRA_DATA, hex.toString()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void put(int[] frame, int at, int value) {
        frame[at] = value >> 8 & 0xFF;
        frame[at + 1] = value & 0xFF;
    }
}
