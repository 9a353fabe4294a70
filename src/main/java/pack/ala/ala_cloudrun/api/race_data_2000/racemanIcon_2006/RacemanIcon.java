/*
 * Builds the request map that asks for racer icons in a race, from the session's credentials, a
 * race index and a list of racer ids.
 */
package pack.ala.ala_cloudrun.api.race_data_2000.racemanIcon_2006;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

import pack.ala.ala_cloudrun.application.ApplicationManager;

public class RacemanIcon {
    private String raceIndex;
    private ArrayList<String> racemanIdList;

    /**
     * Copies the ids in order into a JSONArray, so ["a","b"] becomes ["a","b"]. A null or empty
     * list yields an empty array rather than null, so the request always carries a racemanId
     * array.
     */
    private JSONArray getRaceManIdData() {
        if (racemanIdList != null && racemanIdList.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (String item : racemanIdList) {
                jsonArray.put(item);
            }

            return jsonArray;
        } else {
            return new JSONArray();
        }
    }

    public String getRaceIndex() {
        return raceIndex;
    }

    /**
     * Reads the token and serial number from the session on each call and sends an unset race
     * index as "". The ids are converted again on every call, so changes made to the list show up
     * in the next map.
     */
    public HashMap<Object, Object> getRacemanIcon() {
        HashMap<Object, Object> data = new HashMap<>();
        data.put("token", ApplicationManager.getSession().getUserInfo().getToken());
        data.put("serialNumber", ApplicationManager.getSession().getDevice().getSerialNumber());
        data.put("raceIndex", !TextUtils.isEmpty(raceIndex) ? raceIndex : "");
        data.put("racemanId", getRaceManIdData());

        return data;
    }

    public ArrayList<String> getRacemanIdList() {
        return racemanIdList;
    }

    public void setRaceIndex(String raceIndex) {
        this.raceIndex = raceIndex;
    }

    public void setRacemanIdList(ArrayList<String> racemanIdList) {
        this.racemanIdList = racemanIdList;
    }
}
