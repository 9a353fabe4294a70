// Stand-in for the treadmill the app drives, which can't be had here: an AT500 whose Bluetooth LE
// module advertises as "BTM00100" and serves the Nordic UART service (the app writes to RX
// 6E400002-..., the treadmill notifies on TX 6E400003-..., once the app has written TX's CCCD
// 0x2902). It speaks the 20-byte frames documented at the top of the app's ala_ble/BleDataParser:
// it answers device info, version and status, and serial number, sends a record (type 57) each
// second while its belt runs, runs the app's race program (distance and grades: code 6 while it
// runs, 7 once its distance is done and the belt has stopped) and its programs of segments (a speed
// and incline for so many seconds each, codes as for the race), and restarts on command, into its
// firmware (OTA) mode or back. In OTA mode it takes a firmware image piece by piece, checks its
// length, CRC-32 and header, runs the new firmware and restarts with it. It plays the peer through
// Robolectric's Bluetooth shadows (ShadowBluetoothAdapter's LE scan callbacks, ShadowBluetoothDevice's
// GATT connection interceptor, ShadowBluetoothGatt's services and callback), on the main looper
// like Android's Bluetooth stack.
package standin.treadmill;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.zip.CRC32;

import static org.robolectric.Shadows.shadowOf;

public class StandInTreadmill {
    public static final String NAME = "BTM00100";
    public static final String MODEL = "AT500";
    private static final UUID SERVICE = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    private static final UUID RX = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    private static final UUID TX = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * A restart takes this long; the treadmill is gone meanwhile.
     */
    public static final long RESTART_MS = 3000;
    private static final long ADVERTISE_MS = 200;
    private static final long ANSWER_MS = 20;
    private static final long RECORD_MS = 1000;
    private static final byte[] IMAGE_MAGIC = "BTMF".getBytes(StandardCharsets.US_ASCII);
    private static final int IMAGE_HEADER = 14;

    public final String address;
    private final String serialNumber;
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable advertise = this::advertise;
    private final Runnable record = this::sendRecord;
    private final List<Integer> commands = new ArrayList<>();

    /**
     * The signal strength stays at -55 for every advertisement until setRssi changes it, unlike a
     * real radio, whose RSSI varies from one scan result to the next.
     */
    private int rssi = -55;
    private boolean on, otaMode;
    private int mcuMajor = 1, mcuMinor = 4;
    private final int productionYear = 2018, productionDay = 152;
    private double odometerMetres = 1234567;
    private Link link;
    private int sequence;

    private boolean running, checksumFault;
    private int programMetres = -1;
    private int[] grades;
    private int gradesIn;
    /**
     * A program of segments, taken or being taken: seconds, speed (0.1 km/h) and incline of each.
     */
    private int[][] segments;
    private int segmentsIn;
    private int speed = 60, incline, heartRate = 120;
    private int seconds, calories, steps;
    private double metres;

    private byte[] image;
    private long imageCrc;
    private int taken;

    /**
     * A treadmill at this address, switched off.
     */
    public StandInTreadmill(String address, String serialNumber) {
        this.address = address;
        this.serialNumber = serialNumber;
        Context context = RuntimeEnvironment.getApplication();
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(NAME);
        shadowOf(device).setGattConnectionInterceptor(gatt -> link = new Link(gatt));
    }

    /*  Switching it on and off, restarts */

    /**
     * Switches it on: it advertises, and takes back a connection the phone still waits for.
     */
    public void switchOn() {
        on = true;
        sequence = 0;
        startAdvertising();
        if (link != null && link.waiting) {
            handler.postDelayed(link::accept, ANSWER_MS);
        }
    }

    /**
     * Switches it off (or takes it out of range): the link drops, the belt stops.
     */
    public void switchOff() {
        on = false;
        running = false;
        handler.removeCallbacks(advertise);
        handler.removeCallbacks(record);
        if (link != null) {
            link.drop();
        }
    }

    /**
     * Holding its keys at switch-on starts it in OTA mode, as the app's restore screen tells.
     */
    public void startInOtaModeByKeys() {
        restart(true);
    }

