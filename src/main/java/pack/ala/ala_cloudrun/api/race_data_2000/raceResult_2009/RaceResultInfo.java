/*
 * Carries the response for a race result, extending the shared Info type: the map name, the race
 * totals as text, and the list of RaceResult entries.
 */
package pack.ala.ala_cloudrun.api.race_data_2000.raceResult_2009;

import android.text.TextUtils;

import java.util.ArrayList;

import pack.ala.ala_cloudrun.api.Info;

public class RaceResultInfo extends Info {
    private String mapName;
    private ArrayList<RaceResult> raceResult;
    private String raceTotalDistance;
    private String raceTotalIncline;
    private String raceTotalLap;

    public String getMapName() {
        return !TextUtils.isEmpty(mapName) ? mapName : "";
    }

    /**
     * Returned as stored, so it can be null when the response has no list; callers must check
     * before iterating, unlike the string getters, which fall back to "".
     */
    public ArrayList<RaceResult> getRaceResult() {
        return raceResult;
    }

    public String getRaceTotalDistance() {
        return !TextUtils.isEmpty(raceTotalDistance) ? raceTotalDistance : "";
    }

    public String getRaceTotalIncline() {
        return !TextUtils.isEmpty(raceTotalIncline) ? raceTotalIncline : "";
    }

    public String getRaceTotalLap() {
        return !TextUtils.isEmpty(raceTotalLap) ? raceTotalLap : "";
    }
}
