/*
 * Callback through which CountDownHelper reports each tick and the end.
 */
package pack.ala.ala_cloudrun.application.util;

public interface CountDownListener {
    /**
     * The seconds left, once a second; -1 when the count is over.
     */
    void onCountDown(long time);
}
