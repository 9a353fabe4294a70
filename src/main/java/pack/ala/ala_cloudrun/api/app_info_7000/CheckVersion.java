/*
 * Holds the parameters of an app version check and turns them into the request map sent to the
 * API. Its getters map null or empty values to "".
 */
package pack.ala.ala_cloudrun.api.app_info_7000;

import android.text.TextUtils;

import java.util.HashMap;

import pack.ala.ala_cloudrun.application.AppInfo;

public class CheckVersion {
    private String category;
    private String mapCode;
    private String versionCode;

    public void setCategory(String category) {
        this.category = category;
    }

    public void setMapCode(String mapCode) {
        this.mapCode = mapCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getCategory() {
        if (TextUtils.isEmpty(this.category)) {
            return "";
        }
        return this.category;
    }

    public HashMap<Object, Object> getCheckVersion() {
        HashMap<Object, Object> map = new HashMap<>();
        // The map takes the raw fields, so an unset category or mapCode is stored as null, unlike
        // what the getters return.
        map.put("category", this.category);
        // The version sent always comes from AppInfo.appVersionCode; a value given to
        // setVersionCode shows up only in getVersionCode.
        map.put("versionCode", AppInfo.appVersionCode);
        map.put("mapCode", this.mapCode);
        return map;
    }

    public String getMapCode() {
        if (TextUtils.isEmpty(this.mapCode)) {
            return "";
        }
        return this.mapCode;
    }

    public String getVersionCode() {
        if (TextUtils.isEmpty(this.versionCode)) {
            return "";
        }
        return this.versionCode;
    }
}