    private void restart(boolean intoOtaMode) {
        switchOff();
        image = null;
        handler.postDelayed(() -> {
            otaMode = intoOtaMode;
            switchOn();
        }, RESTART_MS);
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public boolean isOn() {
        return on;
    }

    public boolean isInOtaMode() {
        return on && otaMode;
    }

    public boolean isConnected() {
        return link != null && link.connected;
    }

    /**
     * The firmware it runs, "major.minor".
     */
    public String firmwareVersion() {
        return mcuMajor + "." + mcuMinor;
    }

    /**
     * The bytes of a firmware image taken so far in OTA mode.
     */
    public int firmwareBytesTaken() {
        return image == null ? 0 : taken;
    }

    /**
     * The type of each frame the app wrote, oldest first.
     */
    public List<Integer> commands() {
        return new ArrayList<>(commands);
    }

    /**
     * A firmware image for this model: "BTMF", the model (8 bytes), major, minor, then the code.
     */
    public static byte[] firmwareImage(int major, int minor) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(IMAGE_MAGIC, 0, IMAGE_MAGIC.length);
        out.write(Arrays.copyOf(MODEL.getBytes(StandardCharsets.US_ASCII), 8), 0, 8);
        out.write(major);
        out.write(minor);
        for (int i = 0; i < 300; i++) {
            out.write((i * 31 + major * 7 + minor) & 0xFF);
        }
        return out.toByteArray();
    }

    /*  The belt */

    public void startBelt() {
        if (!on || otaMode || running) return;
        running = true;
        seconds = 0;
        metres = 0;
        calories = 0;
        steps = 0;
        handler.postDelayed(record, RECORD_MS);
    }

    /**
     * Stops the belt and ends the race program; one last record says so (code 0).
     */
    public void stopBelt() {
        if (!running && programMetres < 0 && segments == null) return;
        running = false;
        programMetres = -1;
        segments = null;
        handler.removeCallbacks(record);
        sendRecordFrame();
    }

    /**
     * Speed in km/h (0.1 steps).
     */
    public void setSpeed(double kmh) {
        speed = (int) Math.round(kmh * 10);
    }

    /**
     * Incline in percent, negative downhill.
     */
    public void setIncline(int percent) {
        incline = percent;
    }

    public void setHeartRate(int bpm) {
        heartRate = bpm;
    }

    /**
     * A firmware fault: the records' checksum (byte 18) comes out one too high.
     */
    public void setChecksumFault(boolean fault) {
        checksumFault = fault;
    }

    /**
     * The state a record and the status answer report: 6 while the race program runs, 7 once it
     * is done, else 4 while the belt runs, 0 while it stands.
     */
    private int state() {
        return programMetres >= 0 || segmentsRun() ? (running ? 6 : 7) : running ? 4 : 0;
    }

    private boolean segmentsRun() {
        return segments != null && segmentsIn == segments.length;
    }

    /**
     * A program segment (0x41), taken in order while the belt stands; with the last one the belt
     * runs the program.
     */
    private void receiveProgramSegment(byte[] frame) {
        int index = value(frame, 2, 2), count = value(frame, 4, 2);
        if (index == 0 && !running && !otaMode && count > 0) {
            segments = new int[count][];
            segmentsIn = 0;
            programMetres = -1;
        }
        if (running || segments == null || index != segmentsIn || count != segments.length) {
            send(0x41, 1, segmentsIn >> 8, segmentsIn);
            return;
        }
        segments[index] = new int[]{value(frame, 6, 2), value(frame, 8, 2), frame[10]};
        segmentsIn++;
        send(0x41, 0, segmentsIn >> 8, segmentsIn);
        if (segmentsRun()) {
            startProgram();
            followSegments();
        }
    }

    /**
     * Sets the speed and incline of the segment at this second; false once the program is over.
     */
    private boolean followSegments() {
        int end = 0;
        for (int[] segment : segments) {
            end += segment[0];
            if (seconds < end) {
                speed = segment[1];
                incline = segment[2];
                return true;
            }
        }
        return false;
    }

    /**
     * The race program has all its grades: the belt starts, at the speed set, from 0 s and 0 m.
     */
    private void startProgram() {
        handler.removeCallbacks(record);
        running = false;
        startBelt();
    }

    private void sendRecord() {
        if (running && segmentsRun() && !followSegments()) running = false;
        if (running) {
            seconds++;
            metres += speed / 36.0;
            odometerMetres += speed / 36.0;
            calories = (int) (metres * 0.06);
            int stepFrequency = stepFrequency();
            steps += stepFrequency / 60;
            if (programMetres >= 0 && grades.length > 0) incline = grades[(int) (metres / 100) % grades.length];
            if (programMetres >= 0 && metres >= programMetres) {
                metres = programMetres;
                running = false;
            }
        }
        sendRecordFrame();
        handler.postDelayed(record, RECORD_MS);
    }

    /**
     * Steps a minute: walking cadence up to 6 km/h, running cadence above.
     */
    private int stepFrequency() {
        return speed == 0 ? 0 : speed <= 60 ? 100 + speed / 2 : 150 + (speed - 60) / 4;
    }

