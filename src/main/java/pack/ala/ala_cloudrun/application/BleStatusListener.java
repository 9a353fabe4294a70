/*
 * Callbacks for the bound treadmill's link coming up and going down.
 */
package pack.ala.ala_cloudrun.application;

/**
 * Told when the bound treadmill's link comes up or goes down.
 */
public interface BleStatusListener {
    void connect();

    void disConnect();
}
