/*
 * One immutable altitude sample; AltitudeData stores the metre index as the distance.
 */
package pack.ala.ala_cloudrun.model;

/**
 * The course's altitude in metres at a distance in metres from the start of the lap.
 */
public class AltitudeSample {
    private final double distance;
    private final double altitude;

    public AltitudeSample(double distance, double altitude) {
        this.distance = distance;
        this.altitude = altitude;
    }

    public double getDistance() {
        return distance;
    }

    public double getAltitude() {
        return altitude;
    }
}
