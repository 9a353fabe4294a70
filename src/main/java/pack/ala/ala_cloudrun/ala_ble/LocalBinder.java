/*
 * Hands bound clients a direct reference to BluetoothLeService and reads its package-visible flags
 * for them.
 */
package pack.ala.ala_cloudrun.ala_ble;

import android.os.Binder;

/**
 * What a client gets when it binds BluetoothLeService: the service itself, and whether it may
 * write yet.
 */
public class LocalBinder extends Binder {
    private final BluetoothLeService service;

    LocalBinder(BluetoothLeService service) {
        this.service = service;
    }

    public BluetoothLeService getService() {
        return service;
    }

    /**
     * True once the notification descriptor was written and confirmed: only then does
     * writeCharacteristic send anything.
     */
    public boolean isWriteEnabled() {
        // Both flags must hold; a disconnect clears writeEnabled, which makes this false.
        return service.writeEnabled && service.descriptorWritten;
    }
}
