/*
 * Carries one real-time sync response on top of the shared Info type: the list of RaceMan entries,
 * the race status, the user's own rank, a latency value and a TopRecord. The string getters fall
 * back to "" for missing values, while the list and the TopRecord are returned as stored and may
 * be null.
 */
package pack.ala.ala_cloudrun.api.race_data_2000.syncRealTimeData_2001;

import android.text.TextUtils;

import java.util.ArrayList;

import pack.ala.ala_cloudrun.api.Info;

public class RaceManInfo extends Info {
    private String raceLatency;
    private ArrayList<RaceMan> raceMan;
    private String raceStatus;
    private String selfRank;
    private TopRecord topRecord;

    public String getRaceLatency() {
        return !TextUtils.isEmpty(raceLatency) ? raceLatency : "";
    }

    /**
     * May be null when the response carries no racers. setRaceMan stores a reference to the
     * caller's list, so later changes to that list show through this getter.
     */
    public ArrayList<RaceMan> getRaceMan() {
        return raceMan;
    }

    public String getRaceStatus() {
        return !TextUtils.isEmpty(raceStatus) ? raceStatus : "";
    }

    public String getSelfRank() {
        return !TextUtils.isEmpty(selfRank) ? selfRank : "";
    }

    public TopRecord getTopRecord() {
        return topRecord;
    }

    public void setRaceMan(ArrayList<RaceMan> raceMan) {
        this.raceMan = raceMan;
    }

    public void setRaceStatus(String raceStatus) {
        this.raceStatus = raceStatus;
    }

    public void setSelfRank(String selfRank) {
        this.selfRank = selfRank;
    }

    public void setTopRecord(TopRecord topRecord) {
        this.topRecord = topRecord;
    }
}
