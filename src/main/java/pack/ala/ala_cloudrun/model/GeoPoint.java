/*
 * An immutable course point; MapModel uses altitude 0 for a point without an elevation.
 */
package pack.ala.ala_cloudrun.model;

/**
 * One point of a course: latitude and longitude in degrees and the altitude in metres.
 */
public class GeoPoint {
    private final double latitude;
    private final double longitude;
    private final double altitude;

    public GeoPoint(double latitude, double longitude, double altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }
}
