/*
 * Callback reporting how AppConfig.connect ended: ready for commands, or failed.
 */
package pack.ala.ala_cloudrun.application;

/**
 * The end of AppConfig.connect: the treadmill is connected and ready for commands, or the
 * connection failed or timed out.
 */
public interface ConnectCallback {
    void onSuccess();

    void onFailure();
}
