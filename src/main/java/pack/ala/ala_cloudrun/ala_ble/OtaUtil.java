/*
 * A step-driven transfer. Each send records the step it waits for and re-arms one shared timeout.
 * receiveBleData acts only on the answer type that fits the current step, so late or repeated
 * answers are dropped. Each begin or data answer reports how many bytes the treadmill holds, and
 * that count, not a local counter, sets the next offset. While running is false, answers, the
 * timeout and fail do nothing.
 */
package pack.ala.ala_cloudrun.ala_ble;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.CRC32;

import pack.ala.ala_cloudrun.application.AppLog;
import pack.ala.ala_cloudrun.application.BroadcastHandler;

/**
 * Sends a firmware file to a treadmill in OTA mode (frames in BleDataParser): it asks the status
 * and refuses a treadmill that is not in OTA mode, then sends begin (length and CRC-32), the data
 * piece by piece, each after the treadmill has taken the one before, and end. The listener hears
 * the progress and then either otaSuccess (the treadmill took and checked the file) or otaError
 * (the file cannot be read, the treadmill refuses, or it does not answer within ANSWER_TIMEOUT_MS).
 * A dropped link ends the transfer through stop(), without a listener call: the callers learn of
 * it from the disconnect broadcast. Runs on the main thread.
 */
public class OtaUtil implements BroadcastHandler {
    private static final String TAG = "OTALog";
    private static final long ANSWER_TIMEOUT_MS = 5000;

    private static final int STEP_CHECK_MODE = 1;
    private static final int STEP_BEGIN = 2;
    private static final int STEP_DATA = 3;
    private static final int STEP_END = 4;

    /**
     * Where the frames go (AppConfig's write queue).
     */
    public interface FrameWriter {
        void write(byte[] frame);
    }

    private final OtaListener listener;
    private final File file;
    private final FrameWriter writer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks in send and stop can always cancel it.
     */
    private final Runnable timeout = () -> fail("no answer");
    private byte[] firmware;
    private int step;
    /**
     * Starts at -1 so that the first progress call, even at 0 %, reaches the listener.
     */
    private int percent = -1;
    private boolean running;

    public OtaUtil(OtaListener listener, File file, FrameWriter writer) {
        this.listener = listener;
        this.file = file;
        this.writer = writer;
    }

    public void start() {
        AppLog.info(TAG, "start:" + file);
        running = true;
        send(STEP_CHECK_MODE, BleDataParser.frame(BleDataParser.TYPE_VERSION_AND_STATUS));
    }

    /**
     * Stops sending; the listener hears nothing more.
     */
    public void stop() {
        if (running) {
            AppLog.info(TAG, "stop");
        }
        running = false;
        handler.removeCallbacks(timeout);
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void receiveBleData(BleDataParser data) {
        if (!running) {
            return;
        }
        switch (data.getType()) {
            case BleDataParser.TYPE_VERSION_AND_STATUS:
                if (step != STEP_CHECK_MODE) {
                    return;
                }
                if (((BleStatusPacket) data).getOtaStatus() != 1) {
                    fail("not in OTA mode");
                    return;
                }
                try {
                    // The file is read only now, after the treadmill has confirmed OTA mode.
                    firmware = read(file);
                } catch (IOException e) {
                    fail("file:" + e.getMessage());
                    return;
                }
                CRC32 crc = new CRC32();
                crc.update(firmware);
                int[] begin = new int[8];
                put(begin, 0, 4, firmware.length);
                // getValue returns 0..2^32-1 in a long; the cast keeps the low 32 bits, and put
                // writes them back unsigned. Worked: a 70000-byte file gives the length bytes
                // 00,01,11,70.
                put(begin, 4, 4, (int) crc.getValue());
                send(STEP_BEGIN, BleDataParser.frame(BleDataParser.TYPE_OTA_BEGIN, begin));
                break;
            case BleDataParser.TYPE_OTA_BEGIN:
            case BleDataParser.TYPE_OTA_DATA:
                if (step != STEP_BEGIN && step != STEP_DATA) {
                    return;
                }
                if (data.getValue(2, 1) != 0) {
                    fail("refused at step " + step);
                    return;
                }
                // The begin answer reports 0, which starts the data at offset 0. Any piece the
                // treadmill did not take is sent again. Worked: a 30-byte file sends 13 bytes at
                // 0, then 13 at 13, then 4 at 26, then end; progress goes 0, 43, 86, 100.
                int taken = data.getValue(3, 3);
                progress(taken);
                if (taken >= firmware.length) {
                    send(STEP_END, BleDataParser.frame(BleDataParser.TYPE_OTA_END));
                } else {
                    sendData(taken);
                }
                break;
            case BleDataParser.TYPE_OTA_END:
                if (step != STEP_END) {
                    return;
                }
                // Stopped before the listener is told, so the timeout is cancelled and no later
                // frame reaches the listener.
                stop();
                if (data.getValue(2, 1) != 0) {
                    AppLog.error(TAG, "file refused");
                    listener.otaError();
                } else {
                    AppLog.info(TAG, "success");
                    listener.otaSuccess();
                }
                break;
            default:
                break;
        }
    }

    private void sendData(int offset) {
        // count is 1..13, because the last piece is shorter and an offset equal to the length
        // never reaches this method. The offset goes out in 3 bytes, which hold up to 16,777,215.
        int count = Math.min(BleDataParser.OTA_DATA_MAX, firmware.length - offset);
        int[] payload = new int[4 + count];
        put(payload, 0, 3, offset);
        payload[3] = count;
        for (int i = 0; i < count; i++) {
            // Java bytes are signed, so 0xFF is stored here as -1; the byte cast in frame turns it
            // back into 0xFF.
            payload[4 + i] = firmware[offset + i];
        }
        send(STEP_DATA, BleDataParser.frame(BleDataParser.TYPE_OTA_DATA, payload));
    }

    private void send(int step, byte[] frame) {
        // The step is set before the write so that even an answer arriving at once matches it.
        this.step = step;
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, ANSWER_TIMEOUT_MS);
        writer.write(frame);
    }

    private void progress(int taken) {
        // min caps the result at 100 % when the treadmill reports more than the file length; the
        // product is taken in long.
        int now = (int) (Math.min(taken, firmware.length) * 100L / firmware.length);
        if (now != percent) {
            percent = now;
            listener.status(now);
        }
    }

    private void fail(String reason) {
        // Only the first failure reaches the listener.
        if (!running) {
            return;
        }
        AppLog.error(TAG, "error:" + reason);
        stop();
        listener.otaError();
    }

    /**
     * Writes value big-endian into count entries from index from.
     */
    private static void put(int[] payload, int from, int count, int value) {
        // Fills from the last index backwards; >>> shifts zeros into a negative value, and bytes
        // above count are dropped.
        for (int i = count - 1; i >= 0; i--) {
            payload[from + i] = value & 0xFF;
            value >>>= 8;
        }
    }

    private static byte[] read(File file) throws IOException {
        if (!file.isFile() || file.length() == 0) {
            throw new IOException("no file " + file);
        }
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            // read may return fewer bytes than asked for, so it loops until the array is full; a
            // negative count means the file ended early.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    throw new IOException("short file " + file);
                }
                read += n;
            }
        }
        return bytes;
    }
}
