/*
 * Callback that receives a changed network state as a single boolean.
 */
package pack.ala.ala_cloudrun.application;

public interface NetworkStateListener {
    void statusChanged(boolean netStatus);
}
