/*
 * Holds a course and answers where a racer stands on it. setTrack measures the track, stretches it
 * to the lap distance the race gives, and fills one altitude sample per metre of the lap and the
 * incline grades. getPointAt later maps race metres to a point by wrapping them into one lap and
 * walking the same measured track. The corner fields are filled by subclasses, and every list
 * getter hands out the live list that the next setTrack clears and refills.
 */
package pack.ala.ala_cloudrun.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A course as the map, the altitude profile, the recorder and RaceManager read it: the track
 * points, the map's bounds, one altitude sample for each metre of a lap and the treadmill's
 * incline program. The track is stretched or shrunk to the lap distance the race gives, so that
 * a racer's distance in metres is an index into the samples.
 */
public class AltitudeData {
    /**
     * Mean Earth radius in metres for the haversine distance, so track lengths come out in metres.
     */
    private static final double EARTH_RADIUS = 6371000;
    /**
     * The incline program holds one grade for each stretch of this many metres.
     */
    private static final int INCLINE_STRETCH = 100;
    /**
     * The grades the treadmill can set, in percent; below 0 runs downhill.
     */
    private static final int MIN_INCLINE = -15;
    private static final int MAX_INCLINE = 15;

    /**
     * Track points in file order; getLatLngList returns this same list, not a copy.
     */
    private final List<GeoPoint> latLngList = new ArrayList<>();
    private final List<Double> altitudeList = new ArrayList<>();
    private final ArrayList<AltitudeSample> samples = new ArrayList<>();
    // track length in metres up to each track point
    private final List<Double> trackDistances = new ArrayList<>();
    /**
     * Measured length of the whole track in metres, which one lap is scaled onto.
     */
    private double trackLength;
    /**
     * Lap distance in whole metres; it is the last sample index and the divisor that maps metres
     * to the track.
     */
    private int lapMeters;
    private int lapCount;
    private double minAltitude;
    private double maxAltitude;
    /**
     * Stays empty when the course has no altitudes, fewer than two points or no lap distance.
     */
    private byte[] incline = new byte[0];

    /**
     * The map bounds and rotation are never set here; subclasses such as MapModel fill them.
     */
    protected double minLatitude;
    protected double latitudeSpan;
    protected double minLongitude;
    protected double longitudeSpan;
    protected float rotation;

    /**
     * Takes the track and works out the samples and the incline program for a race of lapCount
     * laps of lapDistance km. Altitudes are used only when every point carries one.
     */
    protected void setTrack(List<GeoPoint> points, boolean hasAltitude, float lapDistance, int lapCount) {
        // Clearing first lets a second call replace the course instead of appending to it.
        latLngList.clear();
        altitudeList.clear();
        samples.clear();
        trackDistances.clear();
        latLngList.addAll(points);
        // Rounded to whole metres, e.g. 0.25 km gives 250 and 1.2345 km gives 1235.
        this.lapMeters = Math.round(lapDistance * 1000);
        this.lapCount = lapCount;
        trackLength = 0;
        // trackDistances gets one running total per point, starting at 0, so pointOnTrack can find
        // the segment that holds a given track length.
        for (int i = 0; i < points.size(); i++) {
            if (i > 0) {
                trackLength += distanceBetween(points.get(i - 1), points.get(i));
            }
            trackDistances.add(trackLength);
            if (hasAltitude) {
                altitudeList.add(points.get(i).getAltitude());
            }
        }
        // Without altitudes, two points or a positive lap there is nothing to sample; samples stay
        // empty, so isValid is false and min and max altitude keep their last values.
        if (altitudeList.isEmpty() || points.size() < 2 || lapMeters <= 0) {
            incline = new byte[0];
            return;
        }
        // Starting at the extremes makes the first sample set both bounds.
        minAltitude = Double.MAX_VALUE;
        maxAltitude = -Double.MAX_VALUE;
        // Runs lapMeters + 1 times so there are samples at 0 and at the lap's end; with a 500 m
        // track and a 250 m lap, metre 100 reads the track at 200 m.
        for (int metre = 0; metre <= lapMeters; metre++) {
            double altitude = pointOnTrack((double) metre / lapMeters * trackLength).getAltitude();
            samples.add(new AltitudeSample(metre, altitude));
            minAltitude = Math.min(minAltitude, altitude);
            maxAltitude = Math.max(maxAltitude, altitude);
        }
        // A ceiling division: a 250 m lap gives 3 stretches, covering 0-100, 100-200 and 200-250.
        incline = new byte[(lapMeters + INCLINE_STRETCH - 1) / INCLINE_STRETCH];
        for (int i = 0; i < incline.length; i++) {
            int start = i * INCLINE_STRETCH;
            // Capping at lapMeters keeps the last index inside the samples, which end at
            // lapMeters.
            int end = Math.min(start + INCLINE_STRETCH, lapMeters);
            // Rise over run in percent: 5 m up over 100 m gives 5, and 3 m up over the last 50 m
            // gives 6.
            double grade = (samples.get(end).getAltitude() - samples.get(start).getAltitude()) / (end - start) * 100;
            // Clamping to the treadmill range also keeps the value inside a byte, e.g. 20 becomes
            // 15 and -18 becomes -15.
            incline[i] = (byte) Math.max(MIN_INCLINE, Math.min(MAX_INCLINE, Math.round(grade)));
        }
    }