    private void sendRecordFrame() {
        int[] p = new int[17];
        p[0] = state();
        put(p, 1, 2, seconds);
        put(p, 3, 2, (int) metres);
        put(p, 5, 2, running ? speed : 0);
        put(p, 7, 2, calories);
        put(p, 9, 2, steps);
        p[11] = 0;
        p[12] = incline & 0xFF;
        p[13] = running ? heartRate : 0;
        p[14] = running ? stepFrequency() : 0;
        int sum = 0;
        for (int i = 4; i <= 16; i += 2) sum += p[i - 2];
        p[16] = (sum + (checksumFault ? 1 : 0)) & 0xFF;
        send(0x39, p);
    }

    /*  Frames */

    private void receive(byte[] frame) {
        if (frame.length != 20) return;
        int check = 0;
        for (int i = 1; i < 19; i++) check ^= frame[i];
        if ((check & 0xFF) != (frame[19] & 0xFF)) return;
        int type = frame[1] & 0xFF;
        commands.add(type);
        switch (type) {
            case 0x44:
                int[] info = new int[15];
                text(info, 0, 8, MODEL);
                put(info, 8, 3, (int) (odometerMetres / 1000));
                put(info, 11, 2, productionYear);
                put(info, 13, 2, productionDay);
                send(type, info);
                break;
            case 0x47:
                send(type, otaMode ? 1 : 0, state(), mcuMajor, mcuMinor, 2, 1, 1, 0, 3);
                break;
            case 0x50:
                int[] sn = new int[16];
                text(sn, 0, 16, serialNumber);
                send(type, sn);
                break;
            case 0x4F:
                send(type, 0);
                if (!otaMode) handler.postDelayed(() -> restart(true), ANSWER_MS);
                break;
            case 0x53:
                send(type, otaMode ? 1 : 0);
                if (otaMode) break;
                programMetres = value(frame, 3, 2);
                segments = null;
                grades = new int[frame[5] & 0xFF];
                gradesIn = 0;
                if (grades.length == 0) startProgram();
                break;
            case 0x49:
                int first = frame[2] & 0xFF, gradeCount = frame[3] & 0xFF;
                boolean next = !otaMode && grades != null && first == gradesIn && gradeCount >= 1 && gradeCount <= 15
                        && first + gradeCount <= grades.length;
                if (next) {
                    for (int i = 0; i < gradeCount; i++) grades[first + i] = frame[4 + i];
                    gradesIn += gradeCount;
                }
                send(type, next ? 0 : 1);
                if (next && gradesIn == grades.length) startProgram();
                break;
            case 0x52:
                send(type, 0);
                handler.postDelayed(() -> restart(false), ANSWER_MS);
                break;
            case 0x55:
                int length = value(frame, 2, 4);
                boolean begin = otaMode && length > IMAGE_HEADER && length <= 0x10000;
                image = begin ? new byte[length] : null;
                imageCrc = value(frame, 6, 4) & 0xFFFFFFFFL;
                taken = 0;
                sendOta(type, begin);
                break;
            case 0x54:
                int offset = value(frame, 2, 3), count = frame[5] & 0xFF;
                boolean fits = image != null && count >= 1 && count <= 13 && offset + count <= image.length;
                if (fits && offset == taken) {
                    System.arraycopy(frame, 6, image, offset, count);
                    taken += count;
                }
                sendOta(type, fits);
                break;
            case 0x45:
                boolean good = image != null && taken == image.length && crc(image) == imageCrc && runs(image);
                sendOta(type, good);
                if (good) {
                    mcuMajor = image[12] & 0xFF;
                    mcuMinor = image[13] & 0xFF;
                    handler.postDelayed(() -> restart(false), ANSWER_MS);
                }
                break;
            case 0x41:
                receiveProgramSegment(frame);
                break;
            default:
                break;
        }
    }

    private static boolean runs(byte[] image) {
        return Arrays.equals(Arrays.copyOf(image, 4), IMAGE_MAGIC)
                && Arrays.equals(Arrays.copyOfRange(image, 4, 12), Arrays.copyOf(MODEL.getBytes(StandardCharsets.US_ASCII), 8));
    }

    private static long crc(byte[] bytes) {
        CRC32 crc = new CRC32();
        crc.update(bytes);
        return crc.getValue();
    }

    private void sendOta(int type, boolean taken) {
        send(type, taken ? 0 : 1, (this.taken >> 16) & 0xFF, (this.taken >> 8) & 0xFF, this.taken & 0xFF);
    }

    /**
     * Notifies a frame of this type and payload on TX, if the app listens.
     */
    private void send(int type, int... payload) {
        if (link == null || !link.connected || !link.notifying) return;
        byte[] frame = new byte[20];
        frame[0] = (byte) sequence++;
        frame[1] = (byte) type;
        for (int i = 0; i < payload.length; i++) frame[2 + i] = (byte) payload[i];
        for (int i = 1; i < 19; i++) frame[19] ^= frame[i];
        link.notify(frame);
    }

