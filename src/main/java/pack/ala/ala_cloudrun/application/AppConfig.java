/*
 * Keeps the app's one Bluetooth link to a treadmill and records the phone and app details in
 * AppInfo. Broadcasts from the bound service reach bleReceiver, which parses data through onData,
 * updates the session's device and then passes the broadcast to receivers and handlers. Service
 * discovery makes the link ready and settles the waiting connect calls. Outgoing frames wait in a
 * queue that writeNext drains one per interval, and only while the link is ready. The flags for
 * connecting, link, reconnect and scan are shared by all these paths; most public entry points
 * reach them on the main thread through runOnMain.
 */
package pack.ala.ala_cloudrun.application;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import pack.ala.ala_cloudrun.ala_ble.BleDataParser;
import pack.ala.ala_cloudrun.ala_ble.BleDevice;
import pack.ala.ala_cloudrun.ala_ble.BleRecord;
import pack.ala.ala_cloudrun.ala_ble.BleStatusPacket;
import pack.ala.ala_cloudrun.ala_ble.BluetoothLeService;
import pack.ala.ala_cloudrun.ala_ble.GattCallback;
import pack.ala.ala_cloudrun.ala_ble.LocalBinder;
import pack.ala.ala_cloudrun.ala_ble.OtaListener;
import pack.ala.ala_cloudrun.ala_ble.OtaUtil;
import pack.ala.ala_cloudrun.api.race_data_2000.syncRealTimeData_2001.SyncRealTimeRequest;

/**
 * The app's configuration, made once when the application starts: it fills AppInfo from the
 * package, Build and Locale, and it is the app's Bluetooth layer. It binds BluetoothLeService,
 * scans for treadmills, connects the session's device, writes every command (frames in
 * BleDataParser) to the RX characteristic one at a time, and hands each broadcast of the service
 * to the BleDataReceivers and each parsed packet to the BroadcastHandlers, after it has copied
 * what the treadmill reports into the session's device. Runs on the main thread; calls from other
 * threads are posted to it.
 */
public class AppConfig {
    /**
     * The request code of the "turn Bluetooth on" screen that checkBluetooth opens.
     */
    public static final int REQUEST_ENABLE_BLUETOOTH = 1;
    /**
     * After this long (10 s) scanTimeout stops a scan that has started.
     */
    private static final long SCAN_PERIOD_MS = 10000;
    /**
     * Wait before reconnectTask runs after a drop or a connect time-out, and only while reconnect
     * is set.
     */
    private static final long RECONNECT_DELAY_MS = 3000;
    /**
     * GATT takes one write at a time: frames leave at most this often.
     */
    private static final long WRITE_INTERVAL_MS = 50;
    /**
     * Cap of the logs list: log drops the oldest line when a 101st is added.
     */
    private static final int LOG_LINES = 100;

    /**
     * Replaced by getInstance whenever the application context differs from the one it was built
     * with.
     */
    private static AppConfig instance;
    private Context context;

    /**
     * Main-thread handler: scan and connect time-outs, reconnects, paced writes and calls from
     * other threads all run on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until onServiceConnected and again after onServiceDisconnected; withService queues work
     * while it is null.
     */
    private BluetoothLeService bluetoothLeService;
    private LocalBinder bleBinder;
    /**
     * True from a successful bindService until onServiceConnected, so a second bind is not started
     * meanwhile.
     */
    private boolean binding;
    /**
     * Work that waits for the service; onServiceConnected runs it in the order it was added and
     * empties the list.
     */
    private final List<Runnable> serviceTasks = new ArrayList<>();
    private final List<BleDataReceiver> bleDataReceivers = new ArrayList<>();
    private final List<BroadcastHandler> broadcastHandlers = new ArrayList<>();
    private BleStatusListener bleStatusListener;

