/*
 * A fixed pixel position, built once and only read.
 */
package pack.ala.ala_cloudrun.model;

/**
 * A point on screen, in pixels: the route on the map and the altitude profile are drawn through
 * these.
 */
public class AltitudePoint {
    private final float x;
    private final float y;

    public AltitudePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
