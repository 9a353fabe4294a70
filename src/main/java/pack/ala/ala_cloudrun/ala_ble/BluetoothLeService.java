package pack.ala.ala_cloudrun.ala_ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import pack.ala.ala_cloudrun.application.AppInitializer;
import pack.ala.ala_cloudrun.application.AppLog;
import pack.ala.ala_cloudrun.application.AppLogger;

/**
 * Service for managing connection and data communication with a GATT server hosted on a
 * given Bluetooth LE device.
 */
public class BluetoothLeService extends Service {

    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private String deviceAddress;
    BluetoothGatt bluetoothGatt;

    /*BLE portocol*/
    public static final UUID ff02Characteristic = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    public static final UUID heartRateMeasurementUuid = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");
    public static final UUID clientConfigDescriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final UUID nusTxUuid = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID nusRxUuid = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID treadmillDataUuid = UUID.fromString("00002acd-0000-1000-8000-00805f9b34fb");
    public static final UUID firmwareRevisionUuid = UUID.fromString("00002A26-0000-1000-8000-00805f9b34fb");
    /**
     * Both flags must be true before writeCharacteristic sends anything.
     */
    boolean writeEnabled = false;
    boolean descriptorWritten = false;
    private byte sequenceNumber = 0;

    /*wake lock*/
    private PowerManager.WakeLock wakeLock;