    private static int value(byte[] frame, int from, int count) {
        int value = 0;
        for (int i = from; i < from + count; i++) value = (value << 8) | (frame[i] & 0xFF);
        return value;
    }

    private static void put(int[] payload, int from, int count, int value) {
        for (int i = from + count - 1; i >= from; i--) {
            payload[i] = value & 0xFF;
            value >>= 8;
        }
    }

    private static void text(int[] payload, int from, int count, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i < count && i < bytes.length; i++) payload[from + i] = bytes[i];
    }

    /*  Radio */

    private void startAdvertising() {
        handler.removeCallbacks(advertise);
        handler.post(advertise);
    }

    /**
     * While on and not connected it advertises its name and service to every LE scan.
     */
    private void advertise() {
        if (!on || isConnected()) return;
        if (adapter.isEnabled()) {
            byte[] record = scanRecord();
            // Only callbacks registered through BluetoothAdapter.startLeScan, which
            // ShadowBluetoothAdapter keeps, receive these advertisements, so a scan started
            // through BluetoothLeScanner never sees this treadmill here, unlike on Android, where
            // such a scan reports the device as well.
            for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                scan.onLeScan(device, rssi, record);
            }
        }
        handler.postDelayed(advertise, ADVERTISE_MS);
    }

    /**
     * Flags, the complete local name, the 128-bit service UUID (little-endian).
     */
    private static byte[] scanRecord() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{2, 0x01, 0x06}, 0, 3);
        out.write(NAME.length() + 1);
        out.write(0x09);
        out.write(NAME.getBytes(StandardCharsets.US_ASCII), 0, NAME.length());
        out.write(17);
        out.write(0x07);
        long[] halves = {SERVICE.getLeastSignificantBits(), SERVICE.getMostSignificantBits()};
        for (long half : halves) {
            for (int i = 0; i < 8; i++) out.write((int) (half >>> (8 * i)) & 0xFF);
        }
        return out.toByteArray();
    }

    /**
     * One GATT connection from the phone: the treadmill's side of it. It stands between
     * ShadowBluetoothGatt and the app's callback, so that it sees what the app writes and decides
     * when the connection comes up.
     */
    private class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final ShadowBluetoothGatt shadow;
        final BluetoothGattCallback phone;
        final BluetoothGattCharacteristic tx;
        boolean waiting = true, connected, notifying;

        Link(BluetoothGatt gatt) {
            this.gatt = gatt;
            shadow = shadowOf(gatt);
            BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic rx = new BluetoothGattCharacteristic(RX,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            tx = new BluetoothGattCharacteristic(TX, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
            tx.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(rx);
            service.addCharacteristic(tx);
            shadow.addDiscoverableService(service);
            shadow.allowCharacteristicNotification(tx);
            phone = shadow.getGattCallback();
            shadow.setGattCallback(this);
            if (on) handler.postDelayed(this::accept, ANSWER_MS);
        }

        /**
         * The treadmill takes the connection the phone waits for.
         */
        void accept() {
            if (!on || !waiting || connected || link != this || shadow.isClosed()) return;
            waiting = false;
            connected = true;
            handler.removeCallbacks(advertise);
            shadow.notifyConnection(address);
        }

        /**
         * The connection drops; the phone must ask again to take it back.
         */
        void drop() {
            if (!connected) return;
            waiting = false;
            shadow.notifyDisconnection(address);
        }

        void notify(byte[] frame) {
            tx.setValue(frame);
            phone.onCharacteristicChanged(gatt, tx, frame.clone());
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED && !connected) {
                // The app asks to connect again: the treadmill answers when it is there.
                waiting = true;
                if (on) handler.postDelayed(this::accept, ANSWER_MS);
                return;
            }
            if (newState == BluetoothProfile.STATE_DISCONNECTED && !connected) {
                waiting = false;
                return;
            }
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                connected = false;
                notifying = false;
                running = false;
                handler.removeCallbacks(record);
                if (on) startAdvertising();
            }
            phone.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            phone.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (CCCD.equals(descriptor.getUuid()) && TX.equals(descriptor.getCharacteristic().getUuid())) {
                notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            phone.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            if (connected && RX.equals(characteristic.getUuid())) {
                byte[] frame = characteristic.getValue().clone();
                handler.postDelayed(() -> {
                    if (connected && link == Link.this) receive(frame);
                }, ANSWER_MS);
            }
            phone.onCharacteristicWrite(g, characteristic, status);
        }
    }
}
