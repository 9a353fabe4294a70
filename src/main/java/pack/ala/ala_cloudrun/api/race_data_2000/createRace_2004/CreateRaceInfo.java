/*
 * Result of creating a race; its getters replace null or empty values with defaults.
 */
package pack.ala.ala_cloudrun.api.race_data_2000.createRace_2004;

import android.text.TextUtils;

import pack.ala.ala_cloudrun.api.Info;

/**
 * 创建比赛
 */
public class CreateRaceInfo extends Info {
    /**
     * 是否房主
     */
    private String isRaceHost;
    /**
     * 比赛编号
     */
    private String raceIndex;

    public String getIsRaceHost() {
        // An absent host flag reads as "true", not "", so a missing value treats the user as host.
        if (TextUtils.isEmpty(isRaceHost)) {
            return "true";
        }

        return isRaceHost;
    }

    public String getRaceIndex() {
        if (TextUtils.isEmpty(raceIndex)) {
            return "";
        }

        return raceIndex;
    }
}