    private void acquireWakeLock() {
        AppInitializer.info("apply wake lock");

        // Only one lock is held; calling again while it is held does nothing.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // A partial lock keeps the CPU running with the screen off so BLE traffic goes on. It
            // is taken in onCreate and held until onDestroy.
            wakeLock = pm
                    .newWakeLock(
                            PowerManager.PARTIAL_WAKE_LOCK
                                    | PowerManager.ON_AFTER_RELEASE,
                            "");
            if (wakeLock != null) {
                wakeLock.acquire();
                AppInitializer.info("apply wake lock success");
            }
        }
    }

    private void releaseWakeLock() {
        AppInitializer.debug("release wake lock");

        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
            AppInitializer.debug("release wake lock success");
        }
    }

    //BLE connect
    private final IBinder binder = new LocalBinder(this);
    /*implements different callback in background*/
    private final BluetoothGattCallback gattCallback = new GattCallback(this);

    /**
     * Broadcast of action
     */
    final void broadcastAction(final String broadcastAction) {
        Intent intent = new Intent(broadcastAction);
        sendBroadcast(intent);
    }
    /**
     * Broadcasts the data received from the device.
     *
     * @param broadcastAction cmd from user of app
     * @param characteristic response that we got from device
     * */
    final void broadcastUpdate(final String broadcastAction, final BluetoothGattCharacteristic characteristic) {

        Intent intent = new Intent(broadcastAction);
        // Only NUS TX and RX values are attached as EXTRA_DATA_BTM.
        if (nusRxUuid.equals(characteristic.getUuid()) || nusTxUuid.equals(characteristic.getUuid())) {

            final byte[] valBLPDU = characteristic.getValue();
            if( valBLPDU != null && valBLPDU.length > 0 ) {
                final StringBuilder stringBuilder = new StringBuilder(valBLPDU.length);
                for (final byte byteChar : valBLPDU)
                    stringBuilder.append(String.format("%02X,", byteChar));

                // Hex pairs are joined by commas and the trailing comma is cut off, so {0x01,
                // (byte)0xFF} becomes "01,FF". Negative bytes print as their unsigned value.
                intent.putExtra(GattCallback.EXTRA_DATA, stringBuilder.toString().substring(0, stringBuilder.length() - 1));
            }
        }

        //log the raw treadmill data
        if (treadmillDataUuid.equals(characteristic.getUuid())) {
            byte[] value = characteristic.getValue();
            if( value != null && value.length > 0 ) {
                final StringBuilder stringBuilder = new StringBuilder(value.length);
                for (final byte byteChar : value)
                    stringBuilder.append(String.format("%02X,", byteChar));

                // Treadmill data is only logged, as text and as hex, and is not attached to the
                // broadcast.
                AppLog.debug("BLE-Official", new String(value)+ "\t"+ stringBuilder.toString() );
            }


        }

        // The intent is sent for every characteristic. It has no extra when the UUID is not a NUS
        // one or the value is empty.
        sendBroadcast(intent);
    }

    /**
     * initialize bluetooth service
     *
     * @return   true : bluetooth service is ready to use
     *           false : bluetooth service is not ready to use
    **/
    public boolean initialize() {

        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                return false;
            }
        }

        // The manager is cached, but the adapter is looked up again on every call.
        bluetoothAdapter = bluetoothManager.getAdapter();
        return    bluetoothAdapter != null ;
    }

    /**
     * connect to GATT server
     *
     * @param bluetoothDeviceAddress bluetooth address that want to connect to
     * @return   true : connection attempt started
     *           false : can not connect to device that we get
    **/
    public boolean connect( String bluetoothDeviceAddress ) {

        if ( bluetoothAdapter == null || TextUtils.isEmpty(bluetoothDeviceAddress) ) {
            if( TextUtils.isEmpty(bluetoothDeviceAddress) ){
                AppInitializer.error("BluetoothLeService:address =null");
            }else{
                AppInitializer.error("BluetoothLeService:mBluetoothAdapter=null");
            }
            return false;
        }

        // For the same address with an existing GATT, that GATT is reused through connect(). This
        // holds only while close() has not run since.
        if( deviceAddress != null &&
            deviceAddress.equals(bluetoothDeviceAddress) &&
            bluetoothGatt != null ){

            //start connect
            return bluetoothGatt.connect();
        }else {
            BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(bluetoothDeviceAddress);
            if (bluetoothDevice == null) {
                return false;
            }

            // A GATT kept for another address is released before it is replaced.
            close();
            //start connect
            bluetoothGatt = bluetoothDevice.connectGatt(this, false, gattCallback);
            // The address is stored only after connectGatt, so a failed lookup keeps the previous
            // address.
            deviceAddress = bluetoothDeviceAddress;
            return true;
        }
    }

    /**
     * Retrieves a list of supported GATT services on the connected device. This should be
     * invoked only after {@code BluetoothGatt#discoverServices()} completes successfully.
     *
     * @return A {@code List} of supported services.
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        // Returns null, not an empty list, when no connection was started.
        if (bluetoothGatt == null) return null;

        return bluetoothGatt.getServices();
    }

    /**
     * Disconnects from the GATT server.
     * */
    public void disconnect(){
        AppInitializer.warn("BLE Service - Gatt disconnect");
        if( bluetoothAdapter == null || bluetoothGatt == null ) {
            AppInitializer.warn("BluetoothAdapter:null || BluetoothGatt:null");
            return;
        }

        // bluetoothGatt is kept, so connect with the same address can reconnect; close() releases
        // it.
        bluetoothGatt.disconnect();
    }

    /**
     * Enables or disables notification on a give characteristic.
     *
     * @param characteristic Characteristic to act on.
     * @param enable If true, enable notification.  False otherwise.
     *
     * @return result of set notification
     */
    public boolean setNotification(BluetoothGattCharacteristic characteristic, boolean enable) {

        if (bluetoothAdapter == null || bluetoothGatt == null) {
            return false;
        }

        bluetoothGatt.setCharacteristicNotification(characteristic, enable);

        // The characteristic must carry the client configuration descriptor; getDescriptor returns
        // null when it does not.
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(clientConfigDescriptorUuid);
        descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        // This result gates writeCharacteristic. A failed descriptor write blocks every later
        // write until this method is called again and succeeds.
        descriptorWritten = bluetoothGatt.writeDescriptor(descriptor);

        AppInitializer.info( "writeDescriptor: " + descriptorWritten );

        return descriptorWritten;
    }

    /**
     * Request a read on a given {@code BluetoothGattCharacteristic}. The read result is reported
     * asynchronously through the {@code BluetoothGattCallback#onCharacteristicRead(android.bluetooth.BluetoothGatt, android.bluetooth.BluetoothGattCharacteristic, int)}
     * callback.
     *
     * @param characteristic The characteristic to read from.
     */
    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {

        if (bluetoothAdapter == null || bluetoothGatt == null)
            return;

        final boolean ret = bluetoothGatt.readCharacteristic(characteristic);
        AppInitializer.info( "readCharacteristic: " + ret );
    }

    /**
     * Request to write a given {@code BluetoothGattCharacteristic} to the Bluetooth peripheral.
     *
     *
     * @param characteristic Characteristic to write on the peripheral
     * @param bytes Command to write on the peripheral
     *
     */
    public void writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] bytes) {

        // Byte 0 carries a rolling sequence number. The byte field wraps from 127 to -128, and the
        // cast keeps the low eight bits, so the values sent run 0x00 to 0xFF and then repeat. The
        // caller's array is changed in place and must hold at least 20 bytes.
        bytes[0] = (byte) (sequenceNumber++ % 256);
        // Byte 19 is the XOR of bytes 1 to 18; the sequence byte is left out. Example:
        // bytes[1]=0x01, bytes[2]=0x03 and the rest zero give 0x02.
        bytes[19] = (byte) (bytes[1] ^ bytes[2] ^ bytes[3] ^ bytes[4] ^ bytes[5] ^ bytes[6] ^ bytes[7] ^ bytes[8] ^ bytes[9] ^ bytes[10] ^ bytes[11] ^ bytes[12] ^ bytes[13] ^ bytes[14] ^ bytes[15] ^ bytes[16] ^ bytes[17] ^ bytes[18]);

        if (characteristic == null){
            AppInitializer.warn("characteristic:null");
            return;
        }

        characteristic.setValue(bytes);
        AppInitializer.verbose("write: " + Arrays.toString(bytes) );
        if (bluetoothGatt == null) {
            AppLogger.error("bluetoothGatt:null");
            return;
        }

        // The value is sent only once writeEnabled is set and the descriptor write succeeded.
        // Otherwise it is dropped without notice, though a sequence number was still used.
        if( writeEnabled && descriptorWritten ) {
            bluetoothGatt.writeCharacteristic(characteristic);
        }
    }

    /**
     * After using a given BLE device, the app must call this method to ensure resources are
     * released properly.
     */
    public void close() {

        if (bluetoothGatt == null) return;

        try {
            bluetoothGatt.close();
            // The field is cleared so the next connect builds a new GATT instead of reusing a
            // closed one.
            bluetoothGatt = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /*wake lock*/
    @Override
    public void onCreate() {
        super.onCreate();
        acquireWakeLock();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        releaseWakeLock();
    }




    @Override
    public IBinder onBind(Intent intent) {

        AppLogger.debug( "  onBind");

        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {

        AppLogger.debug( "  onUnbind");

        //after using a given BLE device, the app must call this method
        //to ensure resources are released properly.
        close();

        return super.onUnbind(intent);
    }
}
