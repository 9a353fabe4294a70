/*
 * Wraps an ActivityInfo together with the session token for an upload request. getActivityInfo
 * creates an empty ActivityInfo on first use, so getData never sees null.
 */
package pack.ala.ala_cloudrun.api.upload_data;

import java.util.HashMap;

import org.json.JSONObject;

import pack.ala.ala_cloudrun.application.ApplicationManager;

public class UploadData {
    private ActivityInfo activityInfo;

    public ActivityInfo getActivityInfo() {
        if (activityInfo == null) {
            activityInfo = new ActivityInfo();
        }
        return activityInfo;
    }

    public HashMap<String, Object> getData() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", ApplicationManager.getSession().getUserInfo().getToken());
        // Nests the activity map as a JSONObject, while the token stays a plain string.
        hashMap.put("activityInfo", new JSONObject(getActivityInfo().getData()));
        return hashMap;
    }

    public void setActivityInfo(ActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }
}
