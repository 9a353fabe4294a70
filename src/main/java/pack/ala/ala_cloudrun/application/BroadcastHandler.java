/*
 * Callback that receives every treadmill packet already parsed, with the parsed class chosen by
 * its packet type.
 */
package pack.ala.ala_cloudrun.application;

import pack.ala.ala_cloudrun.ala_ble.BleDataParser;

/**
 * Gets each packet the treadmill sends, parsed (a BleStatusPacket for type 71, a BleRecord for
 * type 57, else a BleDataParser).
 */
public interface BroadcastHandler {
    void receiveBleData(BleDataParser data);
}
