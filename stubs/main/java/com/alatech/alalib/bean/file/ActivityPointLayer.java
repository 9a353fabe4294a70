// Stand-in for the maker's ActivityPointLayer (see AlaFile): what was measured at one second of
// an activity, as texts ("" when not measured). A latitude and longitude of 100 mean no place.
package com.alatech.alalib.bean.file;

public class ActivityPointLayer {
    private String pointSecond;
    private String distanceMeters;
    private String speed;
    private String equipmentIncline;
    private String altitudeMeters;
    private String heartRateBpm;
    private String runCadence;
    private double lat = 100;
    private double lng = 100;

    public ActivityPointLayer() {
    }

    /**
     * A point measured on a treadmill: no place and no altitude.
     */
    public ActivityPointLayer(int second, int meters, double speed, int incline, int heartRate, int cadence) {
        pointSecond = String.valueOf(second);
        distanceMeters = String.valueOf(meters);
        this.speed = String.valueOf(speed);
        equipmentIncline = String.valueOf(incline);
        heartRateBpm = String.valueOf(heartRate);
        runCadence = String.valueOf(cadence);
    }

    public String getPointSecond() {
        return pointSecond;
    }

    public String getDistanceMeters() {
        return distanceMeters;
    }

    public String getSpeed() {
        return speed;
    }

    public String getEquipmentIncline() {
        return equipmentIncline;
    }

    public String getAltitudeMeters() {
        return altitudeMeters;
    }

    public String getHeartRateBpm() {
        return heartRateBpm;
    }

    public String getRunCadence() {
        return runCadence;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
