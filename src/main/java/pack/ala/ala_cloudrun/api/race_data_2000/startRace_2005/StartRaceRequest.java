/*
 * Builds the parameter map for starting a race from the session token and device serial number,
 * plus the race index and race status set by the caller.
 */
package pack.ala.ala_cloudrun.api.race_data_2000.startRace_2005;

import android.text.TextUtils;

import java.util.HashMap;

import pack.ala.ala_cloudrun.application.ApplicationManager;

public class StartRaceRequest {
    private String raceIndex;
    private String raceStatus;

    /**
     * Each call makes a new map. A null or empty raceIndex or raceStatus is sent as "", so both
     * keys are always present.
     */
    public HashMap<Object, Object> getStartRaceData() {
        HashMap<Object, Object> data = new HashMap<>();
        data.put("token", ApplicationManager.getSession().getUserInfo().getToken());
        data.put("serialNumber", ApplicationManager.getSession().getDevice().getSerialNumber());
        data.put("raceIndex", !TextUtils.isEmpty(raceIndex) ? raceIndex : "");
        data.put("raceStatus", !TextUtils.isEmpty(raceStatus) ? raceStatus : "");

        return data;
    }

    public void setRaceIndex(String raceIndex) {
        this.raceIndex = raceIndex;
    }

    public void setRaceStatus(String raceStatus) {
        this.raceStatus = raceStatus;
    }
}
