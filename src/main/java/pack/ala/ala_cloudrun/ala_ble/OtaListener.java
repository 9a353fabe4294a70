/*
 * Reports progress first, then at most one of otaSuccess or otaError.
 */
package pack.ala.ala_cloudrun.ala_ble;

/**
 * Follows a firmware transfer started by AppConfig.startOta; called on the main thread.
 */
public interface OtaListener {
    void otaSuccess();

    void otaError();

    /**
     * @param progress the part of the file the treadmill has taken, in percent
     */
    void status(int progress);
}
