/*
 * Declares a single callback method with no arguments and no result.
 */
package pack.ala.ala_cloudrun.widget;

/**
 * Told by AltitudeView once it has drawn its first frame.
 */
public interface DrawCallback {
    void altitudeDraw();
}
