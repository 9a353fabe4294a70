/*
 * Turns the comma-separated hex text of one received frame into a packet object, and builds frames
 * to send. parse checks the length and the XOR byte, then picks the subclass by the type byte and
 * hands it the type and the 20 values. The subclasses and applyTo read fields through getValue and
 * getText, which index rawData, so they work only on a packet that parse accepted. frame lays out
 * only the type and the payload.
 */
package pack.ala.ala_cloudrun.ala_ble;

import android.text.TextUtils;

import pack.ala.ala_cloudrun.application.AppLogger;

/*
 * Treadmill frames. The app writes to the Nordic UART RX characteristic, the treadmill answers by
 * notifications on TX. Every frame is 20 bytes, both ways:
 *   [0]      sequence number (the sender counts 0..255; the receiver ignores it)
 *   [1]      type: the command; its answer carries the same type
 *   [2..18]  payload, unused bytes 0
 *   [19]     XOR of bytes 1..18
 * Numbers are unsigned and big-endian unless said otherwise; text is ASCII, padded with 0.
 *
 * App -> treadmill (no payload unless given):
 *   0x44 'D' (68)  device info                     -> 0x44
 *   0x47 'G' (71)  version and status              -> 0x47
 *   0x50 'P' (80)  serial number                   -> 0x50
 *   0x4F 'O' (79)  switch to OTA mode -> 0x4F, then it restarts in OTA mode (the link drops);
 *                  one already in OTA mode only answers
 *   0x52 'R' (82)  restart -> 0x52, then it restarts in application mode (the link drops)
 *   0x55 'U' (85)  OTA begin: [2..5] file length, [6..9] CRC-32 of the file   -> 0x55
 *   0x54 'T' (84)  OTA data: [2..4] offset, [5] count n (1..13), [6..5+n] file bytes -> 0x54
 *   0x45 'E' (69)  OTA end: the treadmill checks length and CRC -> 0x45, then restarts with the
 *                  new firmware (the link drops)
 *   0x53 'S' (83)  race program: [2] mode (0 distance, 1 steps), [3..4] distance m, [5] count n
 *                  of grades (one for each 100 m, repeated when the course is longer) -> 0x53
 *   0x49 'I' (73)  program grades: [2] index of the first, [3] count m (1..15), [4..3+m] grades %
 *                  (signed) -> 0x49; once all n grades are in (at once when n is 0) the program
 *                  runs from 0 s and 0 m: records carry code 6, then 7 from its distance on
 *   0x41 'A' (65)  program segment: [2..3] index, [4..5] count of segments, [6..7] seconds,
 *                  [8..9] speed 0.1 km/h, [10] incline % (signed) -> 0x41; once it has the last
 *                  segment the treadmill runs the program (state 6, then 7 at its end)
 * Treadmill -> app:
 *   0x44  [2..9] model name ("AT500"), [10..12] odometer km, [13..14] production year,
 *         [15..16] production day of the year
 *   0x47  [2] OTA status (0 application, 1 OTA mode), [3] treadmill state (a record's code),
 *         [4] MCU major, [5] MCU minor, [6] control major, [7] control minor, [8] RF major,
 *         [9] RF minor, [10] RF patch
 *   0x50  [2..17] serial number
 *   0x4F, 0x52, 0x53, 0x49  [2] result (0 done)
 *   0x55, 0x54, 0x45  [2] result (0 taken, else refused), [3..5] file bytes taken so far
 *   0x41  [2] result (0 taken, 1 refused: the belt or a program runs), [3..4] segments taken
 *   0x39 '9' (57)  record, unasked, once a second: [2] code (the treadmill's state: 0 stopped,
 *         4 belt running, 6 running the app's program, 7 program ended), [3..4] duration s,
 *         [5..6] distance m, [7..8] speed 0.1 km/h, [9..10] calories kcal, [11..12] steps,
 *         [13] mode (0 distance, 1 steps), [14] incline % (signed), [15] heart rate bpm,
 *         [16] step frequency a minute, [17] 0, [18] (sum of bytes 4, 6, ..., 16) mod 256
 * In OTA mode the treadmill sends no records and answers 0x44, 0x47 (OTA status 1), 0x50, 0x4F,
 * 0x52 and the OTA frames.
 */

/**
 * One frame from the treadmill, parsed from the hex text of EXTRA_DATA_BTM ("01,FF,..."):
 * parse returns a BleStatusPacket for type 71, a BleRecord for type 57, and itself otherwise. A
 * missing or broken frame leaves type 0.
 */
public class BleDataParser {
    /**
     * A valid frame has exactly this many values; parse rejects any other count.
     */
    public static final int FRAME_LENGTH = 20;
    public static final int TYPE_RECORD = 0x39;
    public static final int TYPE_DEVICE_INFO = 0x44;
    public static final int TYPE_VERSION_AND_STATUS = 0x47;
    public static final int TYPE_SERIAL_NUMBER = 0x50;
    public static final int TYPE_OTA_MODE = 0x4F;
    public static final int TYPE_RESTART = 0x52;
    public static final int TYPE_OTA_BEGIN = 0x55;
    public static final int TYPE_OTA_DATA = 0x54;
    public static final int TYPE_OTA_END = 0x45;
    public static final int TYPE_PROGRAM_SEGMENT = 0x41;
    /**
     * The most file bytes one OTA data frame carries, in bytes 6..18.
     */
    public static final int OTA_DATA_MAX = 13;
    public static final int TYPE_PROGRAM = 0x53;
    public static final int TYPE_PROGRAM_GRADES = 0x49;
    /**
     * The most grades one program-grades frame carries, in bytes 4..18.
     */
    public static final int PROGRAM_GRADES_MAX = 15;