    /**
     * Haversine great-circle distance between two points, ignoring altitude.
     */
    private static double distanceBetween(GeoPoint a, GeoPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Capping at 1 keeps asin defined when rounding pushes the root just above 1.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /**
     * Where a racer is on the course after the given metres: each lap runs the whole track once,
     * and from the end of the race on the racer stays at the track's end.
     */
    public GeoPoint getPointAt(double distance) {
        if (latLngList.isEmpty()) {
            return null;
        }
        // Past the race's total, or with no lap length, the racer is held at the last track point.
        if (lapMeters <= 0 || distance >= getTotalDistance()) {
            return latLngList.get(latLngList.size() - 1);
        }
        // Negative metres count as 0; with a 250 m lap, 600 m becomes 100 m into the third lap.
        double inLap = Math.max(0, distance) % lapMeters;
        return pointOnTrack(inLap / lapMeters * trackLength);
    }

    /**
     * The point the given metres along the track, between the two track points around it.
     */
    private GeoPoint pointOnTrack(double onTrack) {
        // Scans the segments from the start for the first whose running end reaches the wanted
        // length, so the cost grows with the number of points.
        for (int i = 1; i < latLngList.size(); i++) {
            double end = trackDistances.get(i);
            if (onTrack <= end) {
                double start = trackDistances.get(i - 1);
                // Two points at the same place give a zero-length segment, and part 0 avoids a
                // division by zero.
                double part = end > start ? (onTrack - start) / (end - start) : 0;
                GeoPoint a = latLngList.get(i - 1);
                GeoPoint b = latLngList.get(i);
                // Latitude, longitude and altitude are each interpolated linearly between the two
                // points.
                return new GeoPoint(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * part,
                        a.getLongitude() + (b.getLongitude() - a.getLongitude()) * part,
                        a.getAltitude() + (b.getAltitude() - a.getAltitude()) * part);
            }
        }
        // A length past the track's end, from rounding, falls back to the final point.
        return latLngList.get(latLngList.size() - 1);
    }

    public List<GeoPoint> getLatLngList() {
        return latLngList;
    }

    /**
     * The altitude of each track point; empty when the track carries none.
     */
    public List<Double> getAltitudeList() {
        return altitudeList;
    }

    public boolean hasAltitudeData() {
        return !altitudeList.isEmpty();
    }

    /**
     * A course can be shown when it has a route and its altitude samples.
     */
    public boolean isValid() {
        return latLngList.size() >= 2 && !samples.isEmpty();
    }

    /**
     * One sample for each metre of a lap, from 0 to the lap distance.
     */
    public ArrayList<AltitudeSample> getSamples() {
        return samples;
    }

    /**
     * The number of one-metre steps in a lap: the map marks the route at that many points.
     */
    public int getSampleCount() {
        return lapMeters;
    }

    /**
     * The race distance in metres, all laps.
     */
    public double getTotalDistance() {
        return (double) lapMeters * lapCount;
    }

    public double getMinAltitude() {
        return minAltitude;
    }

    /**
     * The difference between the highest and the lowest sample, at least one metre, so that a
     * flat course draws as a flat line.
     */
    public double getAltitudeRange() {
        // With samples between 12 and 40 m this is 28; a course with no samples gives 1.
        return Math.max(1, maxAltitude - minAltitude);
    }

    /**
     * The treadmill's incline program: one grade in whole percent (-15 to 15, signed) for each
     * 100 m of a lap, the last stretch possibly shorter, from the course's climb over that stretch.
     */
    public byte[] getIncline() {
        return incline;
    }

    public double getMinLatitude() {
        return minLatitude;
    }

    public double getLatitudeSpan() {
        return latitudeSpan;
    }

    public double getMinLongitude() {
        return minLongitude;
    }

    public double getLongitudeSpan() {
        return longitudeSpan;
    }

    /**
     * Degrees the map is turned by.
     */
    public float getRotation() {
        return rotation;
    }
}
