/*
 * Translates the GATT events of one connection into broadcastAction or broadcastUpdate calls on
 * the owning BluetoothLeService. The only state it changes is the service's writeEnabled flag. A
 * connect leads to discovery, and discovery leads to the services broadcast. The result of the
 * descriptor write decides whether writing is allowed, and a disconnect turns writing off again.
 */
package pack.ala.ala_cloudrun.ala_ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

import pack.ala.ala_cloudrun.application.AppInitializer;

/**
 * Turns the GATT events of BluetoothLeService's connection into its broadcasts: connected (and
 * starts the service discovery), disconnected, services discovered, and each value read or
 * notified (ACTION_DATA_AVAILABLE_BTM with the value as hex text in EXTRA_DATA_BTM). A confirmed
 * notification descriptor enables writing.
 */
public class GattCallback extends BluetoothGattCallback {
    /**
     * Receivers must match these exact strings, suffix included.
     */
    public static final String ACTION_GATT_CONNECTED = "ACTION_GATT_CONNECTED_BTM";
    public static final String ACTION_GATT_DISCONNECTED = "ACTION_GATT_DISCONNECTED_BTM";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "ACTION_GATT_SERVICES_DISCOVERED_BTM";
    public static final String ACTION_DATA_AVAILABLE = "ACTION_DATA_AVAILABLE_BTM";
    public static final String EXTRA_DATA = "EXTRA_DATA_BTM";

    private final BluetoothLeService service;

    GattCallback(BluetoothLeService service) {
        this.service = service;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        AppInitializer.info("onConnectionStateChange status:" + status + " newState:" + newState);
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            service.broadcastAction(ACTION_GATT_CONNECTED);
            // Characteristics can be looked up only after discovery; its result arrives in
            // onServicesDiscovered.
            gatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // Cleared before the broadcast, so a receiver reacting to the disconnect already sees
            // writing disabled.
            service.writeEnabled = false;
            service.broadcastAction(ACTION_GATT_DISCONNECTED);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            service.broadcastAction(ACTION_GATT_SERVICES_DISCOVERED);
        } else {
            AppInitializer.warn("onServicesDiscovered status:" + status);
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            service.broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Notifications come without a status, so every one is forwarded, unlike reads.
        service.broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        AppInitializer.info("onDescriptorWrite status:" + status);
        // A failed descriptor write turns writing off, even after an earlier success.
        service.writeEnabled = status == BluetoothGatt.GATT_SUCCESS;
    }
}