    private ScanListener scanListener;
    /**
     * scanPending marks a requested scan that has not started yet, for example because Bluetooth
     * is off.
     */
    private boolean scanning, scanPending;
    private final Runnable scanTimeout = this::stopScan;

    /**
     * Connect calls waiting for service discovery; each is also posted on the handler as its own
     * time-out.
     */
    private final List<ConnectTimeout> pendingConnects = new ArrayList<>();
    /**
     * connecting: a GATT connect is under way; linkReady: UART found and notifications on, so
     * frames may be written; reconnect: a drop posts reconnectTask.
     */
    private boolean connecting, linkReady, reconnect;
    /**
     * Address of the current link or attempt; it is kept after a drop, so logs and the rescan can
     * still name it.
     */
    private String linkAddress;
    private final Runnable reconnectTask = this::connectBle;
    private BluetoothGattCharacteristic rxCharacteristic;
    /**
     * Frames waiting to be written, oldest first; emptied whenever the link is lost or cancelled.
     */
    private final LinkedList<byte[]> frames = new LinkedList<>();
    /**
     * Keeps at most one writeTask posted; lastWriteTime (uptime ms) paces the next.
     */
    private boolean writeScheduled;
    private long lastWriteTime;
    private final Runnable writeTask = this::writeNext;

    private int treadmillState;
    /**
     * The transfer startOta began; it gets every parsed packet and is stopped when the link drops.
     */
    private OtaUtil otaUtil;
    /**
     * One object for the whole run: every record from the treadmill is copied into it.
     */
    private final SyncRealTimeRequest request = new SyncRealTimeRequest();
    /**
     * log and getLogs both lock this object, so adding lines and copying the list never
     * interleave.
     */
    private final LinkedList<String> logs = new LinkedList<>();

    /**
     * AppInfo is filled first; then the receiver is registered and binding starts.
     */
    private AppConfig(Context context) {
        initAppInfo(context);
        initBle();
    }

