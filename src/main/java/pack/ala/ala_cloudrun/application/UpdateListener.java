/*
 * Callback with no arguments, told that the session's device information changed.
 */
package pack.ala.ala_cloudrun.application;

/**
 * Told when the session's device information changes.
 */
public interface UpdateListener {
    void update();
}
