/*
 * Collects the firmware versions of a device and builds the request map for a firmware update
 * check. The map also carries the session token.
 */
package pack.ala.ala_cloudrun.api.app_info_7000.checkFWVersion_7004;

import android.text.TextUtils;

import java.util.HashMap;

import pack.ala.ala_cloudrun.application.ApplicationManager;

public class CheckFWVersion {

    private String versionBootloader;
    private String versionMCU;
    private String versionRF;

    public HashMap<Object, Object> getCheckFWVersion() {
        HashMap<Object, Object> map = new HashMap<>();
        // The token is read when the map is built, so it must be set in the session first. The
        // version entries go through the getters, so unset ones are sent as "": with only
        // versionMCU set, versionRF and versionBootloader are sent as "".
        map.put("token", ApplicationManager.getSession().getTokenHolder().getValue());
        map.put("versionMCU", getVersionMCU());
        map.put("versionRF", getVersionRF());
        map.put("versionBootloader", getVersionBootloader());
        return map;
    }

    public String getVersionBootloader() {
        if (TextUtils.isEmpty(versionBootloader)) {
            return "";
        }
        return versionBootloader;
    }

    public String getVersionMCU() {
        if (TextUtils.isEmpty(this.versionMCU)) {
            return "";
        }
        return this.versionMCU;
    }

    public String getVersionRF() {
        if (TextUtils.isEmpty(versionRF)) {
            return "";
        }
        return versionRF;
    }

    public void setVersionBootloader(String versionBootloader) {
        this.versionBootloader = versionBootloader;
    }

    public void setVersionMCU(String versionMCU) {
        this.versionMCU = versionMCU;
    }

    public void setVersionRF(String versionRF) {
        this.versionRF = versionRF;
    }
}
