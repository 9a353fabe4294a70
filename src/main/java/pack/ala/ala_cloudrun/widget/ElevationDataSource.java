/*
 * Declares a single callback method with no arguments and no result.
 */
package pack.ala.ala_cloudrun.widget;

/**
 * Told by MapView once it has drawn the course, when the route's points (getPosition) can be read.
 */
public interface ElevationDataSource {
    void mapDrew();
}
