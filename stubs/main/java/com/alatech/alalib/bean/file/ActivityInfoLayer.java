// Stand-in for the maker's ActivityInfoLayer (see AlaFile): an activity's settings and totals.
// Times are ISO 8601 texts, distances metres, speeds km/h.
package com.alatech.alalib.bean.file;

public class ActivityInfoLayer {
    private String type;
    private String startTime;
    private int resolutionSeconds;
    private int totalLapOrSet;
    private int totalActivityLapOrSet;
    private int totalRestLapOrSet;
    private int totalSecond;
    private double totalDistanceMeters;
    private double avgSpeed;
    private double maxSpeed;
    private double avgHeartRateBpm;
    private double maxHeartRateBpm;
    private double runAvgCadence;
    private double calories;
    private int totalStep;
    private int[] totalHrZoneSecond = new int[6];

    /**
     * "1": a run.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Seconds between two points.
     */
    public void setResolutionSeconds(int resolutionSeconds) {
        this.resolutionSeconds = resolutionSeconds;
    }

    public void setTotalLapOrSet(int totalLapOrSet) {
        this.totalLapOrSet = totalLapOrSet;
    }

    public void setTotalActivityLapOrSet(int totalActivityLapOrSet) {
        this.totalActivityLapOrSet = totalActivityLapOrSet;
    }

    public void setTotalRestLapOrSet(int totalRestLapOrSet) {
        this.totalRestLapOrSet = totalRestLapOrSet;
    }

    public int getTotalSecond() {
        return totalSecond;
    }

    public double getTotalDistanceMeters() {
        return totalDistanceMeters;
    }

    public double getAvgSpeed() {
        return avgSpeed;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    public double getAvgHeartRateBpm() {
        return avgHeartRateBpm;
    }

    public double getMaxHeartRateBpm() {
        return maxHeartRateBpm;
    }

    public double getRunAvgCadence() {
        return runAvgCadence;
    }

    public double getCalories() {
        return calories;
    }

    public int getTotalStep() {
        return totalStep;
    }

    /**
     * The totals of a run recorded second by second; avgSpeed is the distance over the time.
     */
    public void setTotals(int totalSecond, double meters, double maxSpeed, double avgHr, double maxHr,
                          double avgCadence, double calories, int steps) {
        this.totalSecond = totalSecond;
        this.totalDistanceMeters = meters;
        this.avgSpeed = totalSecond > 0 ? meters / 1000 / (totalSecond / 3600d) : 0;
        this.maxSpeed = maxSpeed;
        this.avgHeartRateBpm = avgHr;
        this.maxHeartRateBpm = maxHr;
        this.runAvgCadence = avgCadence;
        this.calories = calories;
        this.totalStep = steps;
    }

    /**
     * The seconds spent in each heart-rate zone, 0 (below zone 1) to 5.
     */
    public void setTotalHrZone0Second(int seconds) {
        totalHrZoneSecond[0] = seconds;
    }

    public void setTotalHrZone1Second(int seconds) {
        totalHrZoneSecond[1] = seconds;
    }

    public void setTotalHrZone2Second(int seconds) {
        totalHrZoneSecond[2] = seconds;
    }

    public void setTotalHrZone3Second(int seconds) {
        totalHrZoneSecond[3] = seconds;
    }

    public void setTotalHrZone4Second(int seconds) {
        totalHrZoneSecond[4] = seconds;
    }

    public void setTotalHrZone5Second(int seconds) {
        totalHrZoneSecond[5] = seconds;
    }

    public void addHrZoneSecond(int zone) {
        totalHrZoneSecond[zone]++;
    }
}