    /**
     * Synchronized so that two threads cannot build two instances; a changed application context
     * gets a fresh instance with its own receiver and binding.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null || instance.context != ApplicationManager.getAppContext()) {
            instance = new AppConfig(ApplicationManager.getAppContext());
        }
        return instance;
    }

    /**
     * Region and country code both take the locale's country; the version fields stay unset if the
     * package lookup fails.
     */
    private void initAppInfo(Context context) {
        this.context = context;
        AppInfo.deviceType = "Android";
        AppInfo.deviceName = Build.MANUFACTURER + " " + Build.MODEL;
        AppInfo.deviceOSVersion = Build.VERSION.RELEASE;
        Locale locale = Locale.getDefault();
        AppInfo.language = locale.getLanguage();
        AppInfo.regionCode = locale.getCountry();
        AppInfo.countryCode = locale.getCountry();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            AppInfo.appVersionCode = String.valueOf(info.versionCode);
            AppInfo.appVersionName = info.versionName;
            AppInfo.versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.error("package info:" + e.getMessage());
        }
    }

    /*  ================================================================================================
                        Bluetooth: the service and its broadcasts
     */

    private void initBle() {
        // The four GATT actions come from the service; the adapter's state change is only used to
        // start a scan that waits for Bluetooth.
        IntentFilter filter = new IntentFilter();
        filter.addAction(GattCallback.ACTION_GATT_CONNECTED);
        filter.addAction(GattCallback.ACTION_GATT_DISCONNECTED);
        filter.addAction(GattCallback.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(GattCallback.ACTION_DATA_AVAILABLE);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(bleReceiver, filter);
        bindBleService();
    }

    /**
     * When bindService returns false, binding stays false and the next withService tries again.
     */
    private void bindBleService() {
        if (binding || bluetoothLeService != null) {
            return;
        }
        binding = context.bindService(new Intent(context, BluetoothLeService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Cleared first, so a later bind can start even when this binder is not the expected
            // type.
            binding = false;
            if (!(service instanceof LocalBinder)) {
                AppLogger.error("BluetoothLeService: no binder");
                return;
            }
            bleBinder = (LocalBinder) service;
            bluetoothLeService = bleBinder.getService();
            // Queued tasks still run when initialize fails.
            if (!bluetoothLeService.initialize()) {
                AppLogger.error("BluetoothLeService: Bluetooth is not available");
            }
            // Copied and cleared before running, so the loop never sees the list change while it
            // iterates.
            List<Runnable> tasks = new ArrayList<>(serviceTasks);
            serviceTasks.clear();
            for (Runnable task : tasks) {
                task.run();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The service went away, so an active link or attempt is handled as lost, which may
            // post a reconnect.
            bluetoothLeService = null;
            bleBinder = null;
            if (linkReady || connecting) {
                onLinkLost();
            }
        }
    };

    /**
     * Runs the task once the service is bound.
     */
    private void withService(Runnable task) {
        if (bluetoothLeService != null) {
            task.run();
            return;
        }
        serviceTasks.add(task);
        bindBleService();
    }

    /**
     * Calls already on the main thread run at once; calls from other threads are posted and run
     * later, in the order they were posted.
     */
    private void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    private final BroadcastReceiver bleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Adapter state changes are neither logged nor passed to the receivers.
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                    startPendingScan();
                }
                return;
            }
            // Data broadcasts log their hex payload with an "rx" prefix; the other actions log
            // their action name.
            log(GattCallback.ACTION_DATA_AVAILABLE.equals(action) ? "rx " + intent.getStringExtra(GattCallback.EXTRA_DATA) : action);
            BleDataParser data = null;
            if (GattCallback.ACTION_GATT_CONNECTED.equals(action)) {
                AppLogger.info("BLE connected:" + linkAddress);
            } else if (GattCallback.ACTION_GATT_DISCONNECTED.equals(action)) {
                AppLogger.info("BLE disconnected:" + linkAddress);
                onLinkLost();
            } else if (GattCallback.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                onServicesDiscovered();
            } else if (GattCallback.ACTION_DATA_AVAILABLE.equals(action)) {
                data = onData(intent.getStringExtra(GattCallback.EXTRA_DATA));
            }
            // Receivers get every GATT broadcast after the link state has been updated; iterating
            // copies lets a receiver or handler unregister itself during its callback.
            for (BleDataReceiver receiver : new ArrayList<>(bleDataReceivers)) {
                receiver.onReceive(context, intent);
            }
            // Handlers only see broadcasts that parsed into a packet.
            if (data != null) {
                for (BroadcastHandler broadcastHandler : new ArrayList<>(broadcastHandlers)) {
                    broadcastHandler.receiveBleData(data);
                }
            }
        }
    };

    /**
     * Finds the UART characteristics and turns on TX notifications: then the link is ready, the
     * device counts as bound and connected, and its information is asked for.
     */
    private void onServicesDiscovered() {
        // Takes the first TX and the first RX characteristic found over all services, so they may
        // come from different services.
        BluetoothGattCharacteristic tx = null, rx = null;
        List<BluetoothGattService> services = bluetoothLeService == null ? null : bluetoothLeService.getSupportedGattServices();
        if (services != null) {
            for (BluetoothGattService service : services) {
                if (tx == null) tx = service.getCharacteristic(BluetoothLeService.nusTxUuid);
                if (rx == null) rx = service.getCharacteristic(BluetoothLeService.nusRxUuid);
            }
        }
        // Any missing piece, or a failed setNotification, drops the attempt and fails every
        // waiting connect call.
        if (tx == null || rx == null || tx.getDescriptor(BluetoothLeService.clientConfigDescriptorUuid) == null
                || !bluetoothLeService.setNotification(tx, true)) {
            AppLogger.error("BLE: no UART service on " + linkAddress);
            cancelConnect();
            failPendingConnects();
            return;
        }
        // reconnect is set here too, so a link made through connect() also comes back after a drop
        // until stopReconnect.
        rxCharacteristic = rx;
        connecting = false;
        linkReady = true;
        reconnect = true;
        markConnected();
        // Each waiting call has its time-out removed before onSuccess, so none of them later also
        // gets onFailure.
        List<ConnectTimeout> pending = new ArrayList<>(pendingConnects);
        pendingConnects.clear();
        for (ConnectTimeout connect : pending) {
            handler.removeCallbacks(connect);
            connect.callback.onSuccess();
        }
        if (bleStatusListener != null) {
            bleStatusListener.connect();
        }
        // linkReady is true by now, so these requests start the write queue at once.
        requestBleData();
    }

    /**
     * The session's device is the linked treadmill: bound and connected.
     */
    private void markConnected() {
        // setDevice stores the device again and notifies the session's update listeners.
        BleDevice device = ApplicationManager.getSession().getDevice();
        device.setConnectState(BleDevice.STATE_BOUND);
        device.setLinkState(BleDevice.STATE_CONNECTED);
        ApplicationManager.getSession().setDevice(device);
    }

    /**
     * Runs for a GATT disconnect and when the service goes away; queued frames are dropped, not
     * carried over to the next link.
     */
    private void onLinkLost() {
        boolean wasReady = linkReady;
        linkReady = false;
        connecting = false;
        rxCharacteristic = null;
        frames.clear();
        if (otaUtil != null) {
            otaUtil.stop();
        }
        // Only a link that was ready changes the device's link state and tells the status
        // listener; a failed attempt just fails the waiting calls.
        if (wasReady) {
            BleDevice device = ApplicationManager.getSession().getDevice();
            device.setLinkState(BleDevice.STATE_DISCONNECTED);
            ApplicationManager.getSession().setDevice(device);
        }
        failPendingConnects();
        if (wasReady && bleStatusListener != null) {
            bleStatusListener.disConnect();
        }
        // reconnect is true after connectBle or any ready link, and false after stopReconnect or
        // clearBleData.
        if (reconnect) {
            handler.removeCallbacks(reconnectTask);
            handler.postDelayed(reconnectTask, RECONNECT_DELAY_MS);
        }
    }

    /**
     * Parses a frame; what it tells about the treadmill goes into the session's device (the
     * serial number also into AppInfo), its state into getTreadmillState.
     *
     * @return the packet, or null when the broadcast carried no valid frame
     */
    private BleDataParser onData(String hexData) {
        BleDataParser data = new BleDataParser().parse(hexData);
        // A packet of type 0 yields null, so the handlers never see it, yet the broadcast still
        // reaches the BleDataReceivers.
        if (data.getType() == 0) {
            return null;
        }
        // Records and status packets both set treadmillState, so the latest of either kind wins;
        // records also feed the sync request.
        if (data instanceof BleRecord) {
            treadmillState = ((BleRecord) data).getCode();
            request.setBleData((BleRecord) data);
        } else if (data instanceof BleStatusPacket) {
            treadmillState = ((BleStatusPacket) data).getTreadmillState();
        }
        BleDevice device = ApplicationManager.getSession().getDevice();
        // The device is stored again only when applyTo reports a change.
        if (data.applyTo(device)) {
            if (data.getType() == BleDataParser.TYPE_SERIAL_NUMBER) {
                AppInfo.serialNumber = device.getSerialNumber();
                AppInfo.equipmentSN = device.getSerialNumber();
            }
            ApplicationManager.getSession().setDevice(device);
        }
        // The OTA transfer gets every valid packet, also those already applied to the device.
        if (otaUtil != null) {
            otaUtil.receiveBleData(data);
        }
        return data;
    }

    /**
     * A receiver added twice is kept once; since dispatch iterates a copy, adding or removing
     * during a callback takes effect with the next broadcast.
     */
    public void addBleDataReceiver(BleDataReceiver receiver) {
        if (!bleDataReceivers.contains(receiver)) {
            bleDataReceivers.add(receiver);
        }
    }

    public void removeBleDataReceiver(BleDataReceiver receiver) {
        bleDataReceivers.remove(receiver);
    }

    public void addListener(BroadcastHandler broadcastHandler) {
        if (!broadcastHandlers.contains(broadcastHandler)) {
            broadcastHandlers.add(broadcastHandler);
        }
    }

    public void removeListener(BroadcastHandler broadcastHandler) {
        broadcastHandlers.remove(broadcastHandler);
    }

    /**
     * Only one listener: a new one replaces the old, and null silences the connect and disconnect
     * notices.
     */
    public void setBleStatusListener(BleStatusListener bleStatusListener) {
        this.bleStatusListener = bleStatusListener;
    }

    /**
     * The treadmill's last reported state (a record's code; 4: the belt runs), 0 before any.
     */
    public int getTreadmillState() {
        return treadmillState;
    }

    /**
     * The race's data as the treadmill's records fill it; RaceManager sends it with each sync.
     */
    public SyncRealTimeRequest getRequest() {
        return request;
    }

    /**
     * The last LOG_LINES Bluetooth events and frames, oldest first, for the device log.
     */
    public synchronized List<String> getLogs() {
        // A copy, so the caller may keep it while new lines arrive.
        return new ArrayList<>(logs);
    }

    private synchronized void log(String line) {
        // Each line starts with elapsedRealtime in ms, which keeps counting while the phone
        // sleeps.
        logs.add(SystemClock.elapsedRealtime() + " " + line);
        if (logs.size() > LOG_LINES) {
            logs.removeFirst();
        }
    }

    /*  ================================================================================================
                        Bluetooth: scan
     */

    private BluetoothAdapter getBluetoothAdapter() {
        // Null when the phone has no Bluetooth service; every caller treats that as no Bluetooth.
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    /**
     * False when the phone has no Bluetooth. When Bluetooth is off it asks the user to turn it on
     * (request REQUEST_ENABLE_BLUETOOTH) and returns true: a scan asked for meanwhile starts once
     * it is on.
     */
    public boolean checkBluetooth(Activity activity) {
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter == null) {
            AppLogger.error("no Bluetooth");
            return false;
        }
        if (!adapter.isEnabled()) {
            // The result of that screen is not read here: the adapter's STATE_ON broadcast is what
            // starts a waiting scan.
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BLUETOOTH);
        }
        return true;
    }

    /**
     * Reads scanListener once, since stopScan may clear the field between the check and the call.
     */
    private final BluetoothAdapter.LeScanCallback leScanCallback = (device, rssi, scanRecord) -> {
        ScanListener listener = scanListener;
        if (listener != null) {
            listener.onLeScan(device, rssi, scanRecord);
        }
    };

    /**
     * Starts a scan of SCAN_PERIOD_MS (waiting for Bluetooth to be turned on), or stops it.
     */
    public void scanLeDevice(boolean enable, ScanListener listener) {
        if (!enable) {
            stopScan();
            return;
        }
        // An earlier scan ends first, and its listener hears isScanning(false) before the new
        // listener is set.
        stopScan();
        scanListener = listener;
        scanPending = true;
        startPendingScan();
    }

    /**
     * Called from scanLeDevice and on STATE_ON; while Bluetooth is off the scan stays pending with
     * no time-out, until Bluetooth turns on or stopScan runs.
     */
    private void startPendingScan() {
        if (!scanPending || scanListener == null) {
            return;
        }
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter == null) {
            stopScan();
            return;
        }
        if (!adapter.isEnabled()) {
            return;
        }
        scanPending = false;
        // When the scan does not start, the listener only hears isScanning(false) from stopScan.
        scanning = adapter.startLeScan(leScanCallback);
        if (!scanning) {
            AppLogger.error("scan did not start");
            stopScan();
            return;
        }
        scanListener.isScanning(true);
        // The time-out counts from the actual start, not from the request, so waiting for
        // Bluetooth does not shorten the scan.
        handler.postDelayed(scanTimeout, SCAN_PERIOD_MS);
        if (linkReady) {
            // A linked treadmill no longer advertises: the scan reports it, with its signal at binding.
            leScanCallback.onLeScan(adapter.getRemoteDevice(linkAddress), ApplicationManager.getSession().getDevice().getRssi(), null);
        }
    }

    /**
     * Can run with no scan going: it still drops a pending scan and tells the current listener
     * isScanning(false), if there is one.
     */
    public void stopScan() {
        handler.removeCallbacks(scanTimeout);
        scanPending = false;
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (scanning && adapter != null) {
            adapter.stopLeScan(leScanCallback);
        }
        scanning = false;
        ScanListener listener = scanListener;
        scanListener = null;
        if (listener != null) {
            listener.isScanning(false);
        }
    }

    /*  ================================================================================================
                        Bluetooth: connection
     */

    /**
     * A connect call waiting for the link; it fails when its time is up.
     */
    private class ConnectTimeout implements Runnable {
        final ConnectCallback callback;

        ConnectTimeout(ConnectCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // Removes itself first, so the attempt is only dropped when no other call still waits;
            // for calls of 5 s and 10 s, the first fails at 5 s while the attempt goes on, and at
            // 10 s the attempt is dropped.
            pendingConnects.remove(this);
            if (pendingConnects.isEmpty() && connecting) {
                AppLogger.warn("connect time-out:" + linkAddress);
                cancelConnect();
                if (reconnect) {
                    handler.removeCallbacks(reconnectTask);
                    handler.postDelayed(reconnectTask, RECONNECT_DELAY_MS);
                }
            }
            // onFailure follows in every case, also when the attempt had already ended.
            callback.onFailure();
        }
    }

    /**
     * Connects the session's device: onSuccess once its UART service is ready, onFailure when it
     * has no address, the connection fails or timeoutSeconds pass. A device bound again to the
     * link it has asks its information again.
     */
    public void connect(ConnectCallback callback, int timeoutSeconds) {
        runOnMain(() -> {
            String address = ApplicationManager.getSession().getDevice().getDeviceAddress();
            if (TextUtils.isEmpty(address)) {
                AppLogger.warn("connect: no device");
                callback.onFailure();
                return;
            }
            // Already linked to this address: success at once, with no time-out, and the treadmill
            // is asked for its data again.
            if (linkReady && address.equals(linkAddress)) {
                markConnected();
                callback.onSuccess();
                requestBleData();
                return;
            }
            ConnectTimeout pending = new ConnectTimeout(callback);
            pendingConnects.add(pending);
            // The multiplication is done in long, so large values do not overflow; 0 or less fails
            // the call on the next turn of the main loop unless the link is ready by then.
            handler.postDelayed(pending, timeoutSeconds * 1000L);
            startConnect(address);
        });
    }

    /**
     * Connects the session's device without waiting for it, and keeps reconnecting after a drop
     * until stopReconnect.
     */
    public void connectBle() {
        runOnMain(() -> {
            String address = ApplicationManager.getSession().getDevice().getDeviceAddress();
            // With no address, or when already linked to it, nothing happens and the caller learns
            // nothing.
            if (TextUtils.isEmpty(address) || (linkReady && address.equals(linkAddress))) {
                return;
            }
            reconnect = true;
            startConnect(address);
        });
    }

    public void stopReconnect() {
        reconnect = false;
        handler.removeCallbacks(reconnectTask);
    }

    private void startConnect(String address) {
        // A second start for the same address while connecting joins the running attempt.
        if (connecting && address.equals(linkAddress)) {
            return;
        }
        // A different address drops the current link or attempt first; waiting connect calls are
        // kept and now wait for the new address.
        if ((linkReady || connecting) && !address.equals(linkAddress)) {
            cancelConnect();
        }
        connecting = true;
        linkAddress = address;
        withService(() -> {
            // This may run later, once the service is bound: an attempt cancelled or replaced in
            // the meantime is skipped.
            if (!connecting || !address.equals(linkAddress)) {
                return;
            }
            if (!bluetoothLeService.connect(address)) {
                AppLogger.error("connect did not start:" + address);
                connecting = false;
                failPendingConnects();
            }
        });
    }

    /**
     * Drops the link or the attempt and releases the GATT.
     */
    private void cancelConnect() {
        // Without a service there is no GATT to release, but the flags are reset anyway; callers
        // decide whether to fail waiting calls or reconnect.
        if (bluetoothLeService != null) {
            bluetoothLeService.disconnect();
            bluetoothLeService.close();
        }
        connecting = false;
        linkReady = false;
        rxCharacteristic = null;
        frames.clear();
    }

    private void failPendingConnects() {
        // Copied and cleared first, so a callback that starts a new connect adds to a fresh list
        // and is not failed by this loop.
        List<ConnectTimeout> pending = new ArrayList<>(pendingConnects);
        pendingConnects.clear();
        for (ConnectTimeout connect : pending) {
            handler.removeCallbacks(connect);
            connect.callback.onFailure();
        }
    }

    /**
     * Disconnects the treadmill and forgets what came from it (its state, the serial number in
     * AppInfo); the caller then puts an empty device in the session.
     */
    public void clearBleData() {
        runOnMain(() -> {
            // reconnect goes off first, so a disconnect broadcast that follows this cancel posts
            // no reconnect.
            stopReconnect();
            boolean wasReady = linkReady;
            if (otaUtil != null) {
                otaUtil.stop();
            }
            cancelConnect();
            failPendingConnects();
            treadmillState = 0;
            AppInfo.serialNumber = null;
            AppInfo.equipmentSN = null;
            if (wasReady && bleStatusListener != null) {
                bleStatusListener.disConnect();
            }
        });
    }

    /*  ================================================================================================
                        Bluetooth: commands (frames in BleDataParser)
     */

    private void writeFrame(byte[] frame) {
        // Any thread may call this: the frame is queued on the main thread, where the writes
        // happen too.
        runOnMain(() -> {
            frames.add(frame);
            scheduleWrite();
        });
    }

    /**
     * Frames wait for a ready link; then one leaves each WRITE_INTERVAL_MS, once writing is
     * enabled.
     */
    private void scheduleWrite() {
        // Nothing calls this when the link becomes ready; the requests that onServicesDiscovered
        // queues start the writing.
        if (writeScheduled || frames.isEmpty() || !linkReady) {
            return;
        }
        writeScheduled = true;
        // The delay is what is left of the interval: a last write at 1000 ms uptime and now 1020
        // gives 30 ms, and after a long gap it is 0.
        handler.postDelayed(writeTask, Math.max(0, lastWriteTime + WRITE_INTERVAL_MS - SystemClock.uptimeMillis()));
    }

    private void writeNext() {
        writeScheduled = false;
        if (frames.isEmpty() || !linkReady) {
            return;
        }
        // While writing is not enabled the frame stays at the head and is tried again one interval
        // later.
        if (bleBinder.isWriteEnabled()) {
            byte[] frame = frames.poll();
            log("tx " + Arrays.toString(frame));
            bluetoothLeService.writeCharacteristic(rxCharacteristic, frame);
        }
        // Moves on even when nothing was written, so retries keep the same interval.
        lastWriteTime = SystemClock.uptimeMillis();
        scheduleWrite();
    }

    /**
     * Asks for everything the treadmill tells about itself: device info, version and status,
     * serial number.
     */
    public void requestBleData() {
        // The three frames leave in this order, at least WRITE_INTERVAL_MS apart.
        requestDeviceName();
        requestVersionAndStatus();
        sendCommand50();
    }

    /**
     * Command 0x44: name, odometer and production date.
     */
    public void requestDeviceName() {
        writeFrame(BleDataParser.frame(BleDataParser.TYPE_DEVICE_INFO));
    }

    /**
     * Command 0x47: versions, treadmill state and OTA status (a BleStatusPacket, type 71).
     */
    public void requestVersionAndStatus() {
        writeFrame(BleDataParser.frame(BleDataParser.TYPE_VERSION_AND_STATUS));
    }

    /**
     * Command 0x50: the serial number.
     */
    public void sendCommand50() {
        writeFrame(BleDataParser.frame(BleDataParser.TYPE_SERIAL_NUMBER));
    }

    /**
     * Starts the treadmill's race program (frames 0x53 and 0x49): mode "0" counts distance, "1"
     * steps; the course's distance in km and its grades, one for each 100 m. The treadmill then
     * reports code 6 while the program runs and 7 at its end.
     */
    public void startRecording(String mode, float distanceKm, byte[] incline) {
        // Math.round gives whole metres: 2.5 km becomes 2500, sent as metres >> 8 (9) and then
        // metres, with the grade count last.
        int metres = Math.round(distanceKm * 1000);
        writeFrame(BleDataParser.frame(BleDataParser.TYPE_PROGRAM, Integer.parseInt(mode), metres >> 8, metres, incline.length));
        // Grades go in chunks of at most PROGRAM_GRADES_MAX, each with its start index and length;
        // with a limit of 16, 40 grades would go as (0,16), (16,16), (32,8).
        for (int first = 0; first < incline.length; first += BleDataParser.PROGRAM_GRADES_MAX) {
            int count = Math.min(BleDataParser.PROGRAM_GRADES_MAX, incline.length - first);
            int[] payload = new int[2 + count];
            payload[0] = first;
            payload[1] = count;
            for (int i = 0; i < count; i++) {
                // Grades are signed bytes, so a negative grade stays negative as an int.
                payload[2 + i] = incline[first + i];
            }
            writeFrame(BleDataParser.frame(BleDataParser.TYPE_PROGRAM_GRADES, payload));
        }
    }

    /**
     * Command 0x41: segment index of a program of count segments (speed in 0.1 km/h, incline in
     * %); the treadmill runs the program once it has the last.
     */
    public void sendProgramSegment(int index, int count, int seconds, int speed, int incline) {
        // Index, count, seconds and speed each go as value >> 8 then value; incline goes as one
        // value.
        writeFrame(BleDataParser.frame(BleDataParser.TYPE_PROGRAM_SEGMENT, index >> 8, index, count >> 8, count,
                seconds >> 8, seconds, speed >> 8, speed, incline));
    }

    /**
     * The treadmill restarts in OTA mode (the link drops) unless it runs in it already.
     */
    public void switchToOtaMode() {
        writeFrame(BleDataParser.frame(BleDataParser.TYPE_OTA_MODE));
    }

    /**
     * The treadmill restarts in application mode (the link drops).
     */
    public void restart() {
        writeFrame(BleDataParser.frame(BleDataParser.TYPE_RESTART));
    }

    /**
     * Sends the file fileName of the public Downloads folder to the treadmill, which must be in
     * OTA mode; a transfer still running is stopped.
     *
     * @return the transfer, to stop it
     */
    public OtaUtil startOta(OtaListener listener, String fileName) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
        // The transfer's frames go through writeFrame, so they share the queue and its pacing with
        // commands.
        OtaUtil ota = new OtaUtil(listener, file, this::writeFrame);
        // The transfer starts on the main thread, possibly after this method has returned it.
        runOnMain(() -> {
            if (otaUtil != null) {
                otaUtil.stop();
            }
            otaUtil = ota;
            ota.start();
        });
        return ota;
    }
}
