/*
 * An immutable set of race settings. The constructor is package-private, so outside this package
 * RaceParamsBuilder.build is the way to get one, and it returns null instead of a RaceParams when
 * a required value is missing.
 */
package pack.ala.ala_cloudrun.model;

/**
 * What RaceManager needs to run one race: the sport mode ("0" race, "1" training), the course,
 * the race, the lap distance in km, the laps and whether this device only watches.
 */
public class RaceParams {
    private final String sportStatus;
    private final String mapId;
    private final String raceIndex;
    private final float lapDistance;
    private final int lapCount;
    private final boolean observer;
    /**
     * The same course object that was given to the builder, not a copy.
     */
    private final AltitudeData altitudeData;

    RaceParams(String sportStatus, String mapId, String raceIndex, float lapDistance, int lapCount, boolean observer, AltitudeData altitudeData) {
        this.sportStatus = sportStatus;
        this.mapId = mapId;
        this.raceIndex = raceIndex;
        this.lapDistance = lapDistance;
        this.lapCount = lapCount;
        this.observer = observer;
        this.altitudeData = altitudeData;
    }

    public String getSportStatus() {
        return sportStatus;
    }

    public String getMapId() {
        return mapId;
    }

    public String getRaceIndex() {
        return raceIndex;
    }

    public float getLapDistance() {
        return lapDistance;
    }

    public int getLapCount() {
        return lapCount;
    }

    public boolean isObserver() {
        return observer;
    }

    public AltitudeData getAltitudeData() {
        return altitudeData;
    }
}
