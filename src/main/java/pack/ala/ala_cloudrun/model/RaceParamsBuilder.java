/*
 * Collects the values through chained setters that each return the builder, then checks them once
 * in build. Values that are never set keep Java defaults: null strings, 0 distance and laps,
 * observer false.
 */
package pack.ala.ala_cloudrun.model;

import android.text.TextUtils;

/**
 * Gathers a race's parameters; build gives none while the course, the race or the map is missing
 * or the distance is not a positive number of laps.
 */
public class RaceParamsBuilder {
    private String sportStatus;
    private String mapId;
    private String raceIndex;
    private float lapDistance;
    private int lapCount;
    private boolean observer;
    private AltitudeData mapModel;

    public RaceParamsBuilder setSportStatus(String sportStatus) {
        this.sportStatus = sportStatus;
        return this;
    }

    public RaceParamsBuilder setMapId(String mapId) {
        this.mapId = mapId;
        return this;
    }

    public RaceParamsBuilder setRaceIndex(String raceIndex) {
        this.raceIndex = raceIndex;
        return this;
    }

    public RaceParamsBuilder setLapDistance(float lapDistance) {
        this.lapDistance = lapDistance;
        return this;
    }

    public RaceParamsBuilder setLapCount(int lapCount) {
        this.lapCount = lapCount;
        return this;
    }

    public RaceParamsBuilder setObserver(boolean observer) {
        this.observer = observer;
        return this;
    }

    public RaceParamsBuilder setMapModel(AltitudeData mapModel) {
        this.mapModel = mapModel;
        return this;
    }

    public RaceParams build() {
        // TextUtils.isEmpty treats null and "" alike; sportStatus and observer are not checked, so
        // the sport mode may be null.
        if (mapModel == null || TextUtils.isEmpty(raceIndex) || TextUtils.isEmpty(mapId) || lapDistance <= 0 || lapCount <= 0) {
            return null;
        }
        // The map model is passed on as the course the race runs on.
        return new RaceParams(sportStatus, mapId, raceIndex, lapDistance, lapCount, observer, mapModel);
    }
}
