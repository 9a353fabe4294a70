/*
 * Callback for a granted permission; overriding onFailure is optional because by default it does
 * nothing.
 */
package pack.ala.ala_cloudrun.application.callback;

public interface PermissionCallback {
    void onPermissionGranted();

    default void onFailure() {
    }
}
