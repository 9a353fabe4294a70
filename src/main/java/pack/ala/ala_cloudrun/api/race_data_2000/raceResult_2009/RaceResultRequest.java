/*
 * Builds the parameter map for a race-result request from the session's token and device serial
 * number, plus the race index and a delete flag set by the caller.
 */
package pack.ala.ala_cloudrun.api.race_data_2000.raceResult_2009;

import android.text.TextUtils;

import java.util.HashMap;

import pack.ala.ala_cloudrun.api.ApiConstants;
import pack.ala.ala_cloudrun.application.ApplicationManager;

public class RaceResultRequest {
    private String deleteTmpTable;
    private String iconType;
    private String raceIndex;

    /**
     * Builds a new map on each call, reading the token and serial number from the current session.
     * An unset race index is sent as "" and an unset deleteTmpTable as "false", and the iconType
     * entry is always the ICON_REGULAR constant.
     */
    public HashMap<Object, Object> getRaceResultRequest() {
        HashMap<Object, Object> resultData = new HashMap<>();
        resultData.put("token", ApplicationManager.getSession().getUserInfo().getToken());
        resultData.put("serialNumber", ApplicationManager.getSession().getDevice().getSerialNumber());
        resultData.put("raceIndex", !TextUtils.isEmpty(raceIndex) ? raceIndex : "");
        resultData.put("deleteTmpTable", !TextUtils.isEmpty(deleteTmpTable) ? deleteTmpTable : "false");
        resultData.put("iconType", ApiConstants.ICON_REGULAR);

        return resultData;
    }

    public void setDeleteTmpTable(String deleteTmpTable) {
        this.deleteTmpTable = deleteTmpTable;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public void setRaceIndex(String raceIndex) {
        this.raceIndex = raceIndex;
    }
}