    /**
     * Both keep their defaults, 0 and null, until a parse on this instance accepts a frame.
     */
    protected int type;
    protected int[] rawData;

    /**
     * Every failure returns this with type and rawData as they were, so callers check getType()
     * rather than null. Each value is masked to 0..255, so "1A" becomes 26. A frame that passes
     * comes back as a new BleStatusPacket for 0x47, a new BleRecord for 0x39, or as this for any
     * other type.
     */
    public BleDataParser parse(String hexData) {
        if (TextUtils.isEmpty(hexData)) {
            AppLogger.warn("BleDataParser: no data");
            return this;
        }
        String[] parts = hexData.split(",");
        int[] data = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                data[i] = Integer.parseInt(parts[i].trim(), 16) & 0xFF;
            }
        } catch (NumberFormatException e) {
            AppLogger.warn("BleDataParser: not hex:" + hexData);
            return this;
        }
        // A short or long frame fails on the length test before xor reads indexes 1..18; a
        // mismatch in byte 19 rejects the whole frame.
        if (data.length != FRAME_LENGTH || xor(data) != data[FRAME_LENGTH - 1]) {
            AppLogger.warn("BleDataParser: broken frame:" + hexData);
            return this;
        }
        BleDataParser packet;
        switch (data[1]) {
            case TYPE_VERSION_AND_STATUS:
                packet = new BleStatusPacket();
                break;
            case TYPE_RECORD:
                packet = new BleRecord();
                break;
            default:
                packet = this;
                break;
        }
        // These are set after the switch, so the subclasses get the same fields a plain packet
        // gets.
        packet.type = data[1];
        packet.rawData = data;
        return packet;
    }

    /**
     * XOR of bytes 1..18.
     */
    private static int xor(int[] data) {
        // Worked: a frame with type 0x47 and every payload byte 0 XORs to 0x47, so byte 19 must be
        // 0x47.
        int check = 0;
        for (int i = 1; i < FRAME_LENGTH - 1; i++) {
            check ^= data[i];
        }
        return check;
    }

    /**
     * A frame to write: type and payload set; BluetoothLeService.writeCharacteristic fills the
     * sequence number and the XOR byte.
     */
    public static byte[] frame(int type, int... payload) {
        // payload may hold at most 17 values, for bytes 2..18. Each value is cut to its low 8
        // bits, so 300 goes out as 44 and -2 goes out as 0xFE. Bytes 0 and 19 are left at 0 here.
        byte[] frame = new byte[FRAME_LENGTH];
        frame[1] = (byte) type;
        for (int i = 0; i < payload.length; i++) {
            frame[2 + i] = (byte) payload[i];
        }
        return frame;
    }

    /**
     * The packet type, 0 when there was no valid frame.
     */
    public int getType() {
        return type;
    }

    /**
     * The 20 bytes of the frame as 0..255, or null when there was no valid frame.
     */
    public int[] getRawData() {
        return rawData;
    }

    /**
     * The unsigned big-endian number in bytes from..from+count-1.
     */
    protected int getValue(int from, int count) {
        // Each step shifts the value left one byte and adds the next byte, so 00,01,F4 reads as
        // 500. Up to 3 bytes always stay positive; 4 bytes with the top bit set give a negative
        // int.
        int value = 0;
        for (int i = from; i < from + count; i++) {
            value = (value << 8) | rawData[i];
        }
        return value;
    }

    /**
     * The ASCII text in bytes from..from+count-1, up to the first 0.
     */
    protected String getText(int from, int count) {
        StringBuilder text = new StringBuilder();
        // Stops at the first 0 padding byte or at the end of the field; each byte becomes one
        // char, and surrounding spaces are trimmed afterwards.
        for (int i = from; i < from + count && rawData[i] != 0; i++) {
            text.append((char) rawData[i]);
        }
        return text.toString().trim();
    }

    /**
     * Copies what this packet tells about the treadmill into the device.
     *
     * @return whether it told anything
     */
    public boolean applyTo(BleDevice device) {
        // Records and answers that carry only a result fall to default and change nothing;
        // BleStatusPacket overrides this method for type 0x47.
        switch (type) {
            case TYPE_DEVICE_INFO:
                // Bytes 2..9 hold the name, 10..12 the odometer in km, 13..14 the year and 15..16
                // the day of the year; the numbers are stored as decimal text.
                device.setDeviceName(getText(2, 8));
                device.setDistance(String.valueOf(getValue(10, 3)));
                device.setProduction(String.valueOf(getValue(13, 2)), String.valueOf(getValue(15, 2)));
                return true;
            case TYPE_SERIAL_NUMBER:
                device.setSerialNumber(getText(2, 16));
                return true;
            default:
                return false;
        }
    }
}
