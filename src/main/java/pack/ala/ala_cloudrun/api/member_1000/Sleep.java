/*
 * Holds bed and wake times as strings, exposed both through getters and as a string map that
 * UpdateRequest nests under "sleep".
 */
package pack.ala.ala_cloudrun.api.member_1000;

import android.text.TextUtils;

import java.util.HashMap;

public class Sleep {

    private String normalBedTime;
    private String normalWakeTime;

    /**
     * Both keys are always written; with no values held the map is {normalBedTime="",
     * normalWakeTime=""}.
     */
    public HashMap<String, String> getData() {
        HashMap<String, String> data = new HashMap<>();
        data.put("normalBedTime", TextUtils.isEmpty(normalBedTime) ? "" : normalBedTime);
        data.put("normalWakeTime", TextUtils.isEmpty(normalWakeTime) ? "" : normalWakeTime);
        return data;
    }

    public String getNormalBedTime() {
        if (TextUtils.isEmpty(normalBedTime)) {
            return "";
        }
        return normalBedTime;
    }

    public String getNormalWakeTime() {
        if (TextUtils.isEmpty(normalWakeTime)) {
            return "";
        }
        return normalWakeTime;
    }
}
